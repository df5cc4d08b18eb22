/*
 * Loads the stored nickname from the Database hash and watches edits through NickNameTextWatcher.
 * The options menu builds a save item that is enabled only for a changed, non-empty trimmed name.
 * Saving shows a loading dialog through postExecute and posts the name to /users/info with
 * UpdateNickNameCallback. The callback holds the name and the dialog. Dismissing the dialog runs
 * NickNameBackListener.
 */
package com.dralera.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.lib.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Edits the nickname; the save item is enabled while the text is a new, non-empty name, and the
 * screen closes once the loading dialog has shown the outcome.
 */
public class ProfileNickNameActivity extends BaseThemeActivity {

	private EditText nickEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_nickname);
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle("编辑昵称");
		actionBar.show();
		nickEdit = (EditText) findViewById(R.id.edit_nickname);
		// The value is null when no nickname was ever stored, and then the field starts empty.
		String nick = Database.getHash("nick");
		if (nick != null) {
			nickEdit.setText(nick);
			// Puts the cursor after the loaded name so typing appends to it.
			nickEdit.setSelection(nickEdit.length());
		}
		// The watcher is attached after the initial setText, so loading the stored name does not
		// trigger it.
		nickEdit.addTextChangedListener(new NickNameTextWatcher(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The text is trimmed for the check. With "Tom" stored, typing " Tom " trims to "Tom" and
		// disables save. An empty field also disables save.
		String nick = nickEdit.getText().toString().trim();
		MenuItem item = menu.add(0, 1, 0, "保存");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setEnabled(!TextUtils.isEmpty(nick) && !nick.equals(Database.getHash("nick")));
		// Returning true shows the menu containing the save item.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			// The name is trimmed the same way as in the enable check, so the saved value matches
			// what was checked.
			save(nickEdit.getText().toString().trim());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void save(String nick) {
		LoadingDialog progressHUD = LoadingDialog.newLoading(this);
		progressHUD.setMessage("保存中");
		progressHUD.setDismissCallback(new NickNameBackListener(this));
		postExecute(new ShowProgressRunnable(this, progressHUD));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sent as form fields, with "_method" set to POST next to the nickname.
		params.add(new BasicNameValuePair("nick", nick));
		params.add(new BasicNameValuePair("_method", "POST"));
		ApiClient.postForm("/users/info", params,
				new UpdateNickNameCallback(this, "[UpdateNickName](/users/info)", nick, progressHUD));
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}
}
