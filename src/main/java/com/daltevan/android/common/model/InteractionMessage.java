/*
 * Message model that serves three roles at once: a database row through @Table and @Column, a JSON
 * record through @JsonFiledAnnotation, and an Android Parcelable. It is also a playable item
 * through PlaybackState, where the play status stands in as the "position". The two-argument
 * constructor builds a message with resource type 1 and then calls init, which derives fileName
 * from filePath. compareTo sorts by creation day, newest day first, then by ascending resource
 * type, then by creation time, newest first. writeToParcel and readFromParcel must move the same
 * fields in the same order.
 */
package com.daltevan.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.InteractionMessageCreator;
import unnamed.PlaybackState;
import unnamed.StringUtils;

@Table(name = "Interaction_Message")
public class InteractionMessage implements Parcelable, PlaybackState, Serializable, Cloneable, Comparable {
    private static final long serialVersionUID = -1079073220352461967L;
    static Map<String, Field> filedMap = new HashMap<String, Field>();
    /**
     * Uses the device's default locale and time zone, so the day boundaries that compareTo relies
     * on follow the device's clock settings.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Android finds this static field by its name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<InteractionMessage> CREATOR = new InteractionMessageCreator();

    /**
     * Marked as an auto-increment primary key with no JSON mapping, so its value comes from the
     * database or a parcel, never from JSON.
     */
    @Column(name = "id", type = TypeEnum.LONG, autoIncrement = true, primaryKey = true)
    private long messageId;

    /**
     * 创建时间
     */
    @JsonFiledAnnotation(name = "create_time", type = Long.class, serialize = true)
    @Column(name = "create_time", type = TypeEnum.LONG)
    private long createTime;

    /**
     * 文本内容
     */
    @JsonFiledAnnotation(name = "upload_content_text", type = String.class, serialize = true)
    @Column(name = "upload_content_text", type = TypeEnum.TEXT)
    private String contentText;

    /**
     * 资源文件路径
     */
    @JsonFiledAnnotation(name = "file_path", type = String.class, serialize = false)
    @Column(name = "file_path", type = TypeEnum.TEXT)
    private String filePath;

    /**
     * 缩略图路径
     */
    @JsonFiledAnnotation(name = "thumbnail_image_file_path", type = String.class, serialize = false)
    private String thumbnailImagePath;

    /**
     * 文件名称
     */
    @JsonFiledAnnotation(name = "file_name", type = String.class, serialize = true)
    @Column(name = "file_name", type = TypeEnum.TEXT)
    private String fileName;

    /**
     * 发送者名字
     */
    @JsonFiledAnnotation(name = "sender_name", type = String.class, serialize = false)
    private String senderName;

    /**
     * 发送者id
     */
    @JsonFiledAnnotation(name = "sender_id", type = long.class, serialize = false)
    private long senderId;

    /**
     * 发送者头像地址
     */
    @JsonFiledAnnotation(name = "sender_head_portrait", type = String.class, serialize = false)
    private String senderHeadPortrait;

    /**
     * 消息资源类型
     */
    @JsonFiledAnnotation(name = "resource_type", type = int.class, serialize = true)
    @Column(name = "resource_type", type = TypeEnum.INTEGER)
    private int resourceType;

    /**
     * 是否选中
     */
    private boolean checked;

    /**
     * 资源时长
     */
    @JsonFiledAnnotation(name = "resource_lenght", type = long.class, serialize = true)
    @Column(name = "resource_lenght", type = TypeEnum.LONG)
    private long resourceLength;

    /**
     * 发送状态
     */
    private int sendStatus;

    /**
     * Written only through setUserRole; it has no getter, database column or JSON mapping here.
     */
    private int userRole;

    /**
     * 阅读状态
     */
    private int readStatus = 2;

    /**
     * play status
     */
    private int playStatus = 1;

    /**
     * Leaves every field at its initial value (readStatus 2, playStatus 1) and does not call init,
     * so fileName stays as it is until set.
     */
    public InteractionMessage() {
    }

    public InteractionMessage(long createTime, String contentText) {
        this.createTime = createTime;
        this.contentText = contentText;

        // filePath is cleared before init runs, so any fileName here comes only from what init
        // makes of a null path.
        this.filePath = null;
        // Fixes the resource type at 1, which compareTo uses as the second sort key.
        this.resourceType = 1;
        init();
    }

