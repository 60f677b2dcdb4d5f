package com.daltevan.android.common.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result wrapper filled through the JSON keys "current_time" and "array".
 */
public class Response<T> implements Serializable {

    private static final long serialVersionUID = -8912811000312582293L;

    static Map<String, Field> filedMap = new HashMap<String, Field>();

    @JsonFiledAnnotation(a = "current_time", b = Long.class, c = true)
    private long currentTime;

    public final long getCurrentTime() {
        return currentTime;
    }

    public final void setCurrentTime(final long currTime) {
        this.currentTime = currTime;
    }

    @JsonFiledAnnotation(a = "array", b = ArrayList.class, c = true)
    private List<T> datas;

    public final List<T> getDatas() {
        return datas;
    }

    public final void setDatas(final List<T> list) {
        this.datas = list;
    }

    /**
     * Starts as an empty list, so getDatas() is non-null unless setDatas(null) is called.
     */
    public Response() {
        this.datas = new ArrayList<T>();
    }

    @Override
    public final String toString() {
        return "Response [time=" + currentTime + ", datas=" + datas + "]";
    }

}
