package com.dralera.android.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.android.base.BaseActivity;
import com.dralera.android.model.NewsItem;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.ImageHelper;
import com.dralera.lib.R;

/**
 * The banner's news item ("news_url" extra): its title and picture. Opening it marks the banner
 * message read, so the home screen stops showing it.
 */
public class NewsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		NewsItem item = (NewsItem) getIntent().getSerializableExtra("news_url");
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle(item.getTitle());
		((TextView) findViewById(R.id.news_title)).setText(item.getTitle());
		ImageHelper.displayHeadPlain((ImageView) findViewById(R.id.news_image), item.getImg_url());
		MessageProxy.markAsRead(item.getId());
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}
}
