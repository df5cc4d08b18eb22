/*
 * Shows one question with its answers and runs the bottom input bar used to answer, comment and
 * re-edit. The question arrives as an intent extra, and answers are fetched ten at a time into
 * solutions; ExperienceAnswerAdapter renders both from this object's fields. Response handlers,
 * listeners and posted tasks are separate classes that receive this fragment. inputMode decides
 * what sendSolution does and how showEditMode and restoreInputMode style the bar. photoRect and
 * photoScale carry the thumbnail geometry from showPhotoPreview to hidePhotoPreview, and
 * photoAnimator holds the preview animation that ran last.
 */
package com.dralera.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.entity.Question;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.proxy.ImageUploader;
import com.dralera.android.util.ScreenUtils;
import com.dralera.android.util.Logger;
import com.dralera.android.util.PhotoUtil;
import com.dralera.android.util.OptionsMenuHelper;
import com.dralera.android.util.TipUtil;
import com.dralera.android.view.AudioPlayer;
import com.dralera.android.web.ApiClient;
import com.dralera.android.util.HashUtil;
import com.dralera.android.util.ImageUtil;
import com.dralera.image.ImageLoader;
import com.dralera.widget.ViewBackgrounds;
import com.dralera.widget.dialog.DialogBuilder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

/**
 * 心得详情
 */
