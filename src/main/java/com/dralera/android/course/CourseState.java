package com.dralera.android.course;

import com.dralera.android.Subjects;
import com.dralera.android.storage.Database;

/**
 * The study tab's current choice, kept across launches: subject (by name), the module chosen in it,
 * the subject of the knowledge-point mode, the textbook chapter and the course item.
 */
public final class CourseState {

	public static String getSubject() {
		String subject = Database.getHash("course_subject");
		return subject == null ? Subjects.getLabelByIndex(Subjects.getCurrentSubject()) : subject;
	}

	/** A new subject starts with no module chosen. */
	public static void setSubject(String subject) {
		Database.putHash("course_subject", subject);
		Database.deleteHash("course_module_name");
	}

	public static String getModuleName() {
		return Database.getHash("course_module_name");
	}

	public static void setModuleName(String name) {
		Database.putHash("course_module_name", name);
	}

	public static String getModuleSubject() {
		String subject = Database.getHash("course_module_subject");
		return subject == null ? getSubject() : subject;
	}

	public static void setModuleSubject(String subject) {
		Database.putHash("course_module_subject", subject);
	}

	public static String getChapterId() {
		return Database.getHash("course_chapter_id");
	}

	public static void setChapterId(String id) {
		Database.putHash("course_chapter_id", id);
	}

	public static String getCurrentItem() {
		return Database.getHash("course_current_item");
	}

	public static void setCurrentItem(String item) {
		Database.putHash("course_current_item", item);
	}
}
