/*
 * Lists provinces or regions sorted and indexed by the first letter of their pinyin, under a
 * header row showing the province found by location. initViews reads the stored and located
 * provinces. It then builds the CityItem list from a domestic or foreign string array, chosen by
 * AppConfig2.isDomestic, and fills the side bar letters. Finally it sorts the list and wires the
 * adapter and the listeners. The province_report extra sets isProvinceReport, defaulting to true.
 */
package com.dralera.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.util.LocationUtil;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.widget.SideBar.CityComparator;
import com.dralera.widget.SideBar.CityItem;
import com.dralera.widget.SideBar.PinyinConverter;
import com.dralera.widget.SideBar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ProvinceActivity extends BaseActivity {

	private PinyinConverter pinyinConverter;
	/**
	 * Must be filled before createLocationHeader runs, because findProvinceName scans it.
	 */
	private List<CityItem> cityItems;

	@InjectView(2131624308)
	Toolbar mToolbar;
	@InjectView(R.id.side_bar)
	SideBar sideBar;
	@InjectView(R.id.dialog)
	TextView dialog;
	/**
	 * Not injected: initViews looks it up with findViewById.
	 */
	ListView provinceListView;
	/** 从上一个页面获得 */
	boolean isProvinceReport = true;

	public ProvinceActivity() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province);
		ButterKnife.inject(this);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setTitle("参考省份");// 给一个title
		mToolbar.setLogoDescription("参考省份");
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setNavigationIcon(R.drawable.ic_back);

		isProvinceReport = getIntent().getBooleanExtra("province_report", true);
		initViews();
	}

	private void initViews() {
		String city = UserProfile.getProvince();
		// The stored province is normalized before being kept as currentProvince. locatedProvince
		// feeds the header row.
		this.currentProvince = city = LocationUtil.normalizeProvince(city);
		this.locatedProvince = LocationUtil.getLocatedProvince();
		pinyinConverter = PinyinConverter.getInstance();
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new CityIndexTouchListener(this));
		provinceListView = (ListView) findViewById(R.id.listview_list);
		provinceListView.setOnItemClickListener(new CityItemClickListener(this));
		String[] cityNames;
		if (AppConfig2.isDomestic()) {
			cityNames = getResources().getStringArray(R.array.domestic_cities);
			cityItems = buildCityList(cityNames);
		} else {
			cityNames = getResources().getStringArray(R.array.foreign_cities);
			cityItems = buildCityList(cityNames);
		}
		// Sorting happens after buildCityList has already set the side bar letters. The list order
		// therefore comes from CityComparator, while the side bar order comes from sorting the
		// letters.
		Collections.sort(cityItems, new CityComparator());
		provinceAdapter = new ProvinceListAdapter(this, this, cityItems);
		// The header is added before setAdapter, as ListView needs on older platform versions.
		// Because of it, positions passed to the item click listener are offset by one.
		provinceListView.addHeaderView(createLocationHeader());
		provinceListView.setAdapter(provinceAdapter);
	}

	private View createLocationHeader() {
		View header = getLayoutInflater().inflate(R.layout.item_location_header, null);
		TextView tv_letter = (TextView) header.findViewById(R.id.textView_item_sidebar_letter);
		TextView tv_title = (TextView) header.findViewById(R.id.textView_item_sidebar_name);

		tv_letter.setText("自动定位");
		tv_title.setText(findProvinceName(this.locatedProvince));
		tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_location), null,
				null, null);
		tv_title.setCompoundDrawablePadding(24);
		return header;
	}

	/**
	 * Each name becomes a CityItem whose letter is the upper-cased first character of its pinyin.
	 * A name whose first character is outside A–Z gets no letter but stays in the list. Side bar
	 * letters are collected once each and sorted before sideBar.setIndexText.
	 */
	private List<CityItem> buildCityList(String[] cityNames) {
		List<CityItem> cityItems = new ArrayList<CityItem>();
		ArrayList<String> sideBarList = new ArrayList<String>();
		for (int i = 0; i < cityNames.length; i++) {
			CityItem item = new CityItem();
			item.setName(cityNames[i]);
			String pinyin = pinyinConverter.toPinyin(cityNames[i]);
			String letter = pinyin.substring(0, 1).toUpperCase();
			if (letter.matches("[A-Z]")) {
				// A pinyin starting with zhongqing is filed under C instead of Z. For example,
				// pinyins beijing, baoding and zhongqing give letters B, B and C, and the side bar
				// shows B, C.
				if (pinyin.startsWith("zhongqing")) {
					letter = "C";
					item.setLetter("C");
				} else
					item.setLetter(letter.toUpperCase());
				if (!sideBarList.contains(letter))
					sideBarList.add(letter);
			}
			cityItems.add(item);
		}
		Collections.sort(sideBarList);
		sideBar.setIndexText(sideBarList);
		return cityItems;
	}

	/**
	 * Returns the first item, in sorted order, whose name contains the given text, so a shorter
	 * name can match a longer list entry. A null or empty name, or no match, gives the
	 * unknown-province label.
	 */
	private String findProvinceName(String name) {

		if (!TextUtils.isEmpty(name)) {
			Iterator<CityItem> it = cityItems.iterator();
			while (it.hasNext()) {
				CityItem cityItem = (CityItem) it.next();
				if (cityItem.getName().contains(name)) {
					return cityItem.getName();
				}
			}
		}
		return "未知省份";
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	ProvinceListAdapter provinceAdapter;
	// 当前省份
	String currentProvince;
	


	// 自动定位得到的省份
	String locatedProvince;
}
