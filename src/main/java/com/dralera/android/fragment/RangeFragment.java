/*
 * Shows each province with two checkboxes, tagged "real" and "mock", whose states live in
 * ProvinceSettings objects. The list is read once in onCreate from the Database hash
 * "range_choose". When that hash is absent, it falls back to 31 provinces with both boxes checked.
 * changeCheck records an analytics event and updates the matching flag, and onDestroy writes the
 * whole list back under the same key.
 */
package com.dralera.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.base.ListBaseAdapter;
import com.dralera.android.model.ProvinceSettings;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RangeFragment extends BaseFragment {
	
	/**
	 * The same list instance is read by the adapter, changed by changeCheck and saved by
	 * saveRangeList.
	 */
	private ArrayList<ProvinceSettings> provinceList; //省份列表
	ProvinceAdapter provinceAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded in onCreate rather than onCreateView, so a rebuilt view gets a new adapter over
		// the same edited list.
		provinceList = getProviceList();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		provinceAdapter = new ProvinceAdapter(provinceList,getActivity());
		
		ListView listview = new ListView(getActivity());

		listview.setBackgroundColor(getResources().getColor(R.color.white));
		listview.setDividerHeight(2);
		listview.setDivider(getResources().getDrawable(R.drawable.home_list_item_divider_bg));
		
		// Row clicks and focus are turned off on the list; input comes only through each row's
		// checkboxes.
		listview.setClickable(false);
		listview.setFocusable(false);
		listview.setFocusableInTouchMode(false);
		
		listview.setAdapter(provinceAdapter);
		listview.setOnScrollListener(new RangeScrollListener(this));
		return listview;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	}

	final class ProvinceAdapter extends ListBaseAdapter {
		final RangeFragment fragment = RangeFragment.this;

		public ProvinceAdapter(ArrayList<?> data, Context context) {
			super(data, context);
		}
		@Override
		public final View getItemView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.range_list_item, null);
				holder.provinceName = (TextView) convertView.findViewById(R.id.provice);
				holder.realCheckBox = (CheckBox) convertView.findViewById(R.id.realquestion);
				holder.mockCheckBox = (CheckBox) convertView.findViewById(R.id.mockquestion);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ProvinceSettings province = (ProvinceSettings) items.get(position);
			holder.provinceName.setText(province.getProvice());
			// The flags are stored as checkbox tags, and then the checked state is set explicitly
			// both ways, because recycled rows keep the state of their previous province.
			holder.realCheckBox.setTag(province.isRealCheck());
			holder.mockCheckBox.setTag(province.isMockCheck());
			if((Boolean)holder.realCheckBox.getTag()){
				holder.realCheckBox.setChecked(true);
			}else
				holder.realCheckBox.setChecked(false);
			if((Boolean)holder.mockCheckBox.getTag())
				holder.mockCheckBox.setChecked(true);
			else
				holder.mockCheckBox.setChecked(false);
			
			// New listeners are made on every bind so they carry this row's holder and current
			// position.
			holder.realCheckBox.setOnClickListener(new RangeRealCheckListener(this,holder, position));
			holder.mockCheckBox.setOnClickListener(new RangeMockCheckListener(this, holder, position));
			return convertView;
		}

		final class ViewHolder {
			private TextView provinceName;
			CheckBox realCheckBox;
			CheckBox mockCheckBox;
		}
	}
	/**
	 * The label joins the province and the tag; for example, "北京:real" is tracked as
	 * "add-region-scope" when checked and "del-region-scope" when unchecked. A tag other than
	 * "real" or "mock" is still tracked but changes no flag.
	 */
	protected void changeCheck( String checkboxTag, int position,  boolean isChecked){

		ProvinceSettings province = provinceList.get(position);
		
		String label = province.getProvice()+":"+checkboxTag;
		
		if(isChecked){
			Analytics.trackEvent("setting", "add-region-scope", label , 3);
		}else{
			Analytics.trackEvent("setting", "del-region-scope", label  , 3);
		}
		
		if(checkboxTag.equals("real"))
			province.setRealCheck(isChecked);
		else if(checkboxTag.equals("mock"))
			province.setMockCheck(isChecked);

	}

	/**
	 * 获取可选省份列表
	 */
	private ArrayList<ProvinceSettings> getProviceList() {
		ArrayList<ProvinceSettings> provinceList = new ArrayList<ProvinceSettings>();
		// The stored shape is {"List":[{"provice":..., "realcheck":..., "mockcheck":...}]}, which
		// saveRangeList writes in the same form.
		String rangeList = Database.getHash("range_choose");
		if(rangeList != null){
			//获取json对象
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(rangeList);
				JSONArray jsonArray = jsonObject.getJSONArray("List");
				JSONObject json;
				for(int i = 0;i < jsonArray.length();i++){
					json = (JSONObject) jsonArray.get(i);
					provinceList.add(new ProvinceSettings(
							json.getString("provice"),
							json.getBoolean("realcheck"),
							json.getBoolean("mockcheck")));
				}
			} catch (Exception e) {
				// Provinces parsed before a failure are kept, so bad stored data yields a partial
				// or empty list rather than the defaults.
				e.printStackTrace();
			}
		}else{
			// Used only when no hash has been stored yet.
			provinceList.add(new ProvinceSettings("安徽", true, true));
			provinceList.add(new ProvinceSettings("北京", true, true));
			provinceList.add(new ProvinceSettings("福建", true, true));
			provinceList.add(new ProvinceSettings("甘肃", true, true));
			provinceList.add(new ProvinceSettings("广东", true, true));
			provinceList.add(new ProvinceSettings("广西", true, true));
			provinceList.add(new ProvinceSettings("贵州", true, true));
			provinceList.add(new ProvinceSettings("海南", true, true));
			provinceList.add(new ProvinceSettings("河北", true, true));
			provinceList.add(new ProvinceSettings("河南", true, true));
			provinceList.add(new ProvinceSettings("黑龙江", true, true));
			provinceList.add(new ProvinceSettings("湖北", true, true));
			provinceList.add(new ProvinceSettings("湖南", true, true));
			provinceList.add(new ProvinceSettings("吉林", true, true));
			provinceList.add(new ProvinceSettings("江西", true, true));
			provinceList.add(new ProvinceSettings("辽宁", true, true));
			provinceList.add(new ProvinceSettings("内蒙古", true, true));
			provinceList.add(new ProvinceSettings("宁夏", true, true));
			provinceList.add(new ProvinceSettings("青海", true, true));
			provinceList.add(new ProvinceSettings("山东", true, true));
			provinceList.add(new ProvinceSettings("山西", true, true));
			provinceList.add(new ProvinceSettings("陕西", true, true));
			provinceList.add(new ProvinceSettings("四川", true, true));
			provinceList.add(new ProvinceSettings("天津", true, true));
			provinceList.add(new ProvinceSettings("西藏", true, true));
			provinceList.add(new ProvinceSettings("新疆", true, true));
			provinceList.add(new ProvinceSettings("云南", true, true));
			provinceList.add(new ProvinceSettings("重庆", true, true));
			provinceList.add(new ProvinceSettings("江苏", true, true));
			provinceList.add(new ProvinceSettings("上海", true, true));
			provinceList.add(new ProvinceSettings("浙江", true, true));
		}
		return provinceList;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Selections are persisted only here, so changes reach the database once the fragment is
		// destroyed, not on each click.
		saveRangeList();
	}
	
	private void saveRangeList( ){
		//将省份列表存入数据库
		JSONObject jsonObject = new JSONObject( );
		JSONArray jsonArray = new JSONArray( );
		try {
			for(ProvinceSettings province : provinceList){
				JSONObject json = new JSONObject( );
				json.put("provice",province.getProvice());
				json.put("realcheck", province.isRealCheck());
				json.put("mockcheck", province.isMockCheck());
				jsonArray.put(json);
			}
			jsonObject.put("List", jsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		//将字符串格式的省份列表存入数据库
		Database.putHash("range_choose",jsonObject.toString());
	}
}
