/*
 * Builds the about screen each time the view is created. It fills the logo and label from
 * AppContext.config and the version name from PackageUtils for the hosting activity.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.android.AppContext;
import com.dralera.android.PackageUtils;
import com.dralera.android.base.BaseFragment;
import com.dralera.lib.R;

/**
 * The app's logo, name and version.
 */
public class AboutFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Not attached to container here; the fragment framework adds the returned view itself.
		View view = inflater.inflate(R.layout.fragment_about, container, false);
		((ImageView) view.findViewById(R.id.about_logo)).setImageResource(AppContext.config.getIntOption("logo"));
		((TextView) view.findViewById(R.id.about_name)).setText(AppContext.config.getLabel());
		((TextView) view.findViewById(R.id.about_version)).setText("版本 " + PackageUtils.getVersionName(getActivity()));
		return view;
	}
}
