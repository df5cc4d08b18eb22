package com.dralera.android.sys.config;

import com.dralera.android.storage.Database;
import com.dralera.android.sys.SubjectUtil;

/**
 * How the user's exam treats maths: one paper for all (reform regions) or science / arts papers.
 */
public final class SubjectRules {

	public static boolean isUnifiedMath() {
		return SubjectUtil.isRestrictedRegion();
	}

	/** The user chose the science track (stored by SubjectUtil.saveSubjectByName). */
	public static boolean isScience() {
		return Database.getHashInt("user_subject") == 1;
	}
}
