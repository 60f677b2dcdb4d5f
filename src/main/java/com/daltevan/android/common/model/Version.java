/*
 * Describes a published build as read from JSON: a version code and name, a date, a size, a URL
 * and an explanation text. isUpdateAvailable compares it with a version code supplied by the
 * caller.
 */
package com.daltevan.android.common.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.StringUtils;

public class Version implements Serializable {
    private static final long serialVersionUID = 4786900516445074517L;

    static Map<String, Field> filedMap = new HashMap<String, Field>();

    @JsonFiledAnnotation(name = "version_code", type = Integer.class)
    private int versionCode;

    @JsonFiledAnnotation(name = "version_name", type = String.class)
    private String versionName;

    @JsonFiledAnnotation(name = "date", type = Long.class)
    private long date;

    @JsonFiledAnnotation(name = "size", type = Long.class)
    private long size;

    @JsonFiledAnnotation(name = "url", type = String.class)
    private String url;

    @JsonFiledAnnotation(name = "explain", type = String.class)
    private String explain;

    public final String getVersionName() {
        return versionName;
    }

    public final String getUrl() {
        return url;
    }

    public final String getExplain() {
        return explain;
    }

    @Override
    public final String toString() {
        return "Version [versionCode=" + versionCode + ", versionName="
                + versionName + ", date=" + date + ", size=" + size + ", url="
                + url + ", explain=" + explain + "]";
    }

    /**
     * True only when this versionCode is strictly greater than the argument, size is non-zero, and
     * StringUtils.anyBlank returns false for versionName and url together. Example: 12 against 11
     * with size 4096 gives true; 12 against 12 gives false regardless of the other fields.
     */
    public final boolean isUpdateAvailable(int versionCode) {
        return ((this.versionCode > versionCode) &&
                (size != 0) &&
                (!StringUtils.anyBlank(new String[]{versionName, url})));
    }
}
