/*
 * Profile editing screen. It shows the avatar, nickname, sex, school, province, subject and exam
 * year from Database and lets the user change each one. Row taps either open a child activity or
 * show a ConfirmDialog picker whose listener class applies the choice; a subject choice is sent to
 * the server through subjectToService. The avatar can come from six preset images, which are
 * copied from assets into the head file, or from gallery or camera results, which pass through
 * CropperActivity first. After either path the head file is shown again and uploaded. onResume
 * refreshes the text rows so edits made in child screens show on return.
 */
package com.dralera.android.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dralera.android.AppContext;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.message.MessageType;
import com.dralera.android.storage.Database;
import com.dralera.android.sys.SubjectUtil;
import com.dralera.android.sys.DraleraApp;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.ImageHelper;
import com.dralera.android.util.ImageUtil;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.PhotoUtil;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.lib.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProfileActivity extends BaseThemeActivity implements View.OnClickListener {

	/**
	 * Parallel arrays: asset path i is paired with label i. The adapter shows only as many entries
	 * as the shorter array holds, so an extra entry in either array is ignored.
	 */
	private static final String[] headPaths = new String[] { "appimg/head/1.png", "appimg/head/2.png",
			"appimg/head/20.png", "appimg/head/22.png", "appimg/head/46.png", "appimg/head/32.png" };
	private static final String[] headNames = new String[] { "何弃疗", "懒得理你", "脑洞大开", "内牛满面", "咆哮帝", "如花sang" };

	private ImageView headIconView;
	private TextView nickNameText;
	private TextView sexText;
	private TextView schoolText;
	private TextView provinceText;
	private TextView subjectText;
	private TextView examYearText;
    private TextView yearTitleText;
    private RelativeLayout subjectLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout yearLayout;

	/**
	 * Server code for the chosen subject, set in subjectToService. The two matched labels give 0
	 * and 1; any other label, and the default, give 2.
	 */
	private int targetSubject = 2;
    /**
     * Four consecutive exam years, filled by initDate and offered by showYearSetting. initDate
     * therefore has to run before the year dialog can open.
     */
    private String [] yearOptions;

	private DisplayImageOptions imageOptions;
	private PresetHeadAdapter headIconAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_profile);
		initActionBar();
		initViews();
	}

	private void initActionBar() {
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle("个人信息");
		actionBar.show();
	}

	private void initViews() {
        LogUtils.logDebug1();
		schoolText = (TextView) findViewById(R.id.tv_school);
		schoolText.setOnClickListener(this);
		provinceText = (TextView) findViewById(R.id.tv_province);
		provinceText.setOnClickListener(this);
		nickNameText = (TextView) findViewById(R.id.tv_username);
		nickNameText.setOnClickListener(this);
		sexText = (TextView) findViewById(R.id.tv_sex);
		subjectText = (TextView) findViewById(R.id.tv_subject);
		examYearText = (TextView) findViewById(R.id.tv_year);

        headIconView = (ImageView) findViewById(R.id.btn_headicon);
		headIconView.setOnClickListener(this);
        yearTitleText = (TextView) findViewById(R.id.year);

        subjectLayout = (RelativeLayout) findViewById(R.id.relative_subject);
        sexLayout = (RelativeLayout) findViewById(R.id.relative_sex);
        yearLayout = (RelativeLayout) findViewById(R.id.relative_year);

        subjectLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        yearLayout.setOnClickListener(this);

		headIconAdapter = new PresetHeadAdapter(this);
		// Corner radius for the rounded head image, read from a dimension and clamped to at least
		// 5 px.
		int headSize = getResources().getDimensionPixelSize(R.dimen.head_corner_size);
        String sizeLog = "head_corner_size is " + headSize;
        LogUtils.logInfo2();
		if (headSize < 5)headSize = 5;
		// Loading, empty and failed states all show the same placeholder. The later false cache
		// settings override the earlier calls, so each display reads the current head file instead
		// of a cached copy.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.download_default)
				.displayer(new RoundedBitmapDisplayer(headSize))
				.showImageForEmptyUri(R.drawable.download_default)
				.showImageOnFail(R.drawable.download_default)
				.cacheInMemory().cacheOnDisc()
				.cacheInMemory(false)
				.cacheOnDisc(false)
				.build();
		// setHeadIcon uses imageOptions, so it must come after the builder above.
		setHeadIcon();
		initDate();
	}


	/**
	 * Get all the info from database and set the view action,
	 * such as visibility...
	 */
	final void initDate(){
		// Hides the subject row, labels the year row and builds the year choices starting from the
		// next exam year, e.g. next year N gives N, N+1, N+2 and N+3.
		int nextYear = getNextYear();
		
		AppContext.config.getTargetSubject();
		subjectLayout.setVisibility(View.GONE);
		yearTitleText.setText(R.string.chuzhong_year);
		yearOptions = new String[] { Integer.toString(nextYear), Integer.toString(nextYear + 1),
                Integer.toString(nextYear + 2), Integer.toString(nextYear + 3) };
		
		String sex = Database.getHash("sex");
		sexText.setText(sex);

		// A stored exam year wins; with none stored, the row shows the computed next exam year.
		String nextTimeYear = Database.getHash("user_year");
        if (TextUtils.isEmpty(nextTimeYear)) {
            nextTimeYear = Integer.toString(nextYear);
        }
		examYearText.setText(nextTimeYear);
	}

	private void setHeadIcon() {
        LogUtils.logDebug1();
		File uri = ImageUtil.getHeadFile();
		// The head file is turned into a decoded file URI string for the image loader. With
		// caching off, it shows whatever is saved there now.
		ImageHelper.displayHeadWithOptions(headIconView, Uri.decode(Uri.fromFile(uri).toString()), imageOptions);
	}

	@Override
	protected void onResume() {
		super.onResume();

        LogUtils.logDebug1();
		String nick = Database.getHash("nick");
		if (!TextUtils.isEmpty(nick)) {
			nickNameText.setText(nick);
		}

		String school = Database.getHash("school");
		String schoolName = TextUtils.isEmpty(school) ? "点击修改学校" : school;
		schoolText.setText(schoolName);

		String province = ProvinceHelper.getUserProvince();
		String provinceName = TextUtils.isEmpty(province) ? "点击修改省份" : province;
		provinceText.setText(provinceName);
		
        SubjectUtil.getSubject();
        String subject = TextUtils.isEmpty("不分科") ? "点击修改学科" : "不分科";
		subjectText.setText(subject);
		
	}

	/**
	 * Time.month is zero-based, so month > 5 means July through December. Month 5 (June) keeps the
	 * current year; month 6 gives the current year plus one.
	 */
	private int getNextYear() {
		Time currentTime = new Time();
		currentTime.setToNow();
		String timeLog = "Time   time year is "+currentTime.year +"  time month is "+currentTime.month;
		int nextYear = currentTime.month > 5 ? currentTime.year + 1 : currentTime.year;
		return nextYear;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_headicon) {
            showHeadIconChoose();
        } else if (id == R.id.tv_username) {
            Intent intent = new Intent(this, ProfileNickNameActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_school) {
            Intent intent = new Intent(this, ProfileSchoolActivity.class);
            // The same ProfileSchoolActivity edits both school and province; the "search" flag is
            // true for school and false for province.
            intent.putExtra("title", "编辑学校");
            intent.putExtra("search", true);
            startActivity(intent);
        } else if (id == R.id.tv_province) {
            Intent intent = new Intent(this, ProfileSchoolActivity.class);
            intent.putExtra("title", "编辑省份");
            intent.putExtra("search", false);
            startActivity(intent);
        } else if (id == R.id.relative_sex) {
            showSexSetting();
        } else if (id == R.id.relative_subject) {
        	String val = Database.getHash("user_subject_flag");
        	// With no stored flag, the region check decides. Otherwise the stored text is parsed
        	// with Boolean.valueOf, so only "true" in any case counts as true. When true, a
        	// confirm dialog comes first and its listener decides whether to go on; otherwise the
        	// picker opens directly.
        	if(val == null? SubjectUtil.isRestrictedRegion():Boolean.valueOf(val)) {
                ConfirmDialog dialog = ConfirmDialog.create(this);
                dialog.positiveButton("确定").message("根据教育部政策, 你所参加高考试卷将不区分文理科, 是否继续")
                     .withoutTitle()
                     .negativeButton("取消")
                     .listener(new SubjectSettingDialogListener(this,dialog))
                     .show();
        	}else{
        		showSubjectSetting();
        	}
        } else if (id == R.id.relative_year) {
            showYearSetting();
        }
	}

	/**
	 * Creates and shows a saving spinner and returns it, so the caller or its callback can dismiss
	 * it or show a failure.
	 */
	final LoadingDialog getShowProgressHUD() {
		LoadingDialog progressHUD = LoadingDialog.newLoading(this);
		progressHUD.setMessage("保存中");
		progressHUD.setSpinnerStyle(2);
		progressHUD.show();
		return progressHUD;
	}

	private void showSexSetting() {
		String[] sexs = getResources().getStringArray(R.array.sex);
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.title("性别设置").items(sexs)
                .withoutButtons()
                .listener(new SexSelectDialogListener(this,dialog))
                .show();
	}

    final void showSubjectSetting() {
        String[] data = getResources().getStringArray(R.array.suject);
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.title("学科设置").items(data)
              .withoutButtons()
              .listener(new SubjectSelectDialogListener(this,dialog))
              .show();
        
    }
    
    /**
     * Maps the chosen label to targetSubject, then sends it as a form POST. The subject must be
     * non-null, since equals is called on it. The callback receives the label and the spinner so
     * it can update the UI when the request ends.
     */
    public void subjectToService(final String subject){
    	final LoadingDialog progressHUD = getShowProgressHUD();
		if (subject.equals("文科")) {
			targetSubject = 0;
		} else if (subject.equals("理科")) {
			targetSubject = 1;
		} else {
			targetSubject = 2;
		}
		String url = "/users/math/target";
		String tag = "[UpdateTarget](" + url + ")";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("target_subject", String.valueOf(targetSubject)));
		// The form goes out as POST, and this field asks the server to treat it as PUT.
		params.add(new BasicNameValuePair("_method", "PUT"));
        String sendLog = "send to server : " + params.toString()+" subjectCode is " + targetSubject;
        LogUtils.logDebug2();
		ApiClient.postForm(url, params, new UpdateTargetSubjectCallback(this, tag,subject, progressHUD));
    }

    private void showYearSetting() {
        AppContext.config.getTargetSubject();
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.title("中考时间设置").items(yearOptions)
             .withoutButtons()
             .listener(new YearSelectDialogListener(this,dialog))
             .show();
    }

	private void showHeadIconChoose() {
		// Three columns for the six presets give two rows of avatars inside the dialog.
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
        final ConfirmDialog dialog = ConfirmDialog.create(this);
		// A preset tap is handled by PresetHeadClickListener, which closes the dialog itself. The
		// gallery and camera buttons go to HeadPictureDialogListener.
		gridView.setOnItemClickListener(new PresetHeadClickListener(dialog));
		dialog.positiveButton("相册")
              .negativeButton("拍照")
              .title("上传头像")
              .contentView(gridView)
              .listener(new HeadPictureDialogListener(this,dialog))
              .show();
	}

    /**
     * Expected location of a camera capture. If it is still null when result 100 arrives, the head
     * file's URI is used.
     */
    Uri cropUri;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the current avatar stays.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Result 100: the camera picture at cropUri is sent to the cropper.
			case 100:
                if(cropUri == null){
                    cropUri = Uri.fromFile(ImageUtil.getHeadFile());
                }
                cropCamera(cropUri.getPath());
				break;
			// Result 101: the gallery content URI is resolved to a file path; a null intent is
			// ignored.
			case 101:
                if (data != null) {
                    cropCamera(PhotoUtil.getPath(this, data.getData()));
                }
				break;

			// Result 102: the cropper has finished, so the head file is shown again and uploaded
			// as a file; null selects file upload.
			case 102:
                LogUtils.logDebug3();
				setHeadIcon();
				sendHeadIconToServer(null);
				break;
			}
		}
	}

    /**
     * A null path shows a failure message instead of opening CropperActivity. Otherwise the
     * cropper is started with code 102, which onActivityResult handles.
     */
    public void cropCamera(String picturePath) {
        if (picturePath == null) {
            LogUtils.logInfo2();
            showMessage("图像剪切失败", MessageType.INFO);
        } else {
            String pathLog = "pictureUri.getPath() is " + picturePath;
            LogUtils.logInfo2();
            Intent intent = new Intent(this, CropperActivity.class);
            intent.putExtra("Path", picturePath);
            startActivityForResult(intent, 102);
        }
    }

	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}

	final class PresetHeadAdapter extends BaseAdapter {

		private final Context context;

		public PresetHeadAdapter(Context ctx) {
			context = ctx;
		}

		@Override
		public int getCount() {
			return headPaths.length > headNames.length ? headNames.length : headPaths.length;
		}

		@Override
		public Object getItem(int position) {
			// The returned asset path serves two purposes: the click listener opens it from
			// assets, and it is appended to the server base URL for thumbnails and uploads.
			return headPaths[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HeadItemHolder holder;
			// View holder pattern: a row is inflated once and its child views are kept in the tag
			// for reuse while scrolling.
			if (convertView == null) {
				holder = new HeadItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.share_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv);
				holder.label = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(holder);
			} else {
				holder = (HeadItemHolder) convertView.getTag();
			}
			holder.label.setText(headNames[position]);
			// Grid thumbnails load from the server base URL plus the relative path, while a tap
			// copies the bundled asset with the same path.
			ImageHelper.displayHead(holder.icon, ImageHelper.getBaseUrl() + headPaths[position]);
			return convertView;
		}

		final class HeadItemHolder {
			private ImageView icon;
			private TextView label;
		}
	}

	final class PresetHeadClickListener implements AdapterView.OnItemClickListener {

		private final ConfirmDialog dialog;

		public PresetHeadClickListener(ConfirmDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String positionLog = "position is " + position;
			String picUri = String.valueOf(headIconAdapter.getItem(position));
			AssetManager am = DraleraApp.getAppContext().getAssets();
			InputStream headIs = null;

			// Copies the chosen preset from assets into the head file. On IOException it shows an
			// alert and returns, leaving the dialog open and the avatar unchanged; the finally
			// block closes the stream in both cases.
			try {
				headIs = am.open(picUri);
				ImageUtil.saveBitmap("dralera_head.png", BitmapFactory.decodeStream(headIs));
			} catch (IOException e) {
				e.printStackTrace();
				showMessage("保存失败", MessageType.ALERT);
				return;
			} finally {
				if (headIs != null) {
					try {
						headIs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// On success the saved file is shown and the preset's path, rather than the file, is
			// sent to the server.
			setHeadIcon();
			sendHeadIconToServer(picUri);
			if (dialog != null){
				dialog.dismiss();
			}
		}
	}

	/**
	 * Two upload modes: a non-null relative path is sent as "address" with the base URL prefixed,
	 * while null uploads the head file itself as "head". If the file cannot be found, the spinner
	 * switches to a failure message; otherwise the spinner is handed to UploadHeadCallback.
	 */
	private void sendHeadIconToServer(String headPath) {
		LoadingDialog progressHUD = LoadingDialog.newLoading(this);
		progressHUD.setMessage("保存中");
		progressHUD.setSpinnerStyle(2);
		try {
			progressHUD.show();
			RequestParams params = new RequestParams();
			if (headPath != null) {
				headPath = ImageHelper.getBaseUrl() + headPath;
				params.put("address", headPath);
			} else {
				params.put("head", ImageUtil.getHeadFile());
			}
			params.put("_method", "POST");

			String url = "/users/upload_head";
			String tag = "[UpdateUserInfo](/users/info)";
			ApiClient.post(url, params, new UploadHeadCallback(this, tag, progressHUD));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			progressHUD.showFailureMessage("Spoil");
		}
	}

}
