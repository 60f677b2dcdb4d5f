/*
 * Models an exam question, which may hold child sub-questions. It is mapped to the
 * examination_question table and to JSON keys through annotations, and is passed between Android
 * components as a Parcelable. The user's choice is kept in two forms: a five-slot boolean array
 * and a letter string such as "AC". init() turns the stored comma-joined knowledge strings into
 * Knowledge objects and fills the array from the letter string. setSelected and setSingleSelected
 * rebuild the string from the array through syncUserAnswer. Call init after the stored fields are
 * loaded, so the derived list and array match them.
 */
package com.daltevan.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ExaminationQuestionCreator;
import unnamed.StringUtils;

/**
 * Both themeId and subjectId carry primaryKey = true in their Column annotations. compareTo orders
 * questions by their createTime text.
 */
@Table(name = "examination_question")
public class ExaminationQuestion implements Parcelable, Serializable, Cloneable, Comparable {
    /**
     * Changing this value makes Java serialization reject objects that were serialized with the
     * old value.
     */
    private static final long serialVersionUID = -2870632763120806089L;

    /**
     * Field map.
     */
    static Map<String, Field> filedMap = new HashMap<String, Field>();

    /**
     * Field CREATOR.
     */
    public static final Parcelable.Creator<ExaminationQuestion> CREATOR = new ExaminationQuestionCreator();

    /**
     * 所有小题
     */
    @JsonFiledAnnotation(name = "childThemeVOS", type = ExaminationQuestion.class, serialize = true)
    @Column(name = "child_questions", type = TypeEnum.LIST)
    private ArrayList<ExaminationQuestion> childQuestions;

    /** 列表号. */
    @JsonFiledAnnotation(name = "indexno", type = Integer.class, serialize = true)
    private int indexNo;

    /**
     * Read from JSON key is_interested. Unlike most neighbouring fields it has neither serialize =
     * true nor a Column annotation.
     */
    @JsonFiledAnnotation(name = "is_interested", type = Boolean.class)
    private boolean interested;

    /** 用户回答. */
    private boolean[] userChoiceAnswer = new boolean[5];

    /** Field picPath.(题目是图片的,这里面放图片的路径) */
    @JsonFiledAnnotation(name = "pic_path", type = String.class, serialize = true)
    private String picPath;

    /** Field isChecked. */
    private boolean checked;

    /** Field selects. */
    private String[] selects = new String[5];

    /**
     * The JSON key and the column are both spelled lable, and that spelling is what stored data
     * uses.
     */
    @JsonFiledAnnotation(name = "lable", type = String.class, serialize = true)
    @Column(name = "lable", type = TypeEnum.TEXT)
    private String label;

    /**
     * Stored option count. Nothing in this class uses it to size or bound the selects and
     * userChoiceAnswer arrays, which stay at length 5.
     */
    @JsonFiledAnnotation(name = "option_num", type = Integer.class, serialize = true)
    @Column(name = "option_num", type = TypeEnum.INTEGER)
    private int optionNum;

    /** 知识点 */
    private List<Knowledge> knowledgeList = new ArrayList();

    /**
     * Count carried through JSON and the parcel; toString prints it as commentNum.
     */
    @JsonFiledAnnotation(name = "comment_num", type = Integer.class, serialize = true)
    private int commentNum;

    /**
     * Carried through JSON and the parcel; toString prints it under the label recommendNum, not
     * essenceTimes.
     */
    @JsonFiledAnnotation(name = "essence_times", type = Integer.class, serialize = true)
    private int essenceTimes;

    /** 试题ID. */
    @JsonFiledAnnotation(name = "theme_id", type = Long.class, serialize = true)
    @Column(name = "theme_id", type = TypeEnum.LONG, primaryKey = true)
    private long themeId;

    /** 父题ID. */
    @JsonFiledAnnotation(name = "parentid", type = long.class, serialize = true)
    @Column(name = "parent_id", type = TypeEnum.LONG)
    private long parentId;

    /** 试题内容. */
    @JsonFiledAnnotation(name = "title", type = String.class)
    @Column(name = "title", type = TypeEnum.TEXT)
    private String title;

    /** 地区ID. */
    @JsonFiledAnnotation(name = "areaid", type = Integer.class, serialize = true)
    private int areaId;

