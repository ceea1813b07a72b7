/*
 * LitePal-persisted record holding a day string and two int values; extending DataSupport gives it
 * save, delete and query methods, and LitePal maps each private field to a table column.
 */
package com.belviren.drink.bean;

import org.litepal.crud.DataSupport;

public class Annal extends DataSupport {
    private String day;
    private int paramsheight1;
    private int paramsheight2;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getParamsheight1() {
        return paramsheight1;
    }

    public void setParamsheight1(int paramsheight1) {
        this.paramsheight1 = paramsheight1;
    }

    public int getParamsheight2() {
        return paramsheight2;
    }

    public void setParamsheight2(int paramsheight2) {
        this.paramsheight2 = paramsheight2;
    }
}
