package com.dralera.android.sys.account;

import android.net.Uri;

import com.dralera.android.storage.Database;
import com.dralera.android.sys.UserHelper;
import com.dralera.android.util.ImageUtil;

import java.io.File;
import java.util.Calendar;

/**
 * The signed-in user as the app has stored it (login state, /users/info, the exam target).
 */
public final class UserProfile {

	public static boolean isLoggedIn() {
		return Database.getHashInt("is_authenticated") == 1;
	}

	public static String getUserCode() {
		return UserHelper.getUserCode();
	}

	public static String getUserId() {
		return getUserCode();
	}

	public static boolean isSameUser(String a, String b) {
		return UserHelper.equalsSafe(a, b);
	}

	public static String getNickname() {
		return Database.getHash("nick");
	}

	public static String getSex() {
		return Database.getHash("sex");
	}

	public static String getSchool() {
		return Database.getHash("school");
	}

	public static String getProvince() {
		return Database.getHash("user_province");
	}

	/** The saved head image, as a file URI; null when there is none. */
	public static String getAvatarUrl() {
		File head = ImageUtil.getHeadFile();
		return head.exists() ? Uri.fromFile(head).toString() : null;
	}

	public static int getReputation() {
		return Math.max(0, Database.getHashInt("reputation"));
	}

	/** The year of the user's exam, e.g. "2016"; null when not set. */
	public static String getExamYear() {
		return Database.getHash("user_year");
	}

	public static void setExamYear(String year) {
		Database.putHash("user_year", year);
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** Years from now to the exam (0..3), or -1 when no exam year in that range is stored. */
	public static int getExamYearIndex() {
		int index = Database.getHashInt("user_year") - getCurrentYear();
		return index >= 0 && index <= 3 ? index : -1;
	}
}
