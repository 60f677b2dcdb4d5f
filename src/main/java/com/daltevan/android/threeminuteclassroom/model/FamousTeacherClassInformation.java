/*
 * Extends ClassRoomInformation with class counters, price, education phase, flags such as
 * is_my_class, is_collect, is_bought and is_favourable, evaluation and complaint status, purchase
 * time and the complaint deny reason. Fields are filled from JSON by key. CREATOR rebuilds
 * instances from a Parcel through the static assign methods. writeToParcel writes the superclass
 * part first and then these fields in a fixed order the reader must match. Some state changes are
 * one-way: markBought, markFavourable and setViewTimesToOne each set a fixed value instead of
 * taking an argument.
 */
package com.daltevan.android.threeminuteclassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.model.ClassRoomInformation;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.FamousTeacherClassInformationCreator;

public class FamousTeacherClassInformation extends ClassRoomInformation {
    /**
     * Java serialization compares this value when reading, so keeping it fixed keeps older
     * serialized data readable.
     */
    private static final long serialVersionUID = 8169306132770485945L;
    
    /**
     * Static and package-private, so one map from String keys to Field objects is shared by every
     * instance; it starts empty and hides any same-named superclass static field.
     */
    static Map<String, Field> filedMap = new HashMap<String, Field>();

    @JsonFiledAnnotation(name = "view_times", type = Integer.class)
    private int viewTimes; // 班级浏览次数
    @JsonFiledAnnotation(name = "collect_times", type = Integer.class)
    private int collectTimes; // 班级收藏次数
    @JsonFiledAnnotation(name = "favourable_times", type = Integer.class)
    private int favourableTimes; // 班级好评次数
    @JsonFiledAnnotation(name = "education_phase", type = Integer.class)
    private int educationPhase; // 班级学段 true：1：小学2:初中 3：高中
    @JsonFiledAnnotation(name = "course_price", type = Integer.class)
    private int coursePrice; // 班级价格
    @JsonFiledAnnotation(name = "is_my_class", type = boolean.class)
    private boolean isMyClass; // 是否是我的班级
    @JsonFiledAnnotation(name = "is_collect", type = boolean.class)
    private boolean isCollect; // 是否收藏
    @JsonFiledAnnotation(name = "is_bought", type = boolean.class)
    private boolean isBought; // 是否购买
    @JsonFiledAnnotation(name = "is_favourable", type = boolean.class)
    private boolean isFavourable; // 是否好评
    /**
     * The explicit 0 matches the int default, so a new instance starts as not evaluated either
     * way.
     */
    @JsonFiledAnnotation(name = "evaluate_status", type = int.class)
    private int evaluateStatus = 0; // 是否评价 0：未评价 1：已评价
    @JsonFiledAnnotation(name = "complain_status", type = int.class)
    private int complainStatus; // 课程申诉状态,0.尚未申诉，1.申诉成功，2.申诉失败
    @JsonFiledAnnotation(name = "created_time", type = long.class)
    private long createdTime; // 购买时间
    @JsonFiledAnnotation(name = "complain_deny_reason", type = String.class)
    private String complainDenyReason; // 申诉失败的原因
    
