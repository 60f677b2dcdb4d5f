/*
 * Carries attachment metadata. It crosses activity boundaries as a Parcelable and also supports
 * Java serialization. The six annotated fields are mapped to JSON in both directions; localPath is
 * not annotated, yet it is parcelled and serialized. Fields are set through static setters that
 * take the target object.
 */
package com.daltevan.android.threeminuteclassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.AttachmentCreator;

/**
 * A file attached to a homework or a class note, filled from JSON. localPath is where the file
 * was saved on the device and is not sent by the backend.
 */
public class Attachment implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Static and empty here, like the other models' String-to-Field maps.
     */
    static Map<String, Field> filedMap = new HashMap<String, Field>();

    /**
     * Android looks for this public static field named CREATOR when it rebuilds an Attachment from
     * a Parcel.
     */
    public static final Parcelable.Creator<Attachment> CREATOR = new AttachmentCreator();

    /**
     * serialize = true marks the field for output as well as input, unlike AppNewWarnInfo's
     * fields.
     */
    @JsonFiledAnnotation(name = "id", type = Long.class, serialize = true)
    private long id;

    @JsonFiledAnnotation(name = "name", type = String.class, serialize = true)
    private String name;

    @JsonFiledAnnotation(name = "url", type = String.class, serialize = true)
    private String url;

    @JsonFiledAnnotation(name = "size", type = Long.class, serialize = true)
    private long size;

    @JsonFiledAnnotation(name = "create_time", type = Long.class, serialize = true)
    private long createTime;

    @JsonFiledAnnotation(name = "type", type = Integer.class, serialize = true)
    private int type;

    /**
     * Set only through setLocalPath, never from JSON.
     */
    private String localPath;

    public static void setId(Attachment target, long id) {
        target.id = id;
    }

    public static void setName(Attachment target, String name) {
        target.name = name;
    }

    public final String getName() {
        return name;
    }

    public static void setUrl(Attachment target, String url) {
        target.url = url;
    }

    public static void setSize(Attachment target, long size) {
        target.size = size;
    }

    public static void setCreateTime(Attachment target, long createTime) {
        target.createTime = createTime;
    }

    public static void setType(Attachment target, int type) {
        target.type = type;
    }

    public static void setLocalPath(Attachment target, String localPath) {
        target.localPath = localPath;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Written in the order AttachmentCreator reads: id, name, url, size, create time, type, local
     * path.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order or to these types must be mirrored in AttachmentCreator, or the
        // fields are read back shifted.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeLong(size);
        dest.writeLong(createTime);
        dest.writeInt(type);
        dest.writeString(localPath);
    }
}
