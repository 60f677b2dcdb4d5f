/*
 * Holds the app's fixed lookup data in static maps and arrays: subject names filled once in the
 * static block, province names by code, and name tables for grades, school stages and question
 * types. Lookups by id always return a value, an empty string or an empty map, so callers need no
 * null check. Grades 1 to 12 fall into three stages by getStepCode, which getEducationSteps uses
 * to build the stage list.
 */
package unnamed;

import com.daltevan.android.common.model.Grade;
import com.daltevan.android.common.model.TextBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The school terms the app shows: subjects, grades and school stages, question types and the
 * provinces. The question-type maps and the default text books are filled by LosApp from
 * assets/titletype.txt and the default_text_book_data string when the app starts; each map is
 * kept per subject, at index subject id - 1.
 */
public final class EducationDictionary {

	public static final LinkedHashMap<Integer, String> subjects = new LinkedHashMap<Integer, String>();
	public static final List<TextBook> defaultTextBooks = new ArrayList<TextBook>();
	public static final Map<Integer, LinkedHashMap<Integer, String>> exerciseQuestionTypes = new HashMap<Integer, LinkedHashMap<Integer, String>>();
	public static final Map<Integer, LinkedHashMap<Integer, String>> memoryQuestionTypes = new HashMap<Integer, LinkedHashMap<Integer, String>>();
	public static final Map<Integer, LinkedHashMap<Integer, String>> wrongQuestionTypes = new HashMap<Integer, LinkedHashMap<Integer, String>>();
	/** Provinces by code; key 0 is the "choose" entry that the pickers leave out. */
	public static final LinkedHashMap<Integer, String> CITIES = new LinkedHashMap<Integer, String>();
	/**
	 * This is the same map object as CITIES under a second name, so a change made through one
	 * shows in the other.
	 */
	public static final LinkedHashMap<Integer, String> cities = CITIES;

	/**
	 * Index 0 is an empty placeholder so grade ids index the array directly; the stage and
	 * question-type tables follow the same rule.
	 */
	private static final String[] GRADE_NAMES = { "", "Grade 1", "Grade 2", "Grade 3", "Grade 4", "Grade 5",
			"Grade 6", "Junior 1", "Junior 2", "Junior 3", "Senior 1", "Senior 2", "Senior 3" };
	private static final String[] PHASE_NAMES = { "", "Primary school", "Junior high school", "Senior high school" };
	private static final String[] QUESTION_TYPE_NAMES = { "", "Single choice", "Multiple choice", "True or false",
			"Fill in the blank", "Short answer", "Calculation", "Reading", "Writing", "Translation", "Experiment" };
	/** Beijing, Tianjin, Shanghai and Chongqing: their districts hang straight below them. */
	private static final String[] MUNICIPALITY_CODES = { "110000", "120000", "310000", "500000" };

	static {
		String[] subjectNames = { "Chinese", "Math", "English", "Physics", "Chemistry", "Biology", "Politics",
				"History", "Geography" };
		for (int i = 0; i < subjectNames.length; i++) {
			// Subjects get ids 1 to 9 in list order, for example Chinese is 1 and Math is 2.
			subjects.put(i + 1, subjectNames[i]);
		}
		Object[][] provinces = { { 0, "请选择" }, { 110000, "北京市" }, { 120000, "天津市" }, { 130000, "河北省" },
				{ 140000, "山西省" }, { 150000, "内蒙古自治区" }, { 210000, "辽宁省" }, { 220000, "吉林省" },
				{ 230000, "黑龙江省" }, { 310000, "上海市" }, { 320000, "江苏省" }, { 330000, "浙江省" },
				{ 340000, "安徽省" }, { 350000, "福建省" }, { 360000, "江西省" }, { 370000, "山东省" },
				{ 410000, "河南省" }, { 420000, "湖北省" }, { 430000, "湖南省" }, { 440000, "广东省" },
				{ 450000, "广西壮族自治区" }, { 460000, "海南省" }, { 500000, "重庆市" }, { 510000, "四川省" },
				{ 520000, "贵州省" }, { 530000, "云南省" }, { 540000, "西藏自治区" }, { 610000, "陕西省" },
				{ 620000, "甘肃省" }, { 630000, "青海省" }, { 640000, "宁夏回族自治区" }, { 650000, "新疆维吾尔自治区" } };
		for (Object[] p : provinces) {
			// Because the map is a LinkedHashMap, iterating CITIES gives the provinces in the
			// listed order, with the 0 entry first.
			CITIES.put((Integer) p[0], (String) p[1]);
		}
	}

