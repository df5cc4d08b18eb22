package com.dralera.android;

import android.content.Context;
import android.util.SparseArray;

import com.dralera.android.entity.Subject;
import com.dralera.android.model.MenuItem;
import com.dralera.android.storage.Database;
import com.dralera.android.sys.BaseConfig;
import com.dralera.android.sys.account.UserProfile;

import java.util.Arrays;

/**
 * The app state the four-tab screens read and keep across launches: school stage, current subject,
 * prompt counters and flags. Values live in the app database's hash table.
 */
public final class AppConfig2 {

	public static Context getContext() {
		return AppContext.getAppContext();
	}

	/** "chuzhong" (junior high, the default) or "gaozhong". */
	public static String getStage() {
		String stage = Database.getHash("stage");
		return stage == null ? BaseConfig.getDefaultGrade() : stage;
	}

	/** Switches the school stage; the grade info then counts as updated. */
	public static void setGrade(String stage) {
		Database.putHash("stage", stage);
		setFlag("grade_info_updated", true);
	}

	public static boolean isGradeInfoUpdated() {
		return Database.getHashInt("grade_info_updated") == 1;
	}

	public static void setProfileComplete(boolean complete) {
		setFlag("profile_complete", complete);
	}

	public static int getGradeChangeHintCount() {
		return Math.max(0, Database.getHashInt("grade_change_hint_count"));
	}

	public static void setGradeChangeHintCount(int count) {
		Database.putHash("grade_change_hint_count", String.valueOf(count));
	}

	/** Launches left before the class tab opens by itself; 2 until one is stored. */
	public static int getClassTabCountdown() {
		int count = Database.getHashInt("class_tab_countdown");
		return count < 0 ? 2 : count;
	}

	public static void setClassTabCountdown(int count) {
		Database.putHash("class_tab_countdown", String.valueOf(count));
	}

	public static String getLastExitPromptTime() {
		return Database.getHash("last_exit_prompt_time");
	}

	public static void setLastExitPromptTime(String time) {
		Database.putHash("last_exit_prompt_time", time);
	}

	/** Once the user has rated the app or sent feedback, the exit options are not offered again. */
	public static boolean shouldSkipExitOptions() {
		return Database.getHashInt("rated_or_feedback") == 1;
	}

	public static void setRatedOrFeedback(boolean done) {
		setFlag("rated_or_feedback", done);
	}

	public static boolean needsModuleChoice() {
		return Database.getHashInt("module_choice_needed") == 1;
	}

	public static void setModuleChoiceNeeded(boolean needed) {
		setFlag("module_choice_needed", needed);
	}

	/** The community's tag filter; "全部" (all) until one is picked. */
	public static String getSelectedTag() {
		String tag = Database.getHash("community_tag");
		return tag == null ? "全部" : tag;
	}

	public static void setSelectedTag(String tag) {
		Database.putHash("community_tag", tag);
	}

	public static String getUserKey() {
		return UserProfile.getUserCode();
	}

	/** Identifies this app's stage to the banner stream. */
	public static String getSenderId() {
		return getStage();
	}

	/** Textbook-synchronous and knowledge-point modes exist for senior high only. */
	public static boolean hasStudyModes() {
		return ApiUrls.isHighSchool();
	}

	/** False when the user's region is one of the places abroad the app lists. */
	public static boolean isDomestic() {
		String[] foreign = getContext().getResources().getStringArray(R.array.foreign_cities);
		return !Arrays.asList(foreign).contains(UserProfile.getProvince());
	}

	public static Subject getCurrentSubject() {
		return ApiUrls.getSubjects(true).get(Subjects.getCurrentSubject());
	}

	private static void setFlag(String key, boolean value) {
		Database.putHash(key, value ? "1" : "0");
	}

	public static final class ApiUrls {

		public static String getBaseUrl() {
			return BaseConfig.getBaseUrl();
		}

		public static String getUserName() {
			return UserProfile.getNickname();
		}

		/** This version's exercise screen brings a tip of what is new (each user sees it once). */
		public static boolean shouldShowNewVersion() {
			return true;
		}

		public static boolean isHighSchool() {
			return "gaozhong".equals(getStage());
		}

		/** The hint to move on to senior high is for junior-high users. */
		public static boolean isGradeChangeEnabled() {
			return !isHighSchool();
		}

		/** The knowledge points of a subject's module, from the table of the subject's group. */
		public static String[] getItemNames(int kemu, int index) {
			KeyedArrays a = AppContext.config.getConfig();
			SparseArray<String[]>[] slots = new SparseArray[] { a.slotA, a.slotB, a.slotC, a.slotD, a.slotE, a.slotF, a.slotG,
					a.slotH, a.slotI, a.slotJ };
			int[] group = { 0, 0, 2, 3, 2, 3, 4, 5, 6, 7, 4, 5, 6, 7, 8, 9, 9, 8 };
			String[] names = kemu > 0 && kemu <= group.length ? slots[group[kemu - 1]].get(index) : null;
			return names == null ? new String[0] : names;
		}

		/**
		 * Subjects by id, each with its modules (from the product's menu groups); all stages, or
		 * only those of the user's stage.
		 */
		public static SparseArray<Subject> getSubjects(boolean allStages) {
			SparseArray<Subject> subjects = new SparseArray<Subject>();
			boolean high = isHighSchool();
			for (int id = 1; id < Subjects.getSubjectCount(); id++) {
				boolean junior = false;
				for (int j : Subjects.middleSchoolIds) {
					junior |= j == id;
				}
				if (allStages || junior != high) {
					SparseArray<Subject> modules = new SparseArray<Subject>();
					for (MenuItem item : BaseConfig.buildMenu(id)) {
						modules.put(item.getIndex(), new Subject(item.getCode(), item.getName(), null, item.getIndex()));
					}
					subjects.put(id, new Subject(Subjects.getSubjectName(id), Subjects.getLabelByIndex(id), modules, id));
				}
			}
			return subjects;
		}
	}
}