public class AnswerExperienceFragment extends BaseFragment implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

	@InjectView(2131624104)
	RecyclerView mRecyclerView;

	@InjectView(2131624193)
	ProgressBar mProgressBar;

	@InjectView(2131624103)
	SwipeRefreshLayout mSwipeRefreshLayout;

	@InjectView(2131624099)
	View container;

	@InjectView(2131624107)
	View photo_container;

	@InjectView(2131624112)
	PhotoView iv_photo;



	@InjectView(2131624552)
	RelativeLayout rl_input;

	@InjectView(2131624559)
	RelativeLayout rl_my_solution;

	@InjectView(2131624556)
	EditText et_input;

	@InjectView(2131624558)
	TextView tv_input;

	@InjectView(2131624555)
	TextView tv_down;

	@InjectView(2131624184)
	View divider;

	@InjectView(2131623985)
	ImageView takeapicture;

	/**
	 * Bound by the view injector to the photo thumbnail's click; opens the source picker.
	 */
	@OnClick(2131623985)
	public void imageChooser(View view) {
		showImageChooser();
	}

	/**
	 * The two entries are camera and gallery, in that order. Handling the choice is left to
	 * ImageSourceListener, which also receives the builder.
	 */
	protected void showImageChooser() {

		final ArrayList<String> items;
		items = new ArrayList<String>();
		items.add("拍照");
		items.add("相册");

		final DialogBuilder builder = DialogBuilder.create(getActivity());
		builder.setItems(items).setTitle("上传图片").setListener(new ImageSourceListener(this, builder)).show();
	}

	@InjectView(2131623981)
	Button sendbutton;

	/**
	 * Empty text stops every mode with a toast. Answering and re-editing read et_input again
	 * later, while the comment modes pass the text along. In re-edit mode, a newly picked photo
	 * goes through submitSolution and its upload. Without one, reEditSolution keeps the answer's
	 * existing image URL when hasImage is set, or sends no image.
	 */
	@OnClick(2131623981)
	public void sendSolution(View v) {
		// 发送请求
		String text = et_input.getText().toString();
		if (TextUtils.isEmpty(text)) {
			showToast("输入描述才可以进行提问", 2130838005);
		} else {
			switch (inputMode) {
				// 回答
				case INPUT_MODE_P:
					submitSolution();
					break;
				// 回复
				case INPUT_MODE_RTU:
				case INPUT_MODE_RTC:
					postComment(text);
					break;
				// 编辑回答
				case INPUT_MODE_RE:
					if (!TextUtils.isEmpty(photoPath)) {
						submitSolution();
					} else {
						if (hasImage) {
							reEditSolution(solutions.get(currentIndex).getImgUrl());
						} else {
							reEditSolution(null);
						}
					}
					break;
			}
		}
	}

	/**
	 * Depending on which of the three bound buttons was tapped, closes the preview or turns it a
	 * quarter turn left or right.
	 */
	@OnClick({ 2131624109, 2131624110, 2131624111 })
	public void controlPicture(View view) {
		int id = view.getId();
		if (id == 2131624109) {
			hidePhotoPreview();
		} else if (id == 2131624110) {
			iv_photo.setRotationBy(-90);
		} else if (id == 2131624111) {
			iv_photo.setRotationBy(90);
		}
	}

	@InjectView(2131624560)
	Button btn_my_solution;

	@InjectView(2131624554)
	TextView tv_cancel;

	/**
	 * The question being viewed. It is read from the "q-answer-tag" extra in onCreate and sent
	 * back in goBack, and later code assumes it is non-null.
	 */
	Question problem;
	AtTextWatcher atTextWatcher;
	AudioPlayer audioPlayer;

	/**
	 * Drawn over the solved prefix of the title by the adapter, at iconWidth by iconHeight pixels
	 * set in onViewCreated.
	 */
	Drawable defaultIcon;

	float iconWidth, iconHeight;

	/**
	 * 解答列表
	 */
	final LinkedList<Question> solutions = new LinkedList<>();

	/**
	 * 问题的标志位
	 */
	private int flagTag;

	AnswerExperienceFragment$ExperienceAnswerAdapter adapter;

	/**
	 * The current user's answer. The RESULT_DELTETED and RESULT_EDITED handling match answers by
	 * its user code, so it must be set before the edit screen returns.
	 */
	Question mySolution; // 我的解答

	/**
	 * Holds one of the four INPUT_MODE constants; sendSolution, postComment, showEditMode and
	 * restoreInputMode all switch on it.
	 */
	int inputMode;
	static final int INPUT_MODE_P = 0; // 回答
	static final int INPUT_MODE_RTU = 1; // 评论回答
	static final int INPUT_MODE_RTC = 2; // 回复评论
	static final int INPUT_MODE_RE = 3; // 重新编辑

	// 标记点击回复所对应的solution
	int replyIndex;

	// 标记重新编辑所对应的solution
	int currentIndex;

	/**
	 * Thumbnail bounds in the container's coordinates, widened to the container's aspect ratio.
	 * showPhotoPreview writes them and hidePhotoPreview animates back to them.
	 */
	private Rect photoRect = new Rect();
	View photoSource;
	/**
	 * Scale at which the full-size photo exactly covers photoRect; kept for the closing animation.
	 */
	private float photoScale;
	Animator photoAnimator;
	/**
	 * The comment being replied to in INPUT_MODE_RTC; postComment reads its at-user fields and its
	 * solution id.
	 */
	Question replyTarget;

	/**
	 * Image URL of the current user's answer and whether it has one, both written by the adapter
	 * when it binds that answer.
	 */
	String solutionImgUrl;
	boolean hasImage;

	private OptionsMenuHelper optionsMenuHelper;
	LinearLayoutManager layoutManager;

	/**
	 * Blocks overlapping fetchSolutions calls; it must be cleared on the response path before
	 * another page can be requested.
	 */
	boolean requesting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The question passed by the opening screen comes back through getSerializableExtra.
		Intent intent = getActivity().getIntent();
		problem = (Question) intent.getSerializableExtra("q-answer-tag");

		// Any flag other than the default 16 marks the question uninitialised, so the header shows
		// its loading view until fetchProblem fills it in.
		flagTag = intent.getIntExtra("q-flag-tag", 16);
		if (flagTag != 16) {//flag标志位不为默认值设置为false全部更新
			problem.setInit(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Injection runs before the view is returned, so every injected field is set by the time
		// onViewCreated runs.
		View v = inflater.inflate(2130968682, container, false);
		ButterKnife.inject(this, v);
		setHasOptionsMenu(true);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Pixel size of the solved-title icon: 45 by 20 dp.
		iconHeight = ScreenUtils.dpToPx(getActivity(), 20);
		iconWidth = ScreenUtils.dpToPx(getActivity(), 45);
		defaultIcon = getResources().getDrawable(2130837788);
		atTextWatcher = new AtTextWatcher(this);

		tv_input.setOnClickListener(new InputClickListener(this));

		tv_cancel.setOnClickListener(new CancelClickListener(this));

		tv_down
				.setOnClickListener(new DownClickListener(this));

		et_input.addTextChangedListener(atTextWatcher);

		// Orientation 1 is LinearLayoutManager.VERTICAL. The list is not reversed, so the question
		// header stays at the top.
		layoutManager = new LinearLayoutManager(getActivity(), 1, false);
		layoutManager.setReverseLayout(false);
		mRecyclerView.setLayoutManager(layoutManager);

		adapter = new AnswerExperienceFragment$ExperienceAnswerAdapter(this);
		mRecyclerView.setAdapter(adapter);

		ImageLoader.attach(mRecyclerView);
		mRecyclerView.setFocusable(true);
		mRecyclerView.setFocusableInTouchMode(true);
		mRecyclerView.addOnScrollListener(new ListScrollListener(this));

		mRecyclerView.addOnItemTouchListener(new ListTouchListener(this));

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(2131558521,
				2131558523, 2131558522,
				2131558520);
		mSwipeRefreshLayout.setEnabled(true);

		// The spinner shows from the start; stopRefresh turns it off.
		mSwipeRefreshLayout.setRefreshing(true);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int margin = (int) getResources().getDimension(2131230727);
		// Images fill the screen width minus two margins and 16 dp, at a 16:9 ratio. For a 1080 px
		// screen, 32 px margins and density 3, the width is 1080 - 64 - 48 = 968 and the height
		// 968 * 9 / 16 = 544 after integer division.
		imageWidth = dm.widthPixels - 2 * margin - (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
		imageHeight = imageWidth * 9 / 16;

		optionsMenuHelper = new OptionsMenuHelper();
		optionsMenuHelper.setOnMenuActionListener(new MenuActionListener(this));

		// Runs after the adapter is attached so the fetch handlers have a list to update.
		refresh();
	}

	/**
	 * Reloads the question and restarts answers at offset 0, which replaces the whole list.
	 */
	private void refresh() {
		fetchProblem();
		fetchSolutions(0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The anchor view is looked up in the activity, not in this fragment's own layout.
		optionsMenuHelper.onOptionsItemSelected(item, getActivity().findViewById(2131624167));
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		optionsMenuHelper.onCreateOptionsMenu(inflater, menu);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (audioPlayer != null) {
			audioPlayer.pause();
		}
	}

	static final int REQUEST_CODE_PICK = 101;

	static final int REQUEST_CODE_CAMERA = 100;

	/**
	 * Pairs with the custom result codes below. These are not RESULT_OK, so edit results skip the
	 * photo branch of onActivityResult.
	 */
	static final int REQUEST_CODE_EDIT = 1000;

	static final int RESULT_DELTETED = 10002;

	static final int RESULT_EDITED = 10001;

	/**
	 * Local file path of the chosen photo; when it is non-empty, submitSolution uploads it first.
	 */
	String photoPath;

	Uri cameraUri;

	int imageWidth;

	int imageHeight;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.trace();
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_CAMERA:
					// A camera result that carries a thumbnail bitmap in "data" is saved to a new
					// file. Otherwise the path comes from cameraUri, if it is set.
					if (data != null && data.hasExtra("data")) {
						Bitmap bitmap = data.getParcelableExtra("data");
						File file = createPhotoFile();
						ImageUtil.saveBitmap(file.getName(), bitmap);
						photoPath = file.getPath();
					} else {
						Logger.debug("REQEST_CODE_CAMERA ; cameraUri is "
								+ (cameraUri == null ? "null" : cameraUri.toString()));
						if (cameraUri != null) {
							photoPath = cameraUri.getPath();
						}
					}
					break;
				case REQUEST_CODE_PICK:
					if (data != null) {
						// The gallery Uri is kept in cameraUri and resolved to a file path by
						// PhotoUtil.
						cameraUri = data.getData();
						photoPath = PhotoUtil.getPath(getActivity(), cameraUri);
					}
					break;
			}
			if (photoPath != null) {
				// The first pass reads only the image size. The sample size is the width divided
				// by 60 dp in pixels: a 4000 px photo with 60 dp = 180 px gives 22, which the
				// decoder rounds down to the power of two 16. RGB_565 uses two bytes per pixel
				// instead of four.
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(photoPath, opts);
				int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
						getResources().getDisplayMetrics());
				opts.inSampleSize = (int) (opts.outWidth / w);
				opts.outWidth = opts.outHeight = w;
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(photoPath, opts);
				// A null bitmap means the file could not be decoded, so photoPath is dropped and
				// no upload follows. Otherwise the thumbnail corners are rounded by w / 12, which
				// is 15 px in that example.
				if (bitmap != null) {
					com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable bitmapDrawable = new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable(bitmap,
							w / 12, 0);
					takeapicture.setImageDrawable(bitmapDrawable);
				} else {
					photoPath = null;
					showToast("图片解析错误,请重新选择", 2130838005);
				}
			} else {
				showToast("图片解析错误,请重新选择", 2130838005);
			}
		}
		// Runs outside the RESULT_OK check because the edit screen answers with its own result
		// codes.
		if (requestCode == REQUEST_CODE_EDIT) {
			if (resultCode == RESULT_DELTETED) { //删除回答
				hideMySolution();
				// Finds the first loaded answer whose user code matches mySolution, so mySolution
				// must be non-null here. Answer i occupies rows 2i+1 and 2i+2, so i = 2 removes
				// rows 5 and 6.
				int deleteIndex = 0;
				for (int i = 0; i < solutions.size(); i++) {
					Question item = solutions.get(i);
					if (item.getUserCode().equals(mySolution.getUserCode())) {
						deleteIndex = i;
						break;
					}
				}
				mySolution = null;
				solutions.remove(deleteIndex);
				adapter.notifyItemRangeRemoved(deleteIndex * 2 + 1, 2);
				adapter.notifyItemChanged(deleteIndex * 2 + 1);

				// The stored total is a numeric string. It is decremented, and rows 0 and 1 are
				// rebound so the header shows the new count; parseInt throws on a non-numeric
				// value.
				int totalCount = Integer.parseInt(problem.getSolutionsTotal());
				problem.setSolutionsTotal(String.valueOf(totalCount - 1));

				adapter.notifyItemRangeChanged(0, 2);
				// The input bar goes back to plain answering, with empty text and the default
				// photo icon.
				inputMode = INPUT_MODE_P;
				et_input.setText("");
				resetImage();
				restoreInputMode();

				Logger.info("MySolutionActivity.RESULT_DELETE");
			} else if (resultCode == RESULT_EDITED) { //编辑回答
				int editIndex = 0;
				for (int i = 0; i < solutions.size(); i++) {
					Question item = solutions.get(i);
					if (item.getUserCode().equals(mySolution.getUserCode())) {
						editIndex = i;
						break;
					}
				}
				// The edited answer replaces the old one in place. Only its answer row 2i+1 is
				// rebound, and its comments row keeps its contents.
				Question solution = (Question) data
						.getSerializableExtra("my_solution");
				mySolution = solution;
				solutions.set(editIndex, solution);
				adapter.notifyItemChanged(editIndex * 2 + 1);
			}
		}
	}

	/**
	 * Handles back in priority order. A running preview animation is cancelled, and a visible
	 * preview is hidden. Only then does the activity finish with result code 1 and the question,
	 * whose answer total is set to the number of loaded answers.
	 */
	public void goBack() {
		if (photoAnimator != null && photoAnimator.isRunning()) {
			photoAnimator.cancel();
		} else if (photo_container.isShown()) {
			post(new HidePhotoTask(this));
		} else {
			hideKeyboard();
			Intent data = getActivity().getIntent();
			Bundle bundle = data.getExtras();
			problem.setSolutionsTotal(String.valueOf(solutions.size()));
			bundle.putSerializable("q-answer-tag", problem);
			data.putExtras(bundle);

			getActivity().setResult(1, data);
			getActivity().finish();
		}
	}

	/**
	 * Refreshes each time the page becomes active; becoming inactive does nothing.
	 */
	public void onActiveChanged(boolean show) {
		if (show) {
			refresh();
		}
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	boolean hasMore;

	private void fetchProblem() {
		final String apiUrl = "/wenda/problems/" + problem.getProblemId();
		ApiClient.get(apiUrl, null, new FetchProblemHandler(this, "[fetchProblem]" + "(" + apiUrl + ")"));
	}

	boolean hasAccepted = false;// 是否包含采纳后的回答

	/**
	 * Requests up to ten answers starting at offset. A call made while another request is in
	 * flight is dropped, not queued.
	 */
	void fetchSolutions(final int offset) {
		if (!requesting) {
			requesting = true;
			final String apiUrl = "/wenda/problems/" + problem.getProblemId()
					+ "/solutions";
			RequestParams request = new RequestParams();
			request.put("limit", "10");
			request.put("offset", offset);
			ApiClient.get(apiUrl, request, new FetchSolutionsHandler(this, "[FetchProblemsQuestion]" + "(  " + apiUrl
							+ ")", offset));
		}
	}

	final void stopRefresh() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	protected void onSolutionsLoaded(JSONArray jsonSolutions, int offset) {
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		Type listType = new SolutionListType(
				this).getType();
		ArrayList<Question> solutionsTemp = gson.fromJson(
				jsonSolutions.toString(), listType);

		if (solutionsTemp.size() >= 10) {
			hasMore = true;
		} else {
			hasMore = false;
		}

		// Offset 0 replaces the list and recomputes hasAccepted. Later pages append two rows per
		// answer after the existing rows: 10 loaded plus 10 new inserts 20 rows from position 21.
		// hasAccepted is recomputed only when the list is replaced.
		if (offset == 0) {
			solutions.clear();
			solutions.addAll(solutionsTemp);
			adapter.notifyDataSetChanged();
			hasAccepted = hasAcceptedSolution(solutionsTemp);
		} else {
			int oldSize = solutions.size();
			solutions.addAll(oldSize, solutionsTemp);
			adapter.notifyItemRangeInserted(oldSize * 2 + 1, solutionsTemp.size() * 2);
		}
	}


	/**
	 * An empty list contains no accepted answer and gives false.
	 */
	private boolean hasAcceptedSolution(ArrayList<Question> solutions) {
		for (final Question q : solutions) {
			if (q.isAccepted()) {
				return true;
			}
		}
		return false;
	}

	void showDeleteSolutionDialog(final Question solution,
										  final int position) {
		final DialogBuilder builder = DialogBuilder.create(getActivity());
		builder.setMessage("确定删除回答？").setPositiveText("确定")
				.setNegativeText("取消").hideTitle()
				.setListener(new DeleteSolutionListener(this,
						builder, solution, position)).show();

	}

	/**
	 * position is an index into solutions, not an adapter row. The view updates before the request
	 * goes out. The POST carries _method DELETE to withdraw a like or POST to add one, and
	 * ZanHandler receives the previous state and the view.
	 */
	protected void toggleZan(final int position ,final TextView zan) {

		Question solution = solutions.get(position);
		final boolean zaned = solution.isZan();
		updateZanView(zaned, false, zan);

		final RequestParams params = new RequestParams();
		if (zaned) {
			params.put("_method", "DELETE");
		} else {
			params.put("_method", "POST");
		}
		final String apiUrl = "/wenda/solutions/" + solution.getSolutionId()
				+ "/favour";
		ApiClient.post(apiUrl, params, new ZanHandler(this,
				"[reportZanToServer]" + "(" + apiUrl + ")", solution, zaned, zan));
	}

	/**
	 * Picks which of container and mProgressBar SwitchLoadingTask gets as incoming and outgoing,
	 * and posts the switch instead of running it now.
	 */
	void showLoading(boolean visible) {
		final View vIn = visible ? container : mProgressBar;
		final View vOut = visible ? mProgressBar : container;
		post(new SwitchLoadingTask(this, vIn, vOut));

	}

	protected void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
	}

	/**
	 * Any running preview animation is cancelled first so two sets do not drive the same
	 * properties. Over 200 ms the photo then moves from its current place to photoRect's corner at
	 * photoScale while the backdrop fades out.
	 */
	final void hidePhotoPreview() {
		if (photoAnimator != null) {
			photoAnimator.cancel();
		}
		AnimatorSet set = new AnimatorSet();

		ObjectAnimator bg = ObjectAnimator.ofFloat(photo_container,
				ViewBackgrounds.BACKGROUND_ALPHA, 1, 0);
		ObjectAnimator x = ObjectAnimator.ofFloat(iv_photo,
				ViewBackgrounds.X, photoRect.left);
		ObjectAnimator y = ObjectAnimator.ofFloat(iv_photo,
				ViewBackgrounds.Y, photoRect.top);
		ObjectAnimator sx = ObjectAnimator.ofFloat(iv_photo,
				ViewBackgrounds.SCALE_X, photoScale);
		ObjectAnimator sy = ObjectAnimator.ofFloat(iv_photo,
				ViewBackgrounds.SCALE_Y, photoScale);
		set.play(bg).with(x).with(y).with(sx).with(sy);
		set.setDuration(200);
		set.setInterpolator(new DecelerateInterpolator());
		set.addListener(new HidePhotoAnimatorListener(this));
		set.start();
		this.photoAnimator = set;
	}

	/**
	 * The thumbnail drawable shows at once and stays as the placeholder while the full image
	 * loads.
	 */
	void showPhotoPreview(View source, Drawable drawable, final String imgUrl) {
		if (photoAnimator != null) {
			photoAnimator.cancel();
		}
		this.photoSource = source;
		iv_photo.setImageDrawable(drawable);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(drawable).showImageForEmptyUri(drawable).showImageOnFail(drawable)
				.resetViewBeforeLoading(true).delayBeforeLoading(100).cacheInMemory(true)
				.cacheOnDisk(true).build();
		ImageLoader.displayWithOptions(iv_photo, imgUrl, options);
		// Both rects are moved into the container's coordinates by subtracting the container's
		// global offset.
		Rect targetRect = new Rect();
		Point point = new Point();
		photoSource.getGlobalVisibleRect(photoRect);
		container.getGlobalVisibleRect(targetRect, point);
		photoRect.offset(-point.x, -point.y);
		targetRect.offset(-point.x, -point.y);
		float scale;
		// Expands photoRect around the thumbnail to the container's aspect ratio and takes the
		// scale from the matching side. For a 1000x1500 container and a 300x300 thumbnail, scale =
		// 300 / 1000 = 0.3 and pivot = (0.3 * 1500 - 300) / 2 = 75, so photoRect grows 75 px up
		// and down to 300x450.
		if ((float) targetRect.width() / targetRect.height() > (float) photoRect
				.width() / photoRect.height()) {
			scale = (float) photoRect.height() / targetRect.height();
			float pivot = (scale * targetRect.width() - photoRect.width()) / 2;
			photoRect.left -= pivot;
			photoRect.right += pivot;
		} else {
			scale = (float) photoRect.width() / targetRect.width();
			float pivot = (scale * targetRect.height() - photoRect.height()) / 2;
			photoRect.top -= pivot;
			photoRect.bottom += pivot;
		}
		// The thumbnail is hidden while the preview is open. The top-left pivots make scale plus X
		// and Y land the photo exactly on photoRect.
		android.support.v4.view.ViewCompat.setAlpha(photoSource, 0);
		photo_container.setVisibility(View.VISIBLE);
		android.support.v4.view.ViewCompat.setPivotX(iv_photo, 0);
		android.support.v4.view.ViewCompat.setPivotY(iv_photo, 0);
		android.support.v4.view.ViewCompat.setAlpha(photo_container, 0);
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator bg = ObjectAnimator.ofFloat(photo_container,
				ViewBackgrounds.BACKGROUND_ALPHA, 0, 1);
		ObjectAnimator x = ObjectAnimator.ofFloat(iv_photo,
				ViewBackgrounds.X, photoRect.left, targetRect.left);
		ObjectAnimator y = ObjectAnimator.ofFloat(iv_photo,
				ViewBackgrounds.Y, photoRect.top, targetRect.top);
		ObjectAnimator sx = ObjectAnimator.ofFloat(iv_photo,
				ViewBackgrounds.SCALE_X, scale, 1);
		ObjectAnimator sy = ObjectAnimator.ofFloat(iv_photo,
				ViewBackgrounds.SCALE_Y, scale, 1);
		set.play(bg).with(x).with(y).with(sx).with(sy);
		set.setDuration(200);
		set.setInterpolator(new DecelerateInterpolator());
		set.addListener(new ShowPhotoAnimatorListener(this));
		set.start();
		this.photoAnimator = set;
		// Saved so that hidePhotoPreview shrinks back to the same size.
		photoScale = scale;
		iv_photo.setOnPhotoTapListener(new PhotoTapListener(this));
	}


	final File createPhotoFile() {
		return new File(ImageUtil.getImageDir(), createFileName());
	}

	/**
	 * Hashes the user code joined with the current time in milliseconds; submitSolution also uses
	 * this name for the upload.
	 */
	private String createFileName() {
		return HashUtil.hash(UserProfile.getUserCode() + System.currentTimeMillis());
	}


	/**
	 * Shows the panel for the user's own answer in place of the input bar; hideMySolution swaps
	 * them back.
	 */
	final void showMySolution() {
		rl_my_solution.setVisibility(View.VISIBLE);
		rl_input.setVisibility(View.GONE);
	}

	final void hideMySolution() {
		rl_my_solution.setVisibility(View.GONE);
		rl_input.setVisibility(View.VISIBLE);
	}

	final void showKeyboard() {
		et_input.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);
	}

	protected void replyTo(String user) {
		et_input.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);

		String content = et_input.getText().toString();

		String target = "@" + user + "  ";

		if (atTextWatcher.getAtPrefix() != null) {
			content = content.replace(atTextWatcher.getAtPrefix(), "");
		}

		if (user != null && content.startsWith(target)) {
			et_input.setSelection(content.length());
		} else {
			SpannableString sp = buildAtSpan(content, target);
			atTextWatcher.setAtPrefix(target);
			et_input.setText(sp);
			et_input.setSelection(et_input.getText().length());
		}
	}

	/**
	 * Also clears the remembered prefix, so a later replyTo strips nothing.
	 */
	final void resetInput() {
		atTextWatcher.setAtPrefix(null);
		tv_input.setText("");
		et_input.setText("");
		inputMode = INPUT_MODE_P;
	}

	final void resetImage() {
		takeapicture.setImageResource(2130838142);
	}

	/**
	 * Colors the mention prefix one way and the rest of the text another.
	 */
	private SpannableString buildAtSpan(String content, String target) {
		final SpannableString sp = new SpannableString(target + content);
		sp.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						2131558452)), 0, target.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(
				2131558537)), target.length(), sp.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/**
	 * Expands the bar for typing and copies the current text into tv_input. The comment modes hide
	 * the photo button; re-edit shows the existing answer image when hasImage is set.
	 */
	final void showEditMode() {
		tv_input.setVisibility(View.INVISIBLE);
		divider.setVisibility(View.INVISIBLE);
		et_input.setVisibility(View.VISIBLE);
		tv_down.setVisibility(View.VISIBLE);
		tv_input.setText(et_input.getText());
		et_input.setSelection(et_input.getText().length());

		switch (inputMode) {
			case INPUT_MODE_P:
				takeapicture.setVisibility(View.VISIBLE);
				tv_cancel.setVisibility(View.GONE);
				sendbutton.setText("回答");
				break;
			case INPUT_MODE_RTC:
			case INPUT_MODE_RTU:
				takeapicture.setVisibility(View.GONE);
				tv_cancel.setVisibility(View.VISIBLE);
				tv_cancel.setText("退出评论");
				sendbutton.setText("回复");
				break;
			case INPUT_MODE_RE:
				takeapicture.setVisibility(View.VISIBLE);
				tv_cancel.setVisibility(View.VISIBLE);
				tv_cancel.setText("退出编辑");
				sendbutton.setText("回答");
				if (hasImage) {
					ImageLoader.displayImage(takeapicture, solutionImgUrl);
				} else {
					resetImage();
				}
				break;
		}
	}

	/**
	 * Collapses the bar back to the tv_input summary, with the same per-mode labels and photo as
	 * showEditMode.
	 */
	final void restoreInputMode() {
		tv_input.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
		tv_input.setText(et_input.getText());
		et_input.setVisibility(View.GONE);
		tv_cancel.setVisibility(View.GONE);
		tv_down.setVisibility(View.GONE);

		switch (inputMode) {
			case INPUT_MODE_P:
				takeapicture.setVisibility(View.VISIBLE);
				sendbutton.setText("回答");
				break;
			case INPUT_MODE_RTC:
			case INPUT_MODE_RTU:
				takeapicture.setVisibility(View.GONE);
				sendbutton.setText("回复");
				break;
			case INPUT_MODE_RE:
				takeapicture.setVisibility(View.VISIBLE);
				sendbutton.setText("回答");
				if (hasImage) {
					ImageLoader.displayImage(takeapicture, solutionImgUrl);
				} else {
					resetImage();
				}
				break;
		}
	}

	/**
	 * getJSONObject throws JSONException when "my_solution" is missing or is not an object.
	 */
	Question parseMySolution(JSONObject json) throws JSONException {
		JSONObject j = json.getJSONObject("my_solution");
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		return gson.fromJson(j.toString(), Question.class);
	}

	private String myUserCode;

	/**
	 * The user code is fetched once and cached; if the profile has none yet, it is fetched again
	 * on the next call. A null code on either side gives false.
	 */
	final boolean isMySolutionUser(String userCode) {
		if (myUserCode == null) {
			myUserCode = UserProfile.getUserCode();
		}
		return myUserCode != null && myUserCode.equals(userCode);
	}

	/**
	 * With a photo, the upload runs first and UploadCallback continues from there; without one,
	 * the text is posted at once. The upload name is "wenda/" plus a new hashed name.
	 */
	private void submitSolution() {
		hideKeyboard();
		showLoading(true);

		if (!TextUtils.isEmpty(photoPath)) {
			ImageUploader uploader = new ImageUploader();
			Bundle args = new Bundle();
			args.putString("filename", "wenda/" + createFileName());
			uploader.setCallback(new UploadCallback(this));
			uploader.upload(photoPath, args);
		} else {
			postSolution(null);
		}
	}

	/**
	 * The text is read from et_input at posting time, so edits made during an upload are included.
	 * img_url is sent only when it is non-empty.
	 */
	final void postSolution(String imageUrl) {
		String content = et_input.getText().toString();

		RequestParams params = new RequestParams();
		params.add("content", content);
		if (!TextUtils.isEmpty(imageUrl)) {
			params.add("img_url", imageUrl);
		}
		final String apiUrl = "/wenda/problems/"
				+ problem.getProblemId() + "/solutions";
		ApiClient.post(apiUrl, params, new PostSolutionHandler(this,
				"[postExpSolution]" + "(" + apiUrl + ")"));
	}

	private void postComment(String content) {
		RequestParams params = new RequestParams();
		String apiUrl = "";
		switch (inputMode) {
			case INPUT_MODE_RTU: {
				Question solution = solutions.get(replyIndex);
				String target = "@" + solution.getUserName() + "  ";
				if (content.startsWith(target)) {
					content = content.substring(target.length());
				}
				apiUrl = "/wenda/solutions/" + solution.getSolutionId() + "/comments";
				break;
			}
			case INPUT_MODE_RTC: {
				String target = "@" + replyTarget.getAtUserName() + "  ";
				if (content.startsWith(target)) {
					content = content.substring(target.length());
				}
				Logger.debug(new Gson().toJson(replyTarget, Question.class));
				params.add("at_usercode", replyTarget.getAtUserCode());
				params.add("at_content", replyTarget.getAtContent());
				apiUrl = "/wenda/solutions/" + replyTarget.getSolutionId() + "/comments";
				break;
			}
		}
		if (TextUtils.isEmpty(content)) {
			showToast("同学，你什么也没写啊...", 2130838005);
		} else {
			params.add("content", content);
			params.add("_method", "POST");
			Logger.debug(apiUrl + " :" + params.toString());
			ApiClient.post(apiUrl, params, new PostCommentHandler(this,
					"[postComment]" + "(" + apiUrl + ")"));
		}
	}

	/**
	 * Updates answer currentIndex with a POST that carries _method PUT. img_url is sent only when
	 * given, and empty text shows a tip instead.
	 */
	final void reEditSolution(String imageUrl) {
		Question solution = solutions.get(currentIndex);

		String content = et_input.getText().toString();
		if (TextUtils.isEmpty(content)) {
			TipUtil.show("同学，你什么也没写啊...", 2130838004);
		} else {

			RequestParams params = new RequestParams();
			params.put("content", content);
			params.put("_method", "PUT");
			if (!TextUtils.isEmpty(imageUrl)) {
				params.put("img_url", imageUrl);
			}
			final String apiUrl = "/wenda/solutions/"
					+ solution.getSolutionId();
			Logger.info("url = " + apiUrl + " request = " + params);
			ApiClient.post(apiUrl, params, new ReEditSolutionHandler(this,
					"[Solutions ReEdit]" + "(" + apiUrl + ")"));
		}
	}

	/**
	 * The current user's answers get edit and delete; other answers get a single delete item. Both
	 * arrays, the flag, the answer, its position and the builder go to SolutionMenuItemListener.
	 */
	void showSolutionMenu(final boolean isMySolution,
								  final Question solution, final int position) {
		final String[] menuItemsMe = { "编辑答案", "删除答案" };
		final String[] menuItemsNotMe = { "删除评论" };
		final DialogBuilder builder = DialogBuilder.create(getActivity());
		builder.hideTitle();
		if (isMySolution) {
			builder.setIconItems(menuItemsMe, new int[] { 2130837785,
					2130837778 });
		} else {
			builder.setIconItems(menuItemsNotMe, new int[] { 2130837778 });
		}
		builder.setListener(new SolutionMenuItemListener(this, menuItemsNotMe,
						menuItemsMe, isMySolution, solution, position, builder));
		builder.show();
	}

	/**
	 * The icon and color show the state opposite to zan, using the adapter's resource pairs. When
	 * reported is false the count drops by one for zan true and rises for false; reported true
	 * reverses that. For text "5" with zan true, that gives 4 when not reported and 6 when
	 * reported. Non-numeric text counts as 0, and the result never goes below 0.
	 */
	void updateZanView(final boolean zan, final boolean reported,
					   final TextView zanView) {
		String value = zanView.getText().toString();
		int count = 0;
		try {
			count = Integer.valueOf(value);
		} catch (Exception e) {
		}
		count = reported ? count + (zan ? 1 : -1) : count + (zan ? -1 : 1);
		if (count < 0) {
			count = 0;
		}
		zanView.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(
						zan ? 2130837790
								: 2130837791), null, null,
				null);
		zanView.setTextColor(getResources().getColor(
				zan ? 2131558538 : 2131558530));
		zanView.setText(String.valueOf(count));
	}

	/**
	 * The comment, its position and the builder go to DeleteCommentListener.
	 */
	final void showDeleteCommentDialog(final Question comment, final int position) {
		final DialogBuilder builder = DialogBuilder.create(getActivity());
		builder.setMessage("确定删除评论").setPositiveText("确定").setNegativeText("取消").hideTitle()
				.setListener(new DeleteCommentListener(this, builder, comment, position))
				.show();

	}
}
