/*
 * Reads a MessageBean from the intent and fills a title view, a content view and a web view from
 * it. The optional "notifydetail-flag" extra replaces the default action bar title. Empty fields
 * hide their views rather than leaving blank space. The delete item asks for confirmation and
 * passes the dialog to ClearNotifyDetailDialogListener.
 */
package com.dralera.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dralera.android.base.BaseActivity;
import com.dralera.android.model.MessageBean;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.DraleraWebView;
import com.dralera.lib.R;

/**
 * One notice ("Message" extra): its title, its content and its link in a web view. A stored
 * notice (one with an id) can be deleted.
 */
public class NotifyDetailActivity extends BaseActivity {

	MessageBean message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifydetail);
		// The intent must carry the "Message" extra, because the lines below use it without a null
		// check.
		message = (MessageBean) getIntent().getSerializableExtra("Message");
		CharSequence flag = getIntent().getCharSequenceExtra("notifydetail-flag");
		actionBar = ActionBarHelper.setup(this, actionBar);
		// When there is no flag extra, the default title "通知详情" is used.
		actionBar.setTitle(flag == null ? "通知详情" : flag);

		show((TextView) findViewById(R.id.notifydetail_title), message.getTitle());
		show((TextView) findViewById(R.id.notifydetail_content), message.getContent());
		DraleraWebView webView = (DraleraWebView) findViewById(R.id.notifydetail_webview);
		// A null or empty link hides the web view, and nothing is loaded.
		if (TextUtils.isEmpty(message.getLink())) {
			webView.setVisibility(View.GONE);
		} else {
			webView.loadUrl(message.getLink());
		}
	}

	/**
	 * Sets the text and collapses the view when the text is null or empty. A notice with no
	 * content therefore shows only its title.
	 */
	private static void show(TextView view, String text) {
		view.setText(text);
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu id 1 here is the id checked in onOptionsItemSelected.
		if (message.getId() != null) {
			menu.add(0, 1, 0, "删除").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Picking the item only opens the confirmation dialog, and nothing is deleted here.
		if (item.getItemId() == 1) {
			ConfirmDialog dialog = ConfirmDialog.create(this);
			dialog.setMessage("确定删除通知？").setPositiveText("确定").setNegativeText("取消").build()
					.setListener(new ClearNotifyDetailDialogListener(this, dialog)).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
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