    /**
     * Takes everything after the last '/' as the file name, so a path like "/sdcard/a/voice.amr"
     * gives "voice.amr". A path with no '/' gives lastIndexOf -1, the substring starts at 0, and
     * the whole path becomes the name. setFilePath does not update fileName, so call init again
     * after changing the path.
     */
    public void init() {
        if (!StringUtils.anyBlank(new String[] { filePath })) {
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        }
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final String getContentText() {
        return contentText;
    }

    public final void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final String getSenderName() {
        return senderName;
    }

    public final void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public final long getSenderId() {
        return senderId;
    }

    public final void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public final String getSenderHeadPortrait() {
        return senderHeadPortrait;
    }

    public final int getResourceType() {
        return resourceType;
    }

    public final void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void markChecked() {
        this.checked = true;
    }

    public final long getResourceLength() {
        return resourceLength;
    }

    public final void setResourceLength(long resourceLength) {
        this.resourceLength = resourceLength;
    }

    public final int getSendStatus() {
        return sendStatus;
    }

    public final void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    /** The sender's role (1 = the student who sends it from this app). */
    public final void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    // Creation day as a yyyyMMdd number
    private int getDateNumber() {
        // The hyphens are stripped so the text parses as an eight-digit int whose numeric order
        // matches day order. The time of day is discarded, so two messages on the same day get the
        // same number.
        return Integer.valueOf(dateFormat.format(new Date(createTime)).replaceAll("-", ""));
    }

    /**
     * Returns 1 when the other message is on a later day, so later days sort first. On the same
     * day, a lower resource type sorts first. After that, a later createTime sorts first. For
     * example, with this at type 2 and the other at type 1 on the same day, the result is 1 and
     * this goes after the other. An argument that is not an InteractionMessage fails the cast with
     * ClassCastException.
     */
    @Override
    public final int compareTo(Object another) {
        InteractionMessage anotherMessage = (InteractionMessage) another;
        if (anotherMessage != null) {
            if (anotherMessage.getDateNumber() > this.getDateNumber()) {
                return 1;
            } else if (anotherMessage.getDateNumber() >= this.getDateNumber()) {
                if (anotherMessage.resourceType > this.resourceType) {
                    return -1;
                } else if (anotherMessage.resourceType < this.resourceType) {
                    return 1;
                } else if (anotherMessage.createTime > this.createTime) {
                    return 1;
                } else if (anotherMessage.createTime < this.createTime) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                return -1;
            }
        }

        // A null argument always sorts this message before it.
        return -1;
    }

    /**
     * PlaybackState's position is mapped onto playStatus, so setPosition also changes what
     * isPlaying reports.
     */
    @Override
    public final int getPosition() {
        return playStatus;
    }

    @Override
    public final void setPosition(int status) {
        this.playStatus = status;
    }

    @Override
    public final boolean isPlaying() {
        // Any status other than 1 counts as playing, including values never set by this class.
        return playStatus != 1;
    }

    /**
     * The file path doubles as the playable title, and resourceLength doubles as the duration.
     */
    @Override
    public final String getTitle() {
        return filePath;
    }

    @Override
    public final long getDuration() {
        return resourceLength;
    }

    @Override
    public String toString() {
        return "InteractionMessage" + " [id=" + messageId + ", createTime=" + createTime + ", contentText=" + contentText + ", filePath=" + filePath
                + ", thumbnailImagePath=" + thumbnailImagePath + ", fileName=" + fileName + ", senderName=" + senderName + ", senderId=" + senderId
                + ", senderHeadPortrait=" + senderHeadPortrait + ", type=" + resourceType + ", checked=" + checked + ", resourceLenght=" + resourceLength
                + ", sendStatus=" + sendStatus + ", readStatus=" + readStatus + ", playStatus=" + playStatus + "]";
    }

    /**
     * Object.clone makes a shallow field copy, which is allowed because the class implements
     * Cloneable. clone delegates here and this method calls super.clone directly, so the two never
     * recurse into each other.
     */
    public InteractionMessage copy() throws CloneNotSupportedException {
        return (InteractionMessage) super.clone();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match readFromParcel field for field. Reordering either side shifts
        // every later value into the wrong field.
        dest.writeLong(messageId);
        dest.writeLong(createTime);
        dest.writeString(contentText);
        dest.writeString(filePath);
        dest.writeString(thumbnailImagePath);
        dest.writeString(fileName);
        dest.writeString(senderName);
        dest.writeLong(senderId);
        dest.writeString(senderHeadPortrait);
        dest.writeInt(resourceType);
        // The boolean travels as an int, 1 for true and 0 for false.
        dest.writeInt(checked ? 1 : 0);
        dest.writeLong(resourceLength);
        dest.writeInt(sendStatus);
        dest.writeInt(readStatus);
        dest.writeInt(playStatus);
    }

    /**
     * Fills an instance the caller supplies instead of creating one, reading in exactly the order
     * writeToParcel wrote.
     */
    public static void readFromParcel(Parcel source, InteractionMessage message) {
        message.messageId = source.readLong();
        message.createTime = source.readLong();
        message.contentText = source.readString();
        message.filePath = source.readString();
        message.thumbnailImagePath = source.readString();
        message.fileName = source.readString();
        message.senderName = source.readString();
        message.senderId = source.readLong();
        message.senderHeadPortrait = source.readString();
        message.resourceType = source.readInt();
        // Only the value 1 restores checked as true. Any other int reads as false.
        message.checked = source.readInt() == 1;
        message.resourceLength = source.readLong();
        message.sendStatus = source.readInt();
        message.readStatus = source.readInt();
        message.playStatus = source.readInt();
    }
}
