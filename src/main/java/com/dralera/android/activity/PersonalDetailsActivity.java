/*
 * Shows and edits the profile held in UserProfile: avatar, user code, nickname, sex, and the
 * phone, QQ, Weixin and Weibo bindings. onCreate sets up the toolbar, and initData then loads the
 * avatar, the sex and the binding icons. onResume refreshes the nickname each time the screen
 * returns. Avatar changes run through activity results: a camera or gallery result goes to
 * cropPicture, which starts CropperActivity, and its result reloads the avatar. A successful
 * phone-binding result redraws the binding icons.
 */
package com.dralera.android.activity;

import static com.dralera.android.util.Logger.debug;
import static com.dralera.android.util.Logger.info;
import static com.dralera.android.util.Logger.logCropResult;
import static com.dralera.android.util.Logger.logMethod;
import static com.dralera.android.util.Logger.verbose;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.fragment.dialog.PickerDialogFragment;
import com.dralera.android.fragment.dialog.SexOption;
import com.dralera.android.prefs.PreferenceUtil;
import com.dralera.android.util.LoadingManager;
import com.dralera.android.util.PhotoUtil;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.view.LoadingDialog;
import com.dralera.image.ImageLoader;
import com.dralera.image.BitmapDrawables;
import com.dralera.widget.dialog.DialogBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalDetailsActivity extends BaseActivity {

	/**
	 * These request codes are matched in onActivityResult. The camera and gallery results are
	 * expected back under these values, and all four codes must stay distinct.
	 */
	private static final int REQEST_CODE_CAMERA = 100;
	private static final int REQEST_CODE_GALLERY = 101;
	private static final int REQEST_CODE_CROPPER = 102;
	private static final int REQEST_CODE_BINDPHONE = 201;

	/**
	 * These fields are filled by ButterKnife.inject in onCreate and nulled by the injector's
	 * reset. They are null before inject runs.
	 */
	@InjectView(R.id.iv_headicon)
	ImageView iv_headicon;
	@InjectView(R.id.txt_usecode)
	TextView usecode;

	@InjectView(R.id.txt_username)
	TextView tv_username;

	@InjectView(R.id.txt_sex)
	TextView tv_sex;

	@InjectView(R.id.txt_bindphone)
	ImageView iv_bind_shouji;
	@InjectView(R.id.txt_bindqq)
	ImageView iv_bind_qq;
	@InjectView(R.id.txt_bindweixin)
	ImageView iv_bind_weixin;
	@InjectView(R.id.txt_bindsina)
	ImageView iv_bind_sina;

	@InjectView(2131624260)
	Toolbar mToolBar;

	/**
	 * Only read when a camera result arrives; while it is null, onActivityResult skips cropping.
	 */
	Uri cameraImageUri;
	Handler handler;
	/**
	 * Created once in initData and reused as the adapter of every avatar picker grid.
	 */
	HeadIconAdapter headIconAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personaldetails);
		// Must run after setContentView, so the views exist, and before mToolBar and initData
		// touch the bound fields.
		ButterKnife.inject(this);
		setSupportActionBar(mToolBar);
		getSupportActionBar().setTitle("个人信息");// 给一个title
		mToolBar.setLogoDescription("个人信息");
		mToolBar.setTitleTextColor(Color.WHITE);
		mToolBar.setNavigationIcon(R.drawable.ic_back);
		handler = LoadingManager.obtainHandler(this);
		initData();
	}

	/**
	 * Runs once from onCreate. The nickname is left to onResume.
	 */
	private void initData() {
		logMethod();
		headIconAdapter = new HeadIconAdapter(this, this);
		debug("head_corner_size is " + getResources().getDimensionPixelSize(R.dimen.head_corner_size));
		loadHeadIcon();

		tv_sex.setText(UserProfile.getSex());
		refreshBindState();
	}

	void loadHeadIcon() {
		logMethod();
		String resulturl =  UserProfile.getAvatarUrl();
		// A null URL falls back to the bundled default head. An empty string still goes to
		// ImageLoader.
		if (resulturl != null) {
				ImageLoader.displayHead(iv_headicon, resulturl);
		} else {
			iv_headicon.setImageResource(R.drawable.default_head);
		}
	}
	
	
	//************************************ Bind started*************************// 
	@OnClick(R.id.txt_bindphone)
	public void bindShoujiClick() {
		// Phone binding goes through BindPhoneActivity and reports back through onActivityResult.
		// The other three bindings go through AccountBindHelper.
		startBindPhone();
	}

	@OnClick(R.id.txt_bindqq)
	public void bindQQClick() {
		authorizeQQ();
	}

	@OnClick(R.id.txt_bindweixin)
	public void bindWeixinClick() {
		authorizeWeixin();
	}

	@OnClick(R.id.txt_bindsina)
	public void bindWeiboClick() {
		authorizeWeibo();
	}

	private void authorizeQQ() {
		// Each authorize method hands AccountBindHelper a fresh SocialLoginListener tied to this
		// activity. The Weixin call is the only one not given the activity itself.
		AccountBindHelper.bindQQ(this, new SocialLoginListener(this));
	}

	private void authorizeWeixin() {
		AccountBindHelper.bindWeixin(new SocialLoginListener(this));
	}

	private void authorizeWeibo() {
		AccountBindHelper.bindWeibo(this, new SocialLoginListener(this));
	}

	
	private void startBindPhone() {
		Intent intent = new Intent(this, BindPhoneActivity.class);
		Bundle data = new Bundle();
		data.putBoolean("HASNUMBLR", false);
		intent.putExtras(data);
		// Started for a result, so that a RESULT_OK return under REQEST_CODE_BINDPHONE makes
		// onActivityResult call refreshBindState.
		startActivityForResult(intent, REQEST_CODE_BINDPHONE);
	}

	////************* Bind end  ********//

	
	final void refreshBindState() {
		// Logs the whole binding map, then redraws each icon from its own key through
		// getBindValue. The user code is refreshed here as well.
		info(AccountBindHelper.getBindings().toString());
		showBindState("bindPhone", iv_bind_shouji, R.drawable.xhdpi_hdpi_yangbian_shouji);
		showBindState("bindQQ", iv_bind_qq, R.drawable.xhdpi_hdpi_yangbian_qq);
		showBindState("bindWeixin", iv_bind_weixin, R.drawable.xhdpi_hdpi_yangbian_weixin);
		showBindState("bindWeibo", iv_bind_sina, R.drawable.xhdpi_hdpi_yangbian_weibo);
		
		//set usercode displayed 
		usecode.setText(UserProfile.getUserCode());
		
	}

	/**
	 * A null or empty value counts as unbound: the icon shows the bitmap BitmapDrawables.load
	 * builds from drawableId and stays clickable, so its bind handler can fire. Any other value
	 * shows the drawable directly and disables clicks on that icon.
	 */
	private void showBindState(String key, ImageView view, int drawableId) {
		String value = AccountBindHelper.getBindValue(key);
		if (value == null || "".equals(value)) {
			view.setImageBitmap(BitmapDrawables.load(this, drawableId));
			view.setClickable(true);
		} else {
			view.setImageResource(drawableId);
			view.setClickable(false);
		}
	}

	
	@OnClick(R.id.iv_headicon)
	public void headIconClick(View view) {
		showHeadIconPicker();
	}

	@OnClick(R.id.title_nickname)
	public void nickNameClick(View view) {
		Intent intent = new Intent(this, ProfileNickNameActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.lay_sex_setting)
	public void sexSettingClick(View view) {
		showSexPicker();
	}

	private void showHeadIconPicker() {
		// A new grid is built on every click, but all of them share headIconAdapter. It lays out
		// items in three columns with 10 px between rows.
		GridView gridView = new GridView(this);
		gridView.setCacheColorHint(0);
		gridView.setFocusableInTouchMode(true);
		gridView.setFocusable(true);
		gridView.setNumColumns(3);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setHorizontalScrollBarEnabled(false);
		gridView.setAdapter(headIconAdapter);
		gridView.setGravity(Gravity.CENTER);
		gridView.setHorizontalSpacing(0);
		gridView.setVerticalSpacing(10);
		final DialogBuilder builder = DialogBuilder.create(this);
		gridView.setOnItemClickListener(new HeadIconItemClickListener(this, builder));
		// The same builder goes to both the grid's item listener and the list's
		// PhotoChoiceListener, so both act on the one dialog shown here. It offers the album and
		// take-photo items under the upload-avatar title.
		builder.setItems(java.util.Arrays.asList("相册", "拍照")).setTitle("上传头像").setView(gridView).setListener(new PhotoChoiceListener(this, builder)).show();
	}

	private void showSexPicker() {
		String[] sexList = getResources().getStringArray(R.array.sex_array);
		// The checked value is read from PreferenceUtil key sex, while initData shows
		// UserProfile.getSex(). An option is checked only when its text equals that string, so a
		// null stored value leaves every option unchecked.
		String checkedSex = PreferenceUtil.getString("sex");
		List<SexOption> options = new ArrayList<SexOption>();
		for (int i = 0; i < sexList.length; i++) {
			SexOption option = new SexOption();
			option.text = sexList[i];
			option.checked = sexList[i].equals(checkedSex);
			options.add(option);
		}
		Bundle data = new Bundle();
		// The ArrayList is stored as a Serializable. The same options list and the dialog are also
		// given to SexSelectListener.
		data.putSerializable("list", (Serializable) options);
		PickerDialogFragment dialog = PickerDialogFragment.newInstance(data);
		dialog.setOnChooseValueListener(new SexSelectListener(this, options, dialog));
		dialog.show(getSupportFragmentManager(), "sex");
	}

	// ************************************ DEAL HEAD ICON START *************************//
	@TargetApi(Build.VERSION_CODES.KITKAT) @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK enters the switch, so a cancelled camera, gallery or crop result does
		// nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQEST_CODE_CAMERA :
					Log.d("onActivityResult", "REQEST_CODE_CAMERA");
					// The camera image is taken from cameraImageUri rather than from data. The
					// path of that URI is what gets cropped.
					if (cameraImageUri != null) {
						cropPicture(cameraImageUri.getPath());
						
					}
					break;
				case REQEST_CODE_GALLERY :
					// Gallery results carry the picked URI in data. PhotoUtil.getPath turns it
					// into a path, and a null path is caught by cropPicture, which shows a toast.
					if (data != null) {
						Uri uri = data.getData();
						verbose(uri.getPath());
						String path = PhotoUtil.getPath(this, uri);
						cropPicture(path);
					}
					break;
				case REQEST_CODE_CROPPER :
					logCropResult();
					// The cropper's output is not read here; the icon is reloaded from
					// UserProfile.getAvatarUrl().
					loadHeadIcon();
					break;
			}
		}// ************************************ DEAL HEAD ICON END *************************//

		// Checked after the switch, because REQEST_CODE_BINDPHONE has no case there. A successful
		// phone-binding return is handled only by this block.
		if (requestCode == REQEST_CODE_BINDPHONE && resultCode == Activity.RESULT_OK) {
			// 绑定成功返回
			refreshBindState();
		}

	}

	/**
	 * Receives a file path string, not a URI, and passes it to CropperActivity as the Path extra.
	 * A null path shows a crop-failed toast and starts nothing.
	 */
	public void cropPicture(String pictureUri) {
		if (pictureUri == null) {
			debug("pictureUri == null");
			showToast("图像剪切失败");
			return;
		}
		debug("pictureUri.getPath() is " + pictureUri);
		Intent intent = new Intent(this, CropperActivity.class);
		intent.putExtra("Path", pictureUri);
		startActivityForResult(intent, REQEST_CODE_CROPPER);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a nickname changed while this screen was hidden shows on
		// return. A null or empty nickname shows the tap-to-edit prompt instead, kept to one line
		// with an end ellipsis.
		String nickName = UserProfile.getNickname();// 获取用户昵称并设置到昵称处
		nickName = TextUtils.isEmpty(nickName) ? "点击修改昵称" : nickName;
		tv_username.setText(nickName);
		tv_username.setEllipsize(TruncateAt.END);
		tv_username.setSingleLine();
	}

	/**
	 * Shows a loading dialog with the uploading message and returns the shown dialog to the
	 * caller.
	 */
	final LoadingDialog showUploadingDialog() {
		LoadingDialog dialog = LoadingDialog.newLoading(this);
		dialog.setMessage("数据上传中");
		dialog.show();
		return dialog;
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public void goBack() {
		finish();
	}

	/**
	 * Entry i of headImagePaths pairs with entry i of presetNames. Both arrays hold six entries
	 * and must keep the same length and order.
	 */
	static final String[] headImagePaths = { 
		"appimg/head/1.png",// 何弃疗
		"appimg/head/2.png",// // 懒得理你
		"appimg/head/20.png",// 脑洞大开
		"appimg/head/22.png",// 内牛满面
		"appimg/head/46.png",// // 咆哮帝
		"appimg/head/32.png"// //如花sang
		};
	static final String[] presetNames = { 
		"何弃疗",
		"懒得理你",
		"脑洞大开",
		"内牛满面",
		"咆哮帝",
		"如花sang"
		};

}
