/*
 * Shows the course screen for the current subject: a horizontally scrolling bar of course tabs
 * above a ViewPager that holds one CourseMenuFragment per course, or an empty-state view when
 * there are no folders. loadMenus reads the saved subject entry ("tongbu-title") and the textbook
 * map, then picks the folder list, either the senior-school one or the per-textbook one. It fills
 * the static courses list, and buildTitleTabs and setupPager build tabs and pages from that list
 * in the same order, so tab tag i addresses page i. onResume compares the senior-school flag, user
 * code and chosen textbook with the values captured at the last load, and reloads when any of them
 * differs. onViewCreated must run first, since it binds the views and creates the list and the
 * adapter.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dralera.android.AppConfig2;
import com.dralera.android.Subjects;
import com.dralera.android.data.TextbookDataManager;
import com.dralera.android.drawable.RoundedDrawable;
import com.dralera.android.entity.Subject;
import com.dralera.android.entity.SubjectTextbook;
import com.dralera.android.storage.Database;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.util.Logger;
import com.dralera.android.view.EmptyView;
import com.dralera.android.view.SubjectPopup;
import com.dralera.widget.dialog.DialogBuilder;
import com.dralera.chuzhong.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseFragment extends TitleFragment implements
		View.OnClickListener {

	/**
	 * User code captured at the last load; onResume compares the current code against it to detect
	 * a switched account.
	 */
	private String lastSyncKey;
	/**
	 * Textbook chosen for rootSubject at the last load; while it is null, onResume never reports a
	 * textbook change.
	 */
	private String textbookVersion;
	private SubjectTextbook currentSubject;
	/**
	 * Subject code whose folders are shown; in senior mode it can differ from currentSubject.kemu,
	 * because a non-senior code falls back to gaozhongshuxue.
	 */
	private String rootSubject;
	HorizontalScrollView titleBar;
	private LinearLayout titleContainer;
	/**
	 * A third of the screen width, used for both the cursor and every tab, so three tabs fill the
	 * bar; on a 1080 px wide screen each is 360 px.
	 */
	int cursorWidth;
	ImageView titleCursor;
	ViewPager viewPager;
	/**
	 * Parsed "tongbu-first-menu" entry, keyed by root id, whose value is the course id to open
	 * first.
	 */
	JSONObject firstMenuJson;
	CoursePagerAdapter pagerAdapter;
	private EmptyView emptyView;
	/**
	 * Set by loadMenus; showSetTextbookDialog and showSubjectPicker read it to skip senior-mode
	 * subjects or prompts.
	 */
	private boolean isGaoZhong = false;
	boolean loaded;
	/**
	 * Static, so it is shared by every instance; each loadMenus empties it and refills it before
	 * tabs and pages are built from it.
	 */
	static ArrayList<CourseFragment$Course> courses;
	private SubjectPopup subjectPopup;
	int titleItemWidth;
	int titleItemHeight;
	int cursorOffset;

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_course, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupListeners();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		titleBar = (HorizontalScrollView) view.findViewById(R.id.titlebar);
		titleContainer = (LinearLayout) view.findViewById(R.id.title_content);
		titleCursor = (ImageView) view.findViewById(R.id.title_cursor);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		cursorWidth = dm.widthPixels / 3;
		titleCursor.getLayoutParams().width = cursorWidth;
		courses = new ArrayList<CourseFragment$Course>();

		int round = (int) TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						5,
						getResources().getDisplayMetrics());

		RoundedDrawable bg = new RoundedDrawable(round, round, 0, 0, false, getResources()
				.getColor(R.color.day_wholepage_bg_color));
		viewPager.setBackgroundDrawable(bg);
		pagerAdapter = new CoursePagerAdapter(this, getChildFragmentManager());
		// loadMenus runs before the dialog check because the check reads isGaoZhong, which
		// loadMenus sets.
		loadMenus();
		showSetTextbookDialog();
	}

	/**
	 * Prompts only outside senior mode, and only when the textbook map lacks "hasSet" true; the
	 * positive button hands off to SetTextbookClickListener.
	 */
	private void showSetTextbookDialog() {
		if (isGaoZhong) {
			return;
		}
		boolean hasSet = TextbookDataManager.getJiaocaiData().optBoolean("hasSet",
				false);
		if (!hasSet) {
			// show dialog
			final DialogBuilder dialog = DialogBuilder.create(getActivity());

			dialog.setNegativeText("取消").setMessage("设置教材\n题库才能私人定制哦")

					.setPositiveText("马上设置")
					.setOnPositiveClickListener(new SetTextbookClickListener(this, dialog))

					.show();
		}

	}

	final void loadMenus() {

		JSONObject jcObj;

		// Clears the previous tabs, courses and pager children and scrolls the bar back to the
		// start, so a reload does not append to old content.
		titleContainer.removeAllViews();
		courses.removeAll(courses);
		viewPager.removeAllViews();
		titleBar.scrollTo(0, 0);

		// Records the user code for this load; onResume reloads when it later differs.
		lastSyncKey = UserProfile.getUserCode();
		jcObj = TextbookDataManager.getJiaocaiData();// jiaocai_data

		lastSyncKey = UserProfile.getUserCode();
		String str = Database
				.getHash("tongbu-title");
		JSONObject currentjcObj = null;
		try {
			// Without a saved subject entry, a fixed senior-maths entry is used as the default.
			if (str == null) {
				currentjcObj = new JSONObject();
				currentjcObj.put("id", "549a799936ec35339f273ccc");
				currentjcObj.put("kemu", "gaozhongshuxue");
				currentjcObj.put("name", "人教A版");

			} else {
				currentjcObj = new JSONObject(str);
			}
			currentSubject = new Gson().fromJson(currentjcObj.toString(),
					SubjectTextbook.class);
			// The textbook map, keyed by subject code, overrides the textbook in the saved entry;
			// when the key is absent the saved value stays.
			String jiaocai = jcObj.optString(currentSubject.kemu, null);
			if (jiaocai != null)
				currentSubject.jiaocai = jiaocai;

			// Read on every load; onResume compares the live value with this one.
			isGaoZhong = AppConfig2.ApiUrls.isHighSchool();

			Logger.debug("isGS=" + isGaoZhong);

			rootSubject = currentSubject.kemu;
			textbookVersion = currentSubject.jiaocai;

			JSONObject foldersObject;
			if (isGaoZhong) {
				if (!isGaoZhongKemu(rootSubject)) {
					rootSubject = "gaozhongshuxue";
				}
				foldersObject = TextbookDataManager.getGaoZhongFolders(rootSubject);
			} else {
				foldersObject = TextbookDataManager
						.getFolders(rootSubject, currentSubject.jiaocai);
			}

			String rootid = null;
			JSONArray fMenusArray = foldersObject.optJSONArray("list");
			Logger.debug("fMenusArray:"+fMenusArray);
			// A missing or empty list hides the bar and pager and shows the empty view, which is
			// created once, added to the bar's parent and reused on later loads.
			if (fMenusArray == null || fMenusArray.length() <= 0) {
				titleBar.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				if (emptyView == null) {
					emptyView = new EmptyView(getActivity());
					emptyView.setMessage("老师正在快马加鞭地制作中\n请耐心等待...");
					emptyView.setBackgroundColor(getResources().getColor(
							R.color.day_wholepage_bg_color));
					((ViewGroup) titleBar.getParent()).addView(emptyView);
				}
				emptyView.setIcon(R.drawable.list_empty_icon);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				titleBar.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.VISIBLE);
				if (emptyView != null) {
					emptyView.setVisibility(View.GONE);
				}
				// If "rootid" is absent or an entry lacks "id" or "name", the exception ends
				// parsing; entries added before it are kept, and tabs and pages are still built
				// from them.
				try {
					rootid = foldersObject.getString("rootid");
					for (int i = 0; i < fMenusArray.length(); i++) {
						JSONObject o = fMenusArray.getJSONObject(i);
						CourseFragment$Course f = new CourseFragment$Course();
						f.id = o.getString("id");
						f.name = o.getString("name");
						// Null when absent, in which case buildTitleTabs labels the tab with name
						// instead.
						f.altName = o.optString("alt_name", null);
						courses.add(f);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				buildTitleTabs();
				setupPager(rootid);
			}
			// The title comes from rootSubject, so a senior-mode fallback shows the fallback
			// subject's label.
			setTitleText(Subjects.getSubjectLabel(rootSubject), true);

		} catch (JSONException e2) {

			// Any JSON failure above, such as an unparsable saved entry, only prints; the views
			// keep whatever state was reached before it.
			e2.printStackTrace();
		}
	}

	/**
	 * Compares case-insensitively, and only these five codes count as senior subjects.
	 */
	private boolean isGaoZhongKemu(final String kemu) {
		return kemu.equalsIgnoreCase("gaozhongshuxue")
				|| kemu.equalsIgnoreCase("gaozhongyuwen")
				|| kemu.equalsIgnoreCase("gaozhonglishi")
				|| kemu.equalsIgnoreCase("gaozhongwuli")
				|| kemu.equalsIgnoreCase("gaozhongyingyu");
	}

	private void setupListeners() {
		titleView.setOnClickListener(new CourseTitleClickListener(this));
	}

	private void buildTitleTabs() {

		int itemHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 44, getResources()
						.getDisplayMetrics());

		for (int i = 0; i < courses.size(); i++) {
			CourseFragment$Course course = courses.get(i);
			RelativeLayout r = new RelativeLayout(getActivity());
			TextView text = new TextView(getActivity());
			text.setSingleLine(true);
			text.setTextColor(0xffffffff);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			if (course.altName != null) {
				text.setText(course.altName);
			} else {
				text.setText(course.name);
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			r.addView(text, lp);
			titleContainer.addView(r, cursorWidth, itemHeight);
			r.setOnClickListener(this);
			// The tab index is stored as the tag; onClick reads it back as the pager position.
			r.setTag(i);
		}

		// 初始状态
		titleCursor.clearAnimation();
	}

	/**
	 * Builds one CourseMenuFragment per course and opens the page whose course id matches the
	 * saved first menu for rootid, defaulting to 0. For example, with a saved entry {"r1":"c2"},
	 * courses c1, c2, c3 and rootid "r1", selected becomes 1.
	 */
	private void setupPager(String rootid) throws JSONException {
		int selected = 0;
		String firstMenuSaved = Database
				.getHash("tongbu-first-menu");

		if (firstMenuSaved == null) {
			firstMenuJson = new JSONObject();
		} else {
			firstMenuJson = new JSONObject(firstMenuSaved);
		}
		String firstMenu = firstMenuJson.optString(rootid, "");

		ArrayList<Fragment> list = new ArrayList<Fragment>();
		CourseFragment$Course course;
		for (int i = 0; i < courses.size(); i++) {
			course = courses.get(i);
			Bundle args = new Bundle();
			args.putString("rootid", rootid);
			args.putString("rootname", course.name);
			// If two courses share the matching id, the later index wins.
			if (course.id.equals(firstMenu)) {
				selected = i;
			}
			args.putString("id", course.id);
			args.putString("rootkemu", rootSubject);
			list.add(CourseMenuFragment.newInstance(args));
		}

		// The fragments are set before the adapter is attached, so the pager reads the full list
		// from the start.
		pagerAdapter.setFragments(list);
		viewPager.setAdapter(pagerAdapter);
		TitlePageChangeListener pageChangeListener = new TitlePageChangeListener(this);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// The selected page is set after the page listener is attached; TitleLayoutListener
		// receives that same index and listener and runs on the bar's next layout pass.
		viewPager.setCurrentItem(selected);

		titleBar.getViewTreeObserver().addOnGlobalLayoutListener(
				new TitleLayoutListener(this, pageChangeListener, selected));
	}

	@Override
	public void onClick(View v) {
		// The tag is the tab index set in buildTitleTabs, which equals the pager position.
		int id = (Integer) v.getTag();
		viewPager.setCurrentItem(id);
	}

	/**
	 * Opens the subject picker (the popup lists its own subjects; the list built here is not shown);
	 * the subject picked becomes the course subject.
	 */
	protected void showSubjectPicker() {
		// The popup is created once and reused; its select listener is replaced on each call.
		if (subjectPopup == null) {
			subjectPopup = new SubjectPopup(getActivity());
		}
		subjectPopup.setSubjectSelectListener(new SubjectSelectedListener(this));
		ArrayList<SubjectTextbook> list = new ArrayList<SubjectTextbook>();
		SparseArray<Subject> subjects = AppConfig2.ApiUrls.getSubjects(false);
		Subject s;
		SubjectTextbook subjectTextbook;
		for (int i = 0; i < subjects.size(); i++) {
			s = subjects.valueAt(i);
			subjectTextbook = new SubjectTextbook();
			subjectTextbook.kemu = s.getCode();
			// In senior mode, non-senior codes are skipped; otherwise each entry takes its
			// textbook from the map, or "" when the code is absent.
			if (isGaoZhong) {
				if (!isGaoZhongKemu(s.getCode()))
					continue;
			} else {
				subjectTextbook.jiaocai = TextbookDataManager.getJiaocaiData()
						.optString(s.getCode());
			}
			subjectTextbook.icon = getKemuIcon(subjectTextbook.kemu);
			// Marks the entry equal to the current subject, so the popup can flag it.
			if (subjectTextbook.equals(currentSubject)) {
				subjectTextbook.flag = true;
			}
			list.add(subjectTextbook);
		}

		subjectPopup.show(titleView);
	}

	/**
	 * Maps the junior and senior code of a subject to the same drawable, and "quanbu" to its own;
	 * an unknown code returns 0.
	 */
	private int getKemuIcon(String code) {
		int res = 0;
		switch (code) {
		case "chuzhongshuxue":
		case "gaozhongshuxue":
			res = R.drawable.shuxue_item;
			break;
		case "chuzhongyuwen":
		case "gaozhongyuwen":
			res = R.drawable.yuwen_item;
			break;
		case "chuzhongyingyu":
		case "gaozhongyingyu":
			res = R.drawable.yingyu_item;
			break;
		case "chuzhongwuli":
		case "gaozhongwuli":
			res = R.drawable.wuli_item;
			break;
		case "chuzhonghuaxue":
		case "gaozhonghuaxue":
			res = R.drawable.huaxue_item;
			break;
		case "chuzhongdili":
		case "gaozhongdili":
			res = R.drawable.dili_item;
			break;
		case "chuzhonglishi":
		case "gaozhonglishi":
			res = R.drawable.lishi_item;
			break;
		case "chuzhongzhengzhi":
		case "gaozhongzhengzhi":
			res = R.drawable.zhengzhi_item;
			break;
		case "chuzhongshengwu":
		case "gaozhongshengwu":
			res = R.drawable.shengwu_item;
			break;
		case "quanbu":
			res = R.drawable.all_item;
			break;
		default:
			break;
		}
		return res;
	}

	@Override
	public void onResume() {
		super.onResume();
		boolean textbookChanged = false;
		// True when the senior mode has changed since the menus were last loaded.
		boolean gaozhongModeOff = isGaoZhong != AppConfig2.ApiUrls.isHighSchool();
		String lastNewSyncKey = UserProfile.getUserCode();

		// A null user code never counts as a change.
		boolean syncKeyChanged = lastNewSyncKey == null ? false : !lastNewSyncKey
				.equals(lastSyncKey);

		try {
			// root kemu jiaocai id
			JSONObject jcObj = TextbookDataManager.getJiaocaiData();
			// getString throws when rootSubject has no entry, which jumps to the catch with
			// textbookChanged still false.
			String selected = jcObj.getString(rootSubject);
			if (textbookVersion != null) {
				textbookChanged = !textbookVersion.equals(selected);
			}
			Logger.debug("mCurrentJC:" + textbookVersion + " ; jcObj.getString(rootkemu):"
					+ jcObj.getString(rootSubject));

			// Rewrites the saved subject entry with the new textbook, keeping its icon; this
			// happens only when an entry exists, and a missing "icon" throws into the catch.
			if (textbookChanged) {
				String str = Database
						.getHash("tongbu-title");
				if (str != null) {
					JSONObject currenttitlejcObj = new JSONObject(str);

					SubjectTextbook cj = new SubjectTextbook();
					cj.kemu = rootSubject;
					cj.flag = true;
					cj.icon = currenttitlejcObj.getInt("icon");
					cj.jiaocai = selected;
					String format = new Gson().toJson(cj);
					Logger.info("format tongbu obj->" + format);
					Database
							.putHash("tongbu-title", format);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any one of the three changes reloads the tabs and pages.
		if (gaozhongModeOff || syncKeyChanged || textbookChanged) {
			loadMenus();
		}
	}

}
