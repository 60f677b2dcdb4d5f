/*
 * Wraps one server answer for a list: the server time, a total count and the list of items, each
 * mapped to a JSON key by @JsonFiledAnnotation. The list starts empty, and several getter and
 * setter aliases share the same fields.
 */
package com.daltevan.android.common.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Response<T> implements Serializable {

    private static final long serialVersionUID = -8912811000312582293L;

    static Map<String, Field> filedMap = new HashMap<String, Field>();

    /**
     * Filled from the JSON key current_time; getCurrentTime, getRequestTime and getTimestamp all
     * return it.
     */
    @JsonFiledAnnotation(name = "current_time", type = Long.class, serialize = true)
    private long currentTime;

    public final long getCurrentTime() {
        return currentTime;
    }

    public final void setCurrentTime(final long currTime) {
        this.currentTime = currTime;
    }

    /**
     * Filled from allTotalCount; it is a separate value and not derived from the size of datas.
     */
    @JsonFiledAnnotation(name = "allTotalCount", type = Integer.class, serialize = true)
    private int total;

    public final int getTotal() {
        return total;
    }

    public final void setTotal(final int total) {
        this.total = total;
    }

    /**
     * The server's time of this answer, kept as the next request's last request time.
     */
    public final long getRequestTime() {
        return currentTime;
    }

    public final long getTimestamp() {
        return currentTime;
    }

    /**
     * Filled from the JSON key array. It starts as an empty list and becomes null only if a setter
     * is given null.
     */
    @JsonFiledAnnotation(name = "array", type = ArrayList.class, serialize = true)
    private List<T> datas;

    /**
     * This getter and the three that follow return the same list object, so a change made through
     * one is seen through all of them.
     */
    public final List<T> getDatas() {
        return datas;
    }

    public final List<T> getList() {
        return datas;
    }

    public final List<T> getData() {
        return datas;
    }

    public final List<T> getItems() {
        return datas;
    }

    public final void setList(final List<T> list) {
        this.datas = list;
    }

    public final void setDatas(final List<T> list) {
        this.datas = list;
    }

    public Response() {
        this.datas = new ArrayList<T>();
    }

    /**
     * total is not printed.
     */
    @Override
    public final String toString() {
        return "Response [time=" + currentTime + ", datas=" + datas + "]";
    }

}
