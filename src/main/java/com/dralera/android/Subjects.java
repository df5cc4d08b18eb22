package com.dralera.android;

/**
 * Subject registry. A subject id is the index into the tables below: 0 stands for all subjects,
 * the junior-high ids are middleSchoolIds and the rest belong to senior high.
 */
public final class Subjects {

	private static final String[] CODES = { "quanbu", "shuxue", "shuxue", "wuli", "huaxue", "wuli", "huaxue",
			"yuwen", "yingyu", "lishi", "zhengzhi", "yuwen", "yingyu", "lishi", "zhengzhi", "dili", "shengwu",
			"shengwu", "dili" };

	private static final String[] LABELS = { "全部", "数学", "数学", "物理", "化学", "物理", "化学", "语文", "英语",
			"历史", "政治", "语文", "英语", "历史", "政治", "地理", "生物", "生物", "地理" };

	public static final int[] middleSchoolIds = { 2, 7, 8, 3, 4, 9, 10, 17, 18 };

	private static final int[] highSchoolIds = { 1, 11, 12, 5, 6, 13, 14, 16, 15 };

	private static int currentSubject = 2;

	public static int getCurrentSubject() {
		return currentSubject;
	}

	public static void setCurrentSubject(int id) {
		currentSubject = id;
	}

	public static int getKemuId() {
		return currentSubject;
	}

	public static String getKemuCode() {
		return getSubjectName(currentSubject);
	}

	public static String getCurrentSubjectName() {
		return getSubjectName(currentSubject);
	}

	public static int getSubjectCount() {
		return CODES.length;
	}

	/** The code the server knows the subject by, e.g. "shuxue"; "" for an unknown id. */
	public static String getSubjectName(int id) {
		return id >= 0 && id < CODES.length ? CODES[id] : "";
	}

	public static String getLabelByIndex(int id) {
		return id >= 0 && id < LABELS.length ? LABELS[id] : "";
	}

	public static String getSubjectLabel(String code) {
		return getLabelByIndex(indexOfSubject(code));
	}

	/** The junior-high id of a subject code (senior high shares the codes), 0 when unknown. */
	public static int indexOfSubject(String code) {
		for (int id : middleSchoolIds) {
			if (CODES[id].equals(code)) {
				return id;
			}
		}
		return 0;
	}

	public static int[] getChuzhongSubjectIds() {
		return middleSchoolIds;
	}

	public static int[] getGaokaoSubjectIds() {
		return highSchoolIds;
	}

	/** The id of a subject label in the user's stage; "全部" is 19 in senior high and 20 in junior high. */
	public static int getSubjectIndex(String label) {
		boolean high = AppConfig2.ApiUrls.isHighSchool();
		if ("全部".equals(label)) {
			return high ? 19 : 20;
		}
		for (int id : high ? highSchoolIds : middleSchoolIds) {
			if (LABELS[id].equals(label)) {
				return id;
			}
		}
		return 0;
	}
}
