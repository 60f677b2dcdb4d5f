/*
 * Holds one cached response text keyed by its URL, mapped through its @Table and @Column
 * annotations to a "Cache" table whose primary key is the url column.
 */
package com.daltevan.android.common.model;

import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;

@Table(name = "Cache")
public class Cache implements Serializable {
    private static final long serialVersionUID = 4360497667635435443L;
    @Column(name = "url", type = TypeEnum.TEXT, primaryKey = true)
    private String url;
    @Column(name = "data", type = TypeEnum.TEXT)
    private String data;
    @Column(name = "user_name", type = TypeEnum.TEXT)
    private String userName;
    @Column(name = "create_time", type = TypeEnum.LONG)
    private long createTime;

    public Cache() {
    }

    /**
     * Stamps the entry with the signed-in user's name and the current time in milliseconds, so
     * LosApp must have a user here; the no-argument form leaves every field unset.
     */
    public Cache(String url, String data) {
        this.url = url;
        this.data = data;
        this.userName = LosApp.getInstance().getUser().getUsername();
        this.createTime = System.currentTimeMillis();
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getData() {
        return this.data;
    }

    @Override
    public final String toString() {
        return "Cache [username=" + this.userName + ", url=" + this.url + ", data=" + this.data + ", createTime=" + this.createTime + "]";
    }
}