    /** 难易程度. */
    @JsonFiledAnnotation(name = "difficulty", type = Integer.class, serialize = true)
    private int difficulty;

    /** 选项一. */
    @JsonFiledAnnotation(name = "select1", type = String.class)
    @Column(name = "select1", type = TypeEnum.TEXT)
    private String select1;

    /** 选项二. */
    @JsonFiledAnnotation(name = "select2", type = String.class)
    @Column(name = "select2", type = TypeEnum.TEXT)
    private String select2;

    /** 选项三. */
    @JsonFiledAnnotation(name = "select3", type = String.class)
    @Column(name = "select3", type = TypeEnum.TEXT)
    private String select3;

    /** 选项四. */
    @JsonFiledAnnotation(name = "select4", type = String.class)
    @Column(name = "select4", type = TypeEnum.TEXT)
    private String select4;

    /** 选项五. */
    @JsonFiledAnnotation(name = "select5", type = String.class)
    @Column(name = "select5", type = TypeEnum.TEXT)
    private String select5;

    /** 关联知识点ID. */
    @JsonFiledAnnotation(name = "allken_ids", type = String.class, serialize = true)
    @Column(name = "allken_ids", type = TypeEnum.TEXT)
    private String allkenIds;

    /** 关联知识点名称. */
    @JsonFiledAnnotation(name = "allken_names", type = String.class)
    @Column(name = "allken_names", type = TypeEnum.TEXT)
    private String allkenNames;

    /** 提示一. */
    @JsonFiledAnnotation(name = "hint1", type = String.class)
    @Column(name = "hint1", type = TypeEnum.TEXT)
    private String hint1;

    /** 提示二. */
    @JsonFiledAnnotation(name = "hint2", type = String.class)
    @Column(name = "hint2", type = TypeEnum.TEXT)
    private String hint2;

    /** 提示三. */
    @JsonFiledAnnotation(name = "hint3", type = String.class)
    @Column(name = "hint3", type = TypeEnum.TEXT)
    private String hint3;

    /** 提示四. */
    @JsonFiledAnnotation(name = "hint4", type = String.class)
    @Column(name = "hint4", type = TypeEnum.TEXT)
    private String hint4;

    /** 提示五. */
    @JsonFiledAnnotation(name = "hint5", type = String.class)
    @Column(name = "hint5", type = TypeEnum.TEXT)
    private String hint5;

