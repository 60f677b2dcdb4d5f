/*
 * Generic page of server results, mapped from JSON through @JsonFiledAnnotation. It holds the item
 * list, total count, page count and page index, plus two longs, currentTime and anchorTime, that
 * the next request sends back. Several getters and setters are aliases over the same fields: list,
 * items and dataList share one list; total, totalCount and totalRecord share one count;
 * requestTime reads currentTime and recordId reads anchorTime. A change through any alias is
 * therefore seen through all the others.
 */
package com.daltevan.android.common.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PageList<T> implements Serializable {

    private static final long serialVersionUID = 819000555266931431L;
    static Map<String, Field> filedMap = new HashMap<String, Field>();

    /**
     * Starts empty so a response with no list still yields an empty list rather than null, unless
     * a setter later stores null.
     */
    @JsonFiledAnnotation(name = "resultList", type = ArrayList.class, serialize = false)
    private ArrayList<T> dataList = new ArrayList<T>();

    /**
     * 总记录数
     */
    @JsonFiledAnnotation(name = "allTotalCount", type = Integer.class, serialize = false)
    private int totalRecord = 0;

    /**
     * 当前时间
     */
    @JsonFiledAnnotation(name = "currentTime", type = long.class, serialize = false)
    private long currentTime = 0;

    /**
     * anchor time
     */
    @JsonFiledAnnotation(name = "anchor_time", type = long.class, serialize = false)
    private long anchorTime = 0;

    /**
     * 总页数
     */
    @JsonFiledAnnotation(name = "pageCount", type = Integer.class, serialize = false)
    private int pageCount = 0;

    /**
     * 当前页
     */
    @JsonFiledAnnotation(name = "currentpage_num", type = Integer.class, serialize = false)
    private int pageIndex = 0;

    public final ArrayList<T> getDataList() {
        return dataList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through this
     * page.
     */
    public final void setDataList(ArrayList<T> dataList) {
        this.dataList = dataList;
    }

    public final int getTotalRecord() {
        return totalRecord;
    }

    public final void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public final long getCurrentTime() {
        return currentTime;
    }

    public final void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public final long getAnchorTime() {
        return anchorTime;
    }

    public final void setAnchorTime(long anchorTime) {
        this.anchorTime = anchorTime;
    }

    /**
     * getList and getItems return the same list object as getDataList.
     */
    public final ArrayList<T> getList() {
        return dataList;
    }

    public final ArrayList<T> getItems() {
        return dataList;
    }

    /**
     * Goes through setDataList so all the list setters share one path.
     */
    public final void setList(ArrayList<T> dataList) {
        setDataList(dataList);
    }

    /**
     * getTotal and getTotalCount both read totalRecord.
     */
    public final int getTotal() {
        return totalRecord;
    }

    public final int getTotalCount() {
        return totalRecord;
    }

    /**
     * Both count aliases write through setTotalRecord.
     */
    public final void setTotal(int totalRecord) {
        setTotalRecord(totalRecord);
    }

    public final void setTotalCount(int totalRecord) {
        setTotalRecord(totalRecord);
    }

    /**
     * The server's time of this page, kept as the next request's last request time.
     */
    public final long getRequestTime() {
        return currentTime;
    }

    /**
     * The anchor that the next page's request sends back.
     */
    public final long getRecordId() {
        return anchorTime;
    }

    public final int getPageCount() {
        return pageCount;
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String toString() {
        return "PageList" + " [dataList=" + dataList + ", totalRecord=" + totalRecord + ", currentTime=" + currentTime + ", anchorTime=" + anchorTime + "]";
    }
}
