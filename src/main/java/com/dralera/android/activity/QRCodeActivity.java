/*
 * Shows the scan screen layout under a toolbar with a white title and a back icon. Navigation
 * clicks on that toolbar go to NavigationClickListener3.
 */
package com.dralera.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;

public class QRCodeActivity extends BaseActivity {

	@InjectView(2131624167)
	Toolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_qrcode_aty);
		ButterKnife.inject(this);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setTitle("扫一扫");// 给一个title
		mToolbar.setLogoDescription("扫一扫");
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setNavigationIcon(R.drawable.ic_back);
		mToolbar.setNavigationOnClickListener(new NavigationClickListener3(this));
	}

	@Override
	public boolean hasFragment() {
		// Unlike the other activities in this set, this one reports true from hasFragment.
		return true;
	}

	@Override
	public void goBack() {
		finish();
	}

}