    /**
     * Android looks up this field by name when unparcelling. Its creator must read the
     * ClassRoomInformation part and then these fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<FamousTeacherClassInformation> CREATOR = new FamousTeacherClassInformationCreator();

    // Static setters used by the parcel creator
    public static int assignViewTimes(FamousTeacherClassInformation information, int viewTimes) {
        // Each assign method stores the value and returns it unchanged, so the creator can set a
        // field and reuse the value: assigning 12 sets viewTimes to 12 and yields 12.
        information.viewTimes = viewTimes;
        return viewTimes;
    }

    public static long assignCreatedTime(FamousTeacherClassInformation information, long createdTime) {
        information.createdTime = createdTime;
        return createdTime;
    }

    public static String assignComplainDenyReason(FamousTeacherClassInformation information,
            String complainDenyReason) {
        information.complainDenyReason = complainDenyReason;
        return complainDenyReason;
    }

    public static boolean assignMyClass(FamousTeacherClassInformation information, boolean isMyClass) {
        information.isMyClass = isMyClass;
        return isMyClass;
    }

    public static int assignCollectTimes(FamousTeacherClassInformation information, int collectTimes) {
        information.collectTimes = collectTimes;
        return collectTimes;
    }

    public static boolean assignCollect(FamousTeacherClassInformation information, boolean isCollect) {
        information.isCollect = isCollect;
        return isCollect;
    }

    public static int assignFavourableTimes(FamousTeacherClassInformation information, int favourableTimes) {
        information.favourableTimes = favourableTimes;
        return favourableTimes;
    }

    public static boolean assignBought(FamousTeacherClassInformation information, boolean isBought) {
        information.isBought = isBought;
        return isBought;
    }

    public static int assignEducationPhase(FamousTeacherClassInformation information, int educationPhase) {
        information.educationPhase = educationPhase;
        return educationPhase;
    }

    public static boolean assignFavourable(FamousTeacherClassInformation information, boolean isFavourable) {
        information.isFavourable = isFavourable;
        return isFavourable;
    }

    public static int assignCoursePrice(FamousTeacherClassInformation information, int coursePrice) {
        information.coursePrice = coursePrice;
        return coursePrice;
    }

    public static int assignEvaluateStatus(FamousTeacherClassInformation information, int evaluateStatus) {
        information.evaluateStatus = evaluateStatus;
        return evaluateStatus;
    }

    public static int assignComplainStatus(FamousTeacherClassInformation information, int complainStatus) {
        information.complainStatus = complainStatus;
        return complainStatus;
    }

    public final int getViewTimes() {
        return viewTimes;
    }

    /**
     * Sets the count to exactly 1 rather than adding to it, so a viewTimes of 5 becomes 1.
     */
    public final void setViewTimesToOne() {
        this.viewTimes = 1;
    }

    public final int getCollectTimes() {
        return collectTimes;
    }

    /**
     * setCollect does not touch this count, so isCollect and collectTimes agree only if callers
     * update both.
     */
    public final void setCollectTimes(int collectTimes) {
        this.collectTimes = collectTimes;
    }

    public final int getFavourableTimes() {
        return favourableTimes;
    }

    public final int getEducationPhase() {
        return educationPhase;
    }

    public final int getCoursePrice() {
        return coursePrice;
    }

    public final boolean isMyClass() {
        return isMyClass;
    }

    public final boolean isCollect() {
        return isCollect;
    }

    public final void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public final boolean isBought() {
        return isBought;
    }

    /**
     * One-way: in this class, only assignBought can set isBought back to false.
     */
    public final void markBought() {
        this.isBought = true;
    }

    /**
     * One-way, like markBought. favourableTimes is left unchanged, so the count does not follow
     * this flag.
     */
    public final void markFavourable() {
        this.isFavourable = true;
    }

    public final int getEvaluateStatus() {
        return evaluateStatus;
    }

    public final void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public final long getCreatedTime() {
        return createdTime;
    }

    public final String getComplainDenyReason() {
        return complainDenyReason;
    }

    public final int getComplainStatus() {
        return complainStatus;
    }

    @Override
    public final String toString() {
        // Two log labels differ from the field names: coursePrice prints as classPrice and
        // isFavourable as isEvaluate. Superclass fields do not appear.
        return "FamousTeacherClassInformation [viewTimes=" + viewTimes + ", collectTimes=" + collectTimes
                + ", favourableTimes=" + favourableTimes + ", educationPhase=" + educationPhase + ", classPrice="
                + coursePrice + ", isMyClass=" + isMyClass + ", isCollect=" + isCollect + ", isBought=" + isBought
                + ", isEvaluate=" + isFavourable + ", createdTime=" + createdTime + ", complainDenyReason="
                + complainDenyReason + ", evaluateStatus=" + evaluateStatus + ", complainStatus=" + complainStatus + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first, and the reader must restore it before these fields.
        // Moving this call shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeInt(viewTimes);
        dest.writeInt(collectTimes);
        dest.writeInt(favourableTimes);
        dest.writeInt(educationPhase);
        dest.writeInt(coursePrice);
        // Booleans go out as int 1 or 0, so each of these four slots is read back as an int.
        dest.writeInt(isMyClass ? 1 : 0);
        dest.writeInt(isCollect ? 1 : 0);
        dest.writeInt(isBought ? 1 : 0);
        dest.writeInt(isFavourable ? 1 : 0);
        dest.writeInt(evaluateStatus);
        dest.writeInt(complainStatus);
        dest.writeLong(createdTime);
        // writeString accepts null, so a missing deny reason is written as a null string at the
        // end of the layout.
        dest.writeString(complainDenyReason);
    }

    @Override
    public int describeContents() {
        // This is a bitmask value reported to Parcelable; it is not a field count.
        return 0;
    }

}
