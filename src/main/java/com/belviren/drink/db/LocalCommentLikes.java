/*
 * LitePal row that keeps a comment id together with a likestime Date; DataSupport provides save
 * and queries, and LitePal stores the Date as a column.
 */
package com.belviren.drink.db;

import org.litepal.crud.DataSupport;
import java.util.Date;

public class LocalCommentLikes extends DataSupport {
    private Long cid;
    private Date likestime;

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public Date getLikestime() {
        return likestime;
    }

    public void setLikestime(Date likestime) {
        this.likestime = likestime;
    }
}
