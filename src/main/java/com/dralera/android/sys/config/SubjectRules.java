package com.dralera.android.sys.config;

import com.dralera.android.AppConfig2;
import com.dralera.android.storage.Database;
import com.dralera.android.sys.SubjectUtil;

/**
 * How the user's exam treats maths: one paper for all (junior high, and senior high in the reform
 * regions) or science / arts papers.
 */
public final class SubjectRules {

	public static boolean isUnifiedMath() {
		return !AppConfig2.ApiUrls.isHighSchool() || SubjectUtil.isRestrictedRegion();
	}

	/** The user chose the science track (stored by SubjectUtil.saveSubjectByName). */
	public static boolean isScience() {
		return Database.getHashInt("user_subject") == 1;
	}

	/** The chosen track as the picker shows it (文科, 理科, 不分文理); null when none is stored. */
	public static String getTargetSubject() {
		int subject = Database.getHashInt("user_subject");
		return subject >= 0 && subject <= 2 ? new String[] { "文科", "理科", "不分文理" }[subject] : null;
	}

	public static String getProvinceTips(String province) {
		return SubjectUtil.isRestrictedRegion() ? "根据教育部政策, " + province + "高考试卷不区分文理科" : "";
	}
}
