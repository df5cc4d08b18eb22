/*
 * Sets the grade to gaozhong and a study mode in the default SharedPreferences, then opens
 * MainActivity's study tab. It checks the course names and labels that StudyFragment shows: mode 2
 * lists the modules with the subject label, and mode 0 shows subject, chosen textbook and its
 * chapters.
 */
package com.dralera.android.fragment;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.activity.MainActivity;
import com.dralera.android.data.TextbookDataManager;
import com.dralera.android.entity.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The senior-high study modes list the chapters of the subject's textbook tree. */
@RunWith(RobolectricTestRunner.class)
public class StudyModesTest {

	@Test
	public void knowledgePointModeListsTheSubjectsModules() {
		// The grade is set before MainActivity is built so that the tab loads the senior-high
		// data.
		AppConfig2.setGrade("gaozhong");
		// first_choose_module false skips the first-time choice, and latest_choose_module picks
		// the mode. commit writes synchronously before the activity reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("first_choose_module", false).putInt("latest_choose_module", 2).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab2).performClick();
		// Idling runs the tab switch so StudyFragment exists with its list filled.
		shadowOf(Looper.getMainLooper()).idle();
		StudyFragment study = (StudyFragment) main.getSupportFragmentManager().findFragmentByTag("xuexi_tab_tag");
		List<String> names = new ArrayList<String>();
		for (Course c : study.courseItems)
			names.add(c.name);
		// The module names are compared in order as one string.
		assertEquals("[代数, 代数式, 几何图形, 图形变化, 函数, 方程与不等式（组）]", names.toString());
		assertEquals("数学", study.textbookText.getText().toString());
	}

	@Test
	public void textbookModeShowsTheSubjectAndTheChosenTextbooksChapters() {
		AppConfig2.setGrade("gaozhong");
		// The textbook for shuxue is chosen before the activity is built, so the label shows it.
		TextbookDataManager.setJiaocai("shuxue", "北师大版");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("first_choose_module", false).putInt("latest_choose_module", 0).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		StudyFragment study = (StudyFragment) main.getSupportFragmentManager().findFragmentByTag("xuexi_tab_tag");
		assertEquals("数学", study.subjectText.getText().toString());
		assertEquals("北师大版", study.textbookText.getText().toString());
		assertEquals("代数", study.chapterText1.getText().toString());
		// Index 4 holds 函数, the same order as the module list in the first test.
		assertEquals("函数", study.courseItems.get(4).name);
	}
}
