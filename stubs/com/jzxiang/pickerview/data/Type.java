// Stand-in for com.jzxiang.pickerview.data.Type (wheel time picker library).
package com.jzxiang.pickerview.data;

public enum Type {
    HOURS_MINS
}