    /** 创建时间. */
    @JsonFiledAnnotation(name = "create_time", type = String.class)
    private String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()).format(new Date()).toString();

    /** 用户ID. */
    @Column(name = "user_id", type = TypeEnum.LONG)
    private long userId;

    /**
     * Marked as a primary-key column alongside themeId, though its JSON mapping has no serialize
     * flag.
     */
    @JsonFiledAnnotation(name = "subject_id", type = Integer.class)
    @Column(name = "subject_id", type = TypeEnum.INTEGER, primaryKey = true)
    private int subjectId;

    /** Field titleType. */
    @JsonFiledAnnotation(name = "titletype", type = Integer.class, serialize = true)
    @Column(name = "titletype", type = TypeEnum.INTEGER)
    private int titleType;

    /**
     * Mapped to JSON key and column "type"; toString labels it quetsionSource.
     */
    @JsonFiledAnnotation(name = "type", type = Integer.class, serialize = true)
    @Column(name = "type", type = TypeEnum.INTEGER)
    private int questionType;

    @JsonFiledAnnotation(name = "theme_system", type = Integer.class, serialize = true)
    @Column(name = "theme_system", type = TypeEnum.INTEGER)
    private int themeSystem;

    /**
     * Expected answer. isCorrect reads it in two ways: as comma-separated letters such as "A,C"
     * checked against the choice array, or as a plain string compared exactly with userAnswer.
     * isCorrect also trims it in place.
     */
    @JsonFiledAnnotation(name = "result", type = String.class, serialize = true)
    @Column(name = "result", type = TypeEnum.TEXT)
    private String result;

    /** Field objective. */
    @JsonFiledAnnotation(name = "objective", type = Integer.class, serialize = true)
    @Column(name = "objective", type = TypeEnum.INTEGER)
    private int objective;

    /** Field childNumber. */
    @JsonFiledAnnotation(name = "childid", type = Integer.class)
    @Column(name = "child_number", type = TypeEnum.INTEGER)
    private int childNumber;

    /** 用户回答. */
    @JsonFiledAnnotation(name = "stu_answer", type = String.class, serialize = true)
    private String userAnswer = "";

    /**
     * Copy for independent editing. The option and choice arrays and the lists get their own
     * containers, but the elements inside them are shared with the original.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly. Primitives and strings need nothing more; only
        // the mutable containers below are replaced.
        ExaminationQuestion question = (ExaminationQuestion) super.clone();
        // A null child list stays null on the clone.
        if (null == childQuestions) {
            question.childQuestions = null;
        } else {
            // A new list holds the same child objects. Adding or removing children on the clone
            // leaves the original's list alone, but editing a child changes it for both.
            question.childQuestions = new ArrayList<ExaminationQuestion>();
            for (ExaminationQuestion childquestion : childQuestions) {
                question.childQuestions.add(childquestion);
            }
        }
        // Own copies, so setSelectN and setSelected on the clone do not write into the original's
        // option and choice arrays.
        question.selects = selects.clone();
        // selects and userChoiceAnswer must be non-null here, or clone() throws
        // NullPointerException; setSelects(null) would break this.
        question.userChoiceAnswer = userChoiceAnswer.clone();
        // knowledgeList must be non-null, because addAll is called on it. The Knowledge objects
        // are shared between original and clone.
        question.knowledgeList = new ArrayList<Knowledge>();
        question.knowledgeList.addAll(knowledgeList);
        return question;
    }

    @Override
    public final int compareTo(Object o) {
        // Throws ClassCastException for any other type and NullPointerException if either
        // createTime is null. The default format is fixed-width and zero-padded, so text order
        // matches time order; for example, "09:05:00" sorts before "10:00:00" because '0' < '1'.
        ExaminationQuestion q2 = (ExaminationQuestion) o;
        return createTime.compareToIgnoreCase(q2.createTime);
    }

    // Static field assignments; each returns the value it assigned.

    public static int assignAreaId(ExaminationQuestion question, int areaId) {
        question.areaId = areaId;
        return areaId;
    }

    public static long assignThemeId(ExaminationQuestion question, long themeId) {
        question.themeId = themeId;
        return themeId;
    }

    public static String assignTitle(ExaminationQuestion question, String title) {
        question.title = title;
        return title;
    }

    /**
     * Stores the caller's list itself. Later changes to that list show up in getChildQuestions,
     * getChildCount and the correctness checks, and the raw type admits any ArrayList.
     */
    public static ArrayList assignChildQuestions(ExaminationQuestion question, ArrayList list) {
        question.childQuestions = list;
        return list;
    }

    /**
     * The caller's list becomes the internal one, so a later init() clears the caller's list too
     * before refilling it.
     */
    public static List assignKnowledgeList(ExaminationQuestion question, List list) {
        question.knowledgeList = list;
        return list;
    }

    public static boolean assignInterested(ExaminationQuestion question, boolean interested) {
        question.interested = interested;
        return interested;
    }

    /**
     * Returns the live array. Writes to it change isSelected and isAnswered but do not rewrite
     * userAnswer.
     */
    public static boolean[] userChoiceAnswerOf(ExaminationQuestion question) {
        return question.userChoiceAnswer;
    }

    public static int assignDifficulty(ExaminationQuestion question, int difficulty) {
        question.difficulty = difficulty;
        return difficulty;
    }

    public static long assignParentId(ExaminationQuestion question, long parentId) {
        question.parentId = parentId;
        return parentId;
    }

    /**
     * Unlike setSelect1, this leaves selects untouched. getAllSelects picks the value up only when
     * selects[0] is blank and the array is rebuilt.
     */
    public static String assignSelect1(ExaminationQuestion question, String select1) {
        question.select1 = select1;
        return select1;
    }

    public static boolean assignChecked(ExaminationQuestion question, boolean checked) {
        question.checked = checked;
        return checked;
    }

    /**
     * Returns the live option array, not a copy.
     */
    public static String[] selectsOf(ExaminationQuestion question) {
        return question.selects;
    }

    public static int assignSubjectId(ExaminationQuestion question, int subjectId) {
        question.subjectId = subjectId;
        return subjectId;
    }

    public static long assignUserId(ExaminationQuestion question, long userId) {
        question.userId = userId;
        return userId;
    }

    public static String assignSelect2(ExaminationQuestion question, String select2) {
        question.select2 = select2;
        return select2;
    }

    public static int assignTitleType(ExaminationQuestion question, int titleType) {
        question.titleType = titleType;
        return titleType;
    }

    public static String assignSelect3(ExaminationQuestion question, String select3) {
        question.select3 = select3;
        return select3;
    }

    public static int assignQuestionType(ExaminationQuestion question, int questionType) {
        question.questionType = questionType;
        return questionType;
    }

    public static String assignSelect4(ExaminationQuestion question, String select4) {
        question.select4 = select4;
        return select4;
    }

    public static int assignThemeSystem(ExaminationQuestion question, int themeSystem) {
        question.themeSystem = themeSystem;
        return themeSystem;
    }

    public static String assignSelect5(ExaminationQuestion question, String select5) {
        question.select5 = select5;
        return select5;
    }

    public static int assignObjective(ExaminationQuestion question, int objective) {
        question.objective = objective;
        return objective;
    }

    public static String assignAllkenIds(ExaminationQuestion question, String allkenIds) {
        question.allkenIds = allkenIds;
        return allkenIds;
    }

    public static int assignChildNumber(ExaminationQuestion question, int childNumber) {
        question.childNumber = childNumber;
        return childNumber;
    }

    public static String assignAllkenNames(ExaminationQuestion question, String allkenNames) {
        question.allkenNames = allkenNames;
        return allkenNames;
    }

    public static int assignIndexNo(ExaminationQuestion question, int indexNo) {
        question.indexNo = indexNo;
        return indexNo;
    }

    public static String assignHint1(ExaminationQuestion question, String hint1) {
        question.hint1 = hint1;
        return hint1;
    }

    public static int assignOptionNum(ExaminationQuestion question, int optionNum) {
        question.optionNum = optionNum;
        return optionNum;
    }

    public static String assignHint2(ExaminationQuestion question, String hint2) {
        question.hint2 = hint2;
        return hint2;
    }

    public static int assignCommentNum(ExaminationQuestion question, int commentNum) {
        question.commentNum = commentNum;
        return commentNum;
    }

    public static String assignHint3(ExaminationQuestion question, String hint3) {
        question.hint3 = hint3;
        return hint3;
    }

    public static int assignEssenceTimes(ExaminationQuestion question, int essenceTimes) {
        question.essenceTimes = essenceTimes;
        return essenceTimes;
    }

    public static String assignHint4(ExaminationQuestion question, String hint4) {
        question.hint4 = hint4;
        return hint4;
    }

    public static String assignHint5(ExaminationQuestion question, String hint5) {
        question.hint5 = hint5;
        return hint5;
    }

    /**
     * The value decides this question's place in compareTo ordering.
     */
    public static String assignCreateTime(ExaminationQuestion question, String createTime) {
        question.createTime = createTime;
        return createTime;
    }

    public static String assignResult(ExaminationQuestion question, String result) {
        question.result = result;
        return result;
    }

    /**
     * Sets only the string. init() copies it into the choice array only when no slot is already
     * set.
     */
    public static String assignUserAnswer(ExaminationQuestion question, String userAnswer) {
        question.userAnswer = userAnswer;
        return userAnswer;
    }

    public static String assignPicPath(ExaminationQuestion question, String picPath) {
        question.picPath = picPath;
        return picPath;
    }

    public static String assignLabel(ExaminationQuestion question, String label) {
        question.label = label;
        return label;
    }

    /**
     * createTime is already set to the construction time by its initializer. userId comes from the
     * current app user when both the app instance and the user exist, and otherwise stays 0.
     */
    public ExaminationQuestion() {
        LosApp app = LosApp.getInstance();
        if (null != app) {
            User user = app.getUser();
            if (null != user) {
                userId = Long.valueOf(user.getUserId()); // 获取用户ID.
            }
        }
    }

    /**
     * Rebuilds the derived state from stored strings: the knowledge list from
     * allkenIds/allkenNames, and the choice array from userAnswer.
     */
    public void init() {
        // Clearing first makes repeated calls rebuild the list rather than append duplicates.
        knowledgeList.clear();
        if (!StringUtils.anyBlank(allkenIds, allkenNames)) {
            // Strips one outer pair of brackets and writes the result back into allkenIds, so a
            // second call finds "3, 7" and leaves it as is. Example: "[3, 7]" becomes "3, 7",
            // which splits into "3" and " 7", and trim gives ids 3 and 7.
            if (allkenIds.startsWith("[") && allkenIds.endsWith("]")) {
                allkenIds = allkenIds.substring(1, allkenIds.length() - 1);
            }
            String[] ids = allkenIds.split(",");
            String[] names = allkenNames.split(",");
            // Names pair with ids by position and are not trimmed, so "Algebra, Geometry" yields "
            // Geometry". There must be at least as many names as ids, or indexing throws. Each id
            // must parse as an integer, or NumberFormatException is thrown.
            for (int i = 0; i < ids.length; i++) {
                Knowledge knowledge = new Knowledge();
                knowledge.setKnowledgeId(Integer.parseInt(ids[i].trim()));
                knowledge.setName(names[i]);
                knowledgeList.add(knowledge);
            }
        }
        // Runs only when no choice slot is set yet, so choices already made in the array are never
        // overwritten by the string.
        if (!hasSelected() && !StringUtils.anyBlank(userAnswer)) {
            char[] chars = userAnswer.toCharArray();
            for (char ch : chars) {
                // Maps letters to slots: "AC" sets slots 0 and 2. Characters outside 'A'–'E',
                // including lowercase, fall outside 0–4 and are skipped.
                int index = ch - 'A';
                if (index >= 0 && index < userChoiceAnswer.length) {
                    userChoiceAnswer[index] = true;
                }
            }
        }
    }

    public final long getThemeId() {
        return themeId;
    }

    public final void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public final long getParentId() {
        return parentId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getAreaId() {
        return areaId;
    }

    public final String getAllkenIds() {
        return allkenIds;
    }

    public final String getAllkenNames() {
        return allkenNames;
    }

    public final String getHint1() {
        return hint1;
    }

    public final int getTitleType() {
        return titleType;
    }

    public final int getQuestionType() {
        return questionType;
    }

    public final int getThemeSystem() {
        return themeSystem;
    }

    public final String getResult() {
        return result;
    }

    /**
     * Only the value 1 counts as objective; any other number returns false.
     */
    public final boolean isObjective() {
        return objective == 1;
    }

    public final int getChildNumber() {
        return childNumber;
    }

    /**
     * Returns the live list, which may be null. Use getChildCount or hasChildren for a null-safe
     * check.
     */
    public final ArrayList<ExaminationQuestion> getChildQuestions() {
        return childQuestions;
    }

    /**
     * 获取用户回答.
     * @return returnType String
     */
    public final String getUserAnswer() {
        return userAnswer;
    }

    /**
     * 设置用户回答.
     * @param userAnswer the userAnswer to set
     */

    public final void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * Replaces the array reference. setSelect5 later writes index 4, so the new array needs at
     * least five slots.
     */
    public final void setSelects(String[] selects) {
        this.selects = selects;
    }

    public final String getLabel() {
        return label;
    }

    public final int getOptionNum() {
        return optionNum;
    }

    public final List<Knowledge> getKnowledgeList() {
        return knowledgeList;
    }

    /**
     * A null child list counts as zero children.
     */
    public final int getChildCount() {
        return childQuestions == null ? 0 : childQuestions.size();
    }

    /**
     * 选项一.
     */
    public final String getSelect1() {
        return select1;
    }

    /**
     * 选项一.
     * @param select1 the select1 to set
     */

    public final void setSelect1(String select1) {
        this.select1 = select1;
        // Keeping selects[0] in step means getAllSelects returns the array as is, instead of
        // rebuilding it.
        selects[0] = select1;
    }

    public final String getSelect2() {
        return select2;
    }

    /**
     * 选项二.
     * @param select2 the select2 to set
     */

    public final void setSelect2(String select2) {
        this.select2 = select2;
        selects[1] = select2;
    }

    public final String getSelect3() {
        return select3;
    }

    /**
     * 选项三.
     * @param select3 the select3 to set
     */

    public final void setSelect3(String select3) {
        this.select3 = select3;
        selects[2] = select3;
    }

    public final String getSelect4() {
        return select4;
    }

    /**
     * 选项四.
     * @param select4 the select4 to set
     */

    public final void setSelect4(String select4) {
        this.select4 = select4;
        selects[3] = select4;
    }

    /**
     * Getter method for the attribute select5.
     * @return String the select5
     */
    public final String getSelect5() {
        return select5;
    }

    /**
     * 选项五.
     * @param select5 the select5 to set
     */

    public final void setSelect5(String select5) {
        this.select5 = select5;
        selects[4] = select5;
    }

    /**
     * 返回所有的选项.
     * @return String[] 0:选项一, 1:选项二,2:选项三,3:选项四,4:选项五,
     */

    public final String[] getAllSelects() {
        // Rebuilds from select1..select5 only when the first slot is blank, for example after
        // fields were filled by assignSelectN or other direct writes. Once selects[0] holds text,
        // the existing live array is returned unchanged.
        if (StringUtils.isBlank(selects[0])) {
            selects = new String[]{select1, select2, select3, select4, select5};
        }
        return selects;
    }

    /**
     * Appends letters only when userAnswer is exactly "", so callers reset it first; a null
     * userAnswer is left null. Slots are read in index order, so [true,false,true,false,false]
     * gives "AC".
     */
    private void syncUserAnswer() {
        if (("").equals(userAnswer)) {
            for (int i = 0; i < userChoiceAnswer.length; i++) {
                if (userChoiceAnswer[i]) {
                    userAnswer += (char) ('A' + i);
                }
            }
        }
    }

    public final boolean hasChildren() {
        return childQuestions != null && !childQuestions.isEmpty();
    }

    /**
     * When children exist, the parent's own answer is ignored and every child must be correct. An
     * empty child list falls back to the parent's own check.
     */
    public final boolean isAllCorrect() {
        if (!hasChildren()) {
            return isCorrect();
        }
        for (ExaminationQuestion question : childQuestions) {
            if (!question.isCorrect()) {
                return false;
            }
        }
        return true;
    }

    private boolean isCorrect() {
        boolean isCorrect = false;
        // A missing result means the question can never count as correct.
        if (StringUtils.anyBlank(result)) {
            return isCorrect;
        }
        result = result.trim();
        // Multi-answer path. Pointer j walks the expected letters, and each slot must be selected
        // exactly when it equals the current expected letter. The letters must therefore be in
        // ascending order.
        if (result.contains(",")) {
            String[] results = StringUtils.splitTrimmed(result, ",");
            for (int i = 0, j = 0; i < userChoiceAnswer.length; i++) {
                // Here == binds tighter than ^, so the test is "selected XOR expected". Example
                // with result "A,C" and slots A and C chosen: slot 0 matches and j moves to 'C'.
                // Slots 1, 3 and 4 are unselected and not expected. Slot 2 matches, so the method
                // returns true.
                if (userChoiceAnswer[i] ^ results[j].charAt(0) - 'A' == i) {
                    return isCorrect;
                }
                // j stops at the last letter, so the remaining slots are compared against it and
                // must stay unselected.
                if (results[j].charAt(0) - 'A' == i && j < results.length - 1) {
                    j++;
                }
            }
            return true;
        }
        // Single-answer path: exact string equality, so "AC" and "CA" differ. The choice array is
        // not consulted.
        return result.equals(userAnswer);
    }

    public final boolean isSelected(int index) {
        // A slot counts as chosen if either the array or the letter string marks it, so clearing
        // only one source can leave it reported as selected. The index must be 0–4, or the array
        // access throws.
        return userChoiceAnswer[index]
                || (userAnswer != null && userAnswer.contains("" + ((char) ('A' + index))));
    }

    /**
     * Multi-choice toggle. The string is reset and rebuilt so it matches the array; for example,
     * with A set, setSelected(3, true) gives "AD".
     */
    public final void setSelected(int index, boolean selected) {
        userChoiceAnswer[index] = selected;
        userAnswer = "".intern();
        syncUserAnswer();
    }

    /**
     * Makes index the only chosen slot. Because the loop never indexes with the argument, a value
     * outside 0–4 simply clears every slot and leaves userAnswer "".
     */
    public final void setSingleSelected(int index) {
        for (int i = 0; i < 5; i++) {
            userChoiceAnswer[i] = index == i;
        }
        userAnswer = "".intern();
        syncUserAnswer();
    }

    /**
     * Same shape as isAllCorrect: a parent with children is answered only when every child is.
     */
    public final boolean isAllAnswered() {
        if (!hasChildren()) {
            return isAnswered();
        }
        for (ExaminationQuestion question : childQuestions) {
            if (!question.isAnswered()) {
                return false;
            }
        }
        return true;
    }

    private boolean isAnswered() {
        // A non-empty userAnswer counts as answered without checking the array, and so does a null
        // one, because equals returns false for it.
        return ("").equals(userAnswer) ? hasSelected() : true;
    }

    private boolean hasSelected() {
        boolean hasSelected = false;
        for (boolean answered : userChoiceAnswer) {
            if (answered) {
                hasSelected = true;
                break;
            }
        }
        return hasSelected;
    }

    /**
     * Gives the same result as hasChildren.
     */
    public final boolean hasChildQuestions() {
        return getChildCount() > 0;
    }

    /**
     * May rebuild selects through getAllSelects first. The index must fall within the array.
     */
    public final String getSelect(int index) {
        return getAllSelects()[index];
    }

    @Override
    public final String toString() {
        // Prints the child list too, which calls each child's toString in turn.
        return "ExaminationQuestion [id=" + themeId + ", parentId=" + parentId + ", title=" + title
                + ", areaid=" + areaId + ", difficulty=" + difficulty + ", select1=" + select1
                + ", select2=" + select2 + ", select3=" + select3 + ", select4=" + select4
                + ", select5=" + select5 + ", allken_ids=" + allkenIds + ", allken_names="
                + allkenNames + ", hint1=" + hint1 + ", hint2=" + hint2 + ", hint3=" + hint3
                + ", hint4=" + hint4 + ", hint5=" + hint5 + ", create_time=" + createTime
                + ", user_id=" + userId + ", subject_id=" + subjectId + ", titleType=" + titleType
                + ", quetsionSource=" + questionType + ", theme_system=" + themeSystem + ", result="
                + result + ", objective=" + objective + ", childNumber=" + childNumber
                + ", childQuestions=" + childQuestions + ", userAnswer=" + userAnswer + ", indexNO="
                + indexNo + ", isInterested=" + interested + ", userChoiceAnswer="
                + Arrays.toString(userChoiceAnswer) + ", pic_path=" + picPath + ", isChecked="
                + checked + ", selects=" + Arrays.toString(selects) + ", lable=" + label
                + ", optionNum=" + optionNum + ", knowledgeList=" + knowledgeList + ", commentNum="
                + commentNum + ", recommendNum=" + essenceTimes + "]";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order is the parcel format. CREATOR must read the values back in exactly the
        // same order and with the same types.
        out.writeLong(themeId);
        out.writeLong(parentId);
        out.writeString(title);
        out.writeInt(areaId);
        out.writeInt(difficulty);
        out.writeString(select1);
        out.writeString(select2);
        out.writeString(select3);
        out.writeString(select4);
        out.writeString(select5);
        out.writeString(allkenIds);
        out.writeString(allkenNames);
        out.writeString(hint1);
        out.writeString(hint2);
        out.writeString(hint3);
        out.writeString(hint4);
        out.writeString(hint5);
        out.writeString(createTime);
        out.writeLong(userId);
        out.writeInt(subjectId);
        out.writeInt(titleType);
        out.writeInt(questionType);
        out.writeInt(themeSystem);
        out.writeString(result);
        out.writeInt(objective);
        out.writeInt(childNumber);
        // Children go through writeList, which also accepts a null list.
        out.writeList(childQuestions);
        out.writeString(userAnswer);
        out.writeInt(indexNo);
        // Booleans are written as 1 or 0 ints.
        out.writeInt(interested ? 1 : 0);
        // The array is written with its length, so its size survives the round trip.
        out.writeBooleanArray(userChoiceAnswer);
        out.writeString(picPath);
        out.writeInt(checked ? 1 : 0);
        out.writeStringArray(selects);
        out.writeString(label);
        out.writeInt(optionNum);
        out.writeList(knowledgeList);
        out.writeInt(commentNum);
        out.writeInt(essenceTimes);
    }
}