	private EducationDictionary() {
	}

	/** The subject's name, or "" for an unknown subject. */
	public static String getSubjectName(int subjectId) {
		String name = subjects.get(subjectId);
		return name == null ? "" : name;
	}

	/** Grades 1 to 12; "" for any other id. */
	public static String getGradeName(int gradeId) {
		// The bounds are checked first, so 0, negative values and 13 give "" instead of an
		// exception.
		return gradeId > 0 && gradeId < GRADE_NAMES.length ? GRADE_NAMES[gradeId] : "";
	}

	/**
	 * Returns the grade name, not a stage name.
	 */
	public static String getStepName(int gradeId) {
		return getGradeName(gradeId);
	}

	/**
	 * Returns the school stage name for stages 1 to 3.
	 */
	public static String getEducationStepName(int stepId) {
		return getEducationPhaseName(stepId);
	}

	/** The school stage of a grade: 1 primary (grades 1-6), 2 junior (7-9), 3 senior (10-12). */
	public static int getStepCode(int gradeId) {
		// Uses the same range as getGradeName; an out-of-range id gives 0, which matches no stage.
		if (gradeId <= 0 || gradeId >= GRADE_NAMES.length) {
			return 0;
		}
		// For example, grade 8 gives 2 and grade 10 gives 3.
		return gradeId <= 6 ? 1 : gradeId <= 9 ? 2 : 3;
	}

	public static String getEducationPhaseName(int phase) {
		return phase > 0 && phase < PHASE_NAMES.length ? PHASE_NAMES[phase] : "";
	}

	/** The three school stages, each with its grades. */
	public static List<EducationStep> getEducationSteps() {
		List<EducationStep> steps = new ArrayList<EducationStep>();
		// Each stage scans all twelve grades and keeps those whose getStepCode matches, so stage 2
		// gets grades 7, 8 and 9 in order.
		for (int phase = 1; phase < PHASE_NAMES.length; phase++) {
			List<Grade> grades = new ArrayList<Grade>();
			for (int g = 1; g < GRADE_NAMES.length; g++) {
				if (getStepCode(g) == phase) {
					grades.add(new Grade(g, GRADE_NAMES[g]));
				}
			}
			steps.add(new EducationStep(phase, PHASE_NAMES[phase], grades));
		}
		return steps;
	}

	public static String getQuestionTypeName(int typeId) {
		return typeId > 0 && typeId < QUESTION_TYPE_NAMES.length ? QUESTION_TYPE_NAMES[typeId] : "";
	}

	/** The question types an error question of the subject can have. */
	public static Map<Integer, String> getQuestionTypes(int subjectId, int grade) {
		return typesOf(wrongQuestionTypes, subjectId);
	}

	/** The question types the practice filter offers for the subject. */
	public static Map<Integer, String> getTitleTypes(int subjectId, int grade) {
		return typesOf(exerciseQuestionTypes, subjectId);
	}

	private static Map<Integer, String> typesOf(Map<Integer, LinkedHashMap<Integer, String>> bySubject, int subjectId) {
		// The types of subject 2 (Math) are stored under key 1. A missing entry yields a fresh
		// empty map, so changes made to it are not stored.
		LinkedHashMap<Integer, String> types = bySubject.get(subjectId - 1);
		return types != null ? types : new LinkedHashMap<Integer, String>();
	}

	/** True for the municipalities, whose areas are listed directly below them. */
	public static boolean isCityCode(String code) {
		// This is an exact string match, so only the four six-digit codes pass; a district code
		// such as "110100", or null, gives false.
		for (String c : MUNICIPALITY_CODES) {
			if (c.equals(code)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives the same answer as isCityCode: true only for the four municipality codes.
	 */
	public static boolean isProvinceCode(String code) {
		return isCityCode(code);
	}
}
