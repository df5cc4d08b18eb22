/*
 * Base for build configurations, holding the server URLs as static fields and per-build values as
 * protected fields that subclasses fill in. The static block derives the API and static-asset URLs
 * from the production base. initEnvironment, called at application start, may switch them to the
 * test server and must run before the URLs are handed to the HTTP client and web view. buildMenu
 * turns one of the nine icon groups of AppContext.config into menu items, chosen by a numeric
 * flag. getPages feeds it the current subject number, which reload restores from the database.
 */
package com.dralera.android.sys;

import android.os.Build;

import com.dralera.android.AppContext;
import com.dralera.android.PackageUtils;
import com.dralera.android.Subjects;
import com.dralera.android.model.IconEntry;
import com.dralera.android.model.MenuItem;
import com.dralera.android.storage.Database;
import com.dralera.android.web.AssetWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public abstract class BaseConfig implements AppConfig {
	public static String baseUrl = "https://www.app.example";
        public static String staticUrl;
	public static String apiUrl;
	static {
		apiUrl = baseUrl + "/api/v1";
                staticUrl = baseUrl + "/static/app/";
	}

        protected int stage = 0;
	protected int grade = 0;
	protected String firstTag = null;
	protected String secondTag = null;
	protected String extraTag = null;

	protected int lowerBound = 0;
	protected int upperBound = 0;

	/**
	 * Runs during construction of the base class, before subclass field initializers, so an
	 * override that reads its own fields sees them still at their defaults.
	 */
	protected String productCode = getProductCode();
	protected int questionCount = 8;
	protected int planMinutes = 12;

	public static void initEnvironment(){
		String channel = PackageUtils.getMetaData(DraleraApp.getAppContext(), "UMENG_CHANNEL");
		// The channel comes from the "UMENG_CHANNEL" manifest meta-data, and the listed channel
		// names select the test server.
		if (channel.equals("q1w2e3r4") || channel.equals("test") || channel.equals("dralera.com")) {
			baseUrl = "https://test.app.example";
			apiUrl = baseUrl + "/api/v1";
			staticUrl = baseUrl + "/static/app/";
		}
		// Below API 11 the static pages load from the bundled asset folder instead of the server,
		// whichever base URL was chosen.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			staticUrl = "file:///android_asset/app/";
		}
                AssetWebViewClient.setAssetBaseUrl(staticUrl);
	}

	public static boolean isDevMode() {
		return false;
	}

        public static String getDefaultGrade(){
                return "chuzhong";
        }

	public static String getBaseUrl(){
		return baseUrl;
	}

        public static String getStaticUrl() {
            return staticUrl;
        }

	public static String getApiUrl(){
		return apiUrl;
	}

	/**
	 * Flags map to groups in pairs, e.g. 3 or 5 give group 3 and 7 or 11 give group 4; any
	 * unlisted value, 0 included, falls back to group 1.
	 */
	public static ArrayList<MenuItem> buildMenu(int flags) {
		IconEntry itemList[];
		ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
		menuItems.removeAll(menuItems);
		if (flags == 3 || flags == 5) {
			itemList = AppContext.config.getGroup3();
		} else if (flags == 2 || flags == 1) {
			itemList = AppContext.config.getGroup1();
		} else if (flags == 6 || flags == 4) {
			itemList = AppContext.config.getGroup2();
		} else if (flags == 7 || flags == 11) {
			itemList = AppContext.config.getGroup4();
		} else if (flags == 8 || flags == 12) {
			itemList = AppContext.config.getGroup5();
		} else if (flags == 9 || flags == 13) {
			itemList = AppContext.config.getGroup6();
		} else if (flags == 10 || flags == 14) {
			itemList = AppContext.config.getGroup7();
		} else if (flags == 15 || flags == 18) {
			itemList = AppContext.config.getGroup8();
		} else if (flags == 16 || flags == 17) {
			itemList = AppContext.config.getGroup9();
		} else {
			itemList = AppContext.config.getGroup1();
		}
		// Copies icon, code, pressed icon, index and name from each entry into a new item, keeping
		// the group's order.
		for (IconEntry entry : itemList) {
			MenuItem menuItem = new MenuItem();
			menuItem.setIcon(entry.getIconId());
			menuItem.setCode(entry.getCode());
			menuItem.setIconPress(entry.getIconPressId());
			menuItem.setIndex(entry.getIndex());
			if (flags == 1){
				int subject = SubjectUtil.getSubject();
				menuItem.setName(entry.getIconName());
			}else if(flags == 1&&entry.getIndex()==8){
				menuItem.setName("概率与统计");
			}else if (flags == 1&&entry.getIndex()==6) {
				menuItem.setName("立体几何");
			}else{
				menuItem.setName(entry.getIconName());
			}
			menuItems.add(menuItem);
		}
		return menuItems;
	}

	public final String getFirstTag(){
		return firstTag;
	}

	public final String getSecondTag(){
		return secondTag;
	}

	public final int getLowerBound() {
		return lowerBound;
	}

	public final int getUpperBound() {
		return upperBound;
	}

	public abstract boolean isTrial();

	public abstract String getProductCode();

	public abstract boolean isVipEnabled();

	public abstract IconEntry[] getMenuItems();

	public final int getStage(){
		return stage;
	}

	public final int getGrade(){
		return grade;
	}

	public final int getQuestionCount(){
		return questionCount;
	}

	public abstract int[] getSectionIds();

	/** The modules of the current subject, as the menu lists them. */
	public MenuItem[] getPages() {
		// The current subject number is passed as the menu flag.
		ArrayList<MenuItem> pages = buildMenu(Subjects.getCurrentSubject());
		return pages.toArray(new MenuItem[pages.size()]);
	}

	/** Takes the current subject back from the stored menu selection. */
	public void reload() {
		// The stored value is a JSON object whose "current_kemu" field holds the subject number.
		String menu = Database.getHash("menu_info_kemu_index_v2");
		if (menu != null) {
			try {
				Subjects.setCurrentSubject(new JSONObject(menu).getInt("current_kemu"));
			} catch (JSONException e) {
				// no subject stored yet
			}
		}
	}

	/**
	 * Both refresh and ensureLoaded just re-read the stored subject.
	 */
	public void refresh() {
		reload();
	}

	public void ensureLoaded() {
		reload();
	}

	public int getUserSubject() {
		return SubjectUtil.getSubject();
	}

	public int getTargetSubject() {
		return SubjectUtil.getSubject();
	}

	public String getStageName() {
		return getDefaultGrade();
	}

	/**
	 * Returns two values in fixed order, question count then plan minutes, which are 8 and 12
	 * unless a subclass changes them.
	 */
	public int[] getSettings() {
		return new int[] { questionCount, planMinutes };
	}

	public String prepareShare() {
		return getName();
	}
}
