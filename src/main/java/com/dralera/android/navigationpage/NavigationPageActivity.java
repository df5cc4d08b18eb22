/*
 * Sets up a vertical pager of navigation pages with a clickable title. onCreate records the screen
 * size and scales the collapsed and expanded heights to the screen. It then creates an empty
 * pageViews list and attaches a pager adapter, a page-change listener, a pager layout listener and
 * a title click listener, each given this activity. pageChanging starts false.
 */
package com.dralera.android.navigationpage;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;

import java.util.ArrayList;

public class NavigationPageActivity extends BaseActivity {
	
	/**
	 * Design-size heights in the units dpToPx expects; onCreate overwrites them with screen
	 * pixels, so they must be converted only once.
	 */
	float collapsedHeight = 170f;
	float expandedHeight = 230f;
	final int[] pageIcons = new int[]{R.drawable.page1, R.drawable.page2, R.drawable.page3};
	int highlightColor = 0xFF00BFFF;
	private int screenWidth;
	private int screenHeight;

	boolean pageChanging;
	boolean pageScrolled;

	View contentView;

	VerticalViewPager pager;
	ArrayList<ViewGroup> pageViews;
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_navigation);
		contentView = this.findViewById(R.id.content_layout);
		titleView = (TextView)this.findViewById(R.id.title_view);
		// Removes itself on its first call and does nothing else, using the pre-Jelly Bean method
		// name on older platforms.
		titleView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
							titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}else{
							titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					}
				});

		pageChanging = false;
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		// Must be read before the dpToPx calls below, which scale by it.
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;

		// On a 2368 px tall screen, 170 becomes 170 / 1184 * 2368 = 340 px.
		collapsedHeight = dpToPx(collapsedHeight);
        expandedHeight = dpToPx(expandedHeight);

		pageViews = new ArrayList<ViewGroup>();

		pager = (VerticalViewPager) findViewById(R.id.viewPager);
		pager.setAdapter(new NavigationPagerAdapter(this));
		pager.setOnPageChangeListener(new NavigationPageChangeListener(this));
		pager.getViewTreeObserver().addOnGlobalLayoutListener(new PagerGlobalLayoutListener(this));

		titleView.setOnClickListener(new TitleClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// scales a size designed for a 1184 px tall screen to the current screen height
	private float dpToPx(float dp){
		return dp / 1184f * screenHeight;
	}

	@Override
	public void goBack() {
		this.finish();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}
	
}
