/*
 * Knowledge-point node that is both a database row and JSON-mapped, with a composite key of
 * knowledge_id plus subject_id. Nodes form a tree: parentId holds the raw id of the parent, while
 * setParent links the object reference and appends this node to the parent's children list. The
 * static assign helpers write private fields directly and return the written value. equals and
 * hashCode use the same three ids, and compareTo orders nodes by knowledgeId alone.
 */
package com.daltevan.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.KnowledgeCreator;

@Table(name = "Knowledge")
public class Knowledge implements Parcelable, Serializable, Comparable {

    static Map<String, Field> filedMap = new HashMap<String, Field>();
    private static final long serialVersionUID = -83681399754473425L;

    /**
     * Android finds this static field by its name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<Knowledge> CREATOR = new KnowledgeCreator();

    @JsonFiledAnnotation(name = "id", type = Long.class)
    @Column(name = "knowledge_id", type = TypeEnum.LONG, primaryKey = true)
    public long knowledgeId;

    /**
     * Both this column and knowledge_id are marked primaryKey, so the row key is the pair of them.
     */
    @JsonFiledAnnotation(name = "subject_id", type = Integer.class)
    @Column(name = "subject_id", type = TypeEnum.INTEGER, primaryKey = true)
    public int subjectId;

    @JsonFiledAnnotation(name = "name", type = String.class)
    @Column(name = "name", saveInSubclass = false)
    public String name;

    @JsonFiledAnnotation(name = "parentid", type = Long.class)
    @Column(name = "parent_id", type = TypeEnum.LONG)
    public long parentId;

    /**
     * Has no JSON mapping, so its value comes from the database or from setEducationStep.
     */
    @Column(name = "education_step", type = TypeEnum.INTEGER)
    public int educationStep;

    /**
     * Held only in memory as an object link, with no column or JSON field. parentId is the
     * persisted form.
     */
    private Knowledge parent; // 上级知识点

    private boolean checked = false; // 是否选中

    @JsonFiledAnnotation(name = "sort", type = Integer.class)
    @Column(name = "sort", type = TypeEnum.INTEGER)
    private int sort; // 排序优先级

    @JsonFiledAnnotation(name = "levels", type = Integer.class)
    @Column(name = "levels", type = TypeEnum.INTEGER)
    private int levels; // 几级知识点

    /**
     * Starts as an empty list so setParent can append to it without a null check. If setChildren
     * or assignChildren stores null, a later setParent on a child throws NullPointerException.
     */
    private List<Knowledge> children = new ArrayList<Knowledge>(); // 下级知识点

    /**
     * Ascending by knowledgeId using the id difference, so ids 5 and 3 give 2, and this sorts
     * after the other.
     */
    @Override
    public final int compareTo(final Object o) {
        Knowledge p = (Knowledge) o;
        return (int) (this.knowledgeId - p.knowledgeId);
    }

    /**
     * Each assign helper sets the field on the given node and returns the same value, so a caller
     * can set a field inside a larger expression.
     */
    public static int assignSort(final Knowledge k, final int v) {
        k.sort = v;
        return v;
    }

    public static Knowledge assignParent(final Knowledge k, final Knowledge v) {
        k.parent = v;
        return v;
    }

    public static List assignChildren(final Knowledge k, final List v) {
        k.children = v;
        return v;
    }

    public static boolean assignChecked(final Knowledge k, final boolean v) {
        k.checked = v;
        return v;
    }

    public static int assignLevels(final Knowledge k, final int v) {
        k.levels = v;
        return v;
    }

    public final int getLevels() {
        return levels;
    }

    public final void setLevels(final int levels) {
        this.levels = levels;
    }

    public final int getSort() {
        return sort;
    }

    public final void setSort(final int sort) {
        this.sort = sort;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(final boolean checked) {
        this.checked = checked;
    }

    public final Knowledge getParent() {
        return parent;
    }

    /**
     * A null parent only logs parentId and keeps any existing link. A non-null parent is linked
     * and gains this node in its children. Calling it twice adds the node twice, and the old
     * parent's children list is not touched.
     */
    public final void setParent(final Knowledge parent) {
        if (parent == null) {
            Log.i("KnowledgeInfo", " my parent is null and its id is " + parentId);
        } else {
            this.parent = parent;
            parent.children.add(this);
        }
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final long getKnowledgeId() {
        return knowledgeId;
    }

    public final void setKnowledgeId(final long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    /**
     * Boxes the int on the way out. The setter unboxes, so passing null throws
     * NullPointerException.
     */
    public final Integer getSubjectId() {
        return subjectId;
    }

    public final void setSubjectId(final Integer subjectId) {
        this.subjectId = subjectId;
    }

    public final long getParentId() {
        return parentId;
    }

    public final void setParentId(final long parentId) {
        this.parentId = parentId;
    }

    public final List<Knowledge> getChildren() {
        return children;
    }

    public final void setChildren(final List<Knowledge> children) {
        this.children = children;
    }

    public final void setEducationStep(int step) {
        this.educationStep = step;
    }

    /**
     * Uses the same three fields as equals, so equal nodes hash alike. Each long is folded by XOR
     * of its high and low halves. For knowledgeId 7, parentId 0 and subjectId 2, the steps give
     * 38, 1178, then 36520.
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (knowledgeId ^ (knowledgeId >>> 32));
        result = prime * result + (int) (parentId ^ (parentId >>> 32));
        result = prime * result + subjectId;

        return result;
    }

    /**
     * name, checked, sort, levels and children play no part in equality. instanceof also lets
     * subclasses compare equal.
     */
    @Override
    public final boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Knowledge))
            return false;
        final Knowledge other = (Knowledge) obj;
        if (knowledgeId != other.knowledgeId) {
            return false;
        } else if (parentId != other.parentId) {
            return false;
        } else if (subjectId != other.subjectId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The parent is printed as its id only. Printing it in full would print its children, this
        // node among them, and loop back here. Children are printed in full.
        return "Knowledge" + " [knowledgeId=" + knowledgeId + ", subjectId=" + subjectId + ", name=" + name + ", parentId=" + parentId + ", educationStep=" + educationStep
                + ", parent=" + (parent == null ? null : parent.knowledgeId) + ", isChecked=" + checked + ", sort=" + sort + ", levels=" + levels + ", children=" + children + "]";
    }

    @Override
    public int describeContents() {
        return 6;
    }

    /**
     * Fields are written in this order, with the parent and the children list written as nested
     * parcelable values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(knowledgeId);
        dest.writeInt(subjectId);
        dest.writeString(name);
        dest.writeLong(parentId);
        dest.writeInt(educationStep);
        dest.writeParcelable(parent, flags);
        dest.writeInt(checked ? 1 : 0);
        dest.writeInt(sort);
        dest.writeInt(levels);
        dest.writeList(children);
    }

}
