/*
 * Shows one question together with its list of answers. The user can post a text or image answer,
 * like or unlike answers, delete their own answers and open an answer's comment page. onCreate
 * builds the views first, then initParams reads the question from the extras and, depending on
 * flag, asks the API for the problem and its solutions. Callbacks hand the returned JSON arrays to
 * createAnswerList or createAnswer_List, which fill the shared answers list that AnswerAdapter
 * renders. When answers is empty, one empty Comment is kept in it as a placeholder so the adapter
 * draws an empty-state view. A web view in the collapsible header loads a bundled page and reaches
 * back into the activity through the "android" JavaScript interface.
 */
package com.dralera.android.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;
import com.dralera.android.CommonUtils;
import com.dralera.android.Subjects;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.model.Comment;
import com.dralera.android.proxy.ImageUploader;
import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.android.pull2refresh.PullToRefreshListView;
import com.dralera.android.storage.Database;
import com.dralera.android.sys.UserHelper;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.HashUtil;
import com.dralera.android.util.ImageHelper;
import com.dralera.android.util.ImageUtil;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.PhotoUtil;
import com.dralera.android.util.ScreenUtils;
import com.dralera.android.view.EmptyView;
import com.dralera.android.view.ExpandableLayout;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.DraleraWebView;
import com.dralera.lib.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class AnswerQuestionActivity extends BaseThemeActivity {
	ExpandListener expandListener;
	
	/**
	 * The floating "+1" overlay: the window manager, layout params and text view are created
	 * lazily by startWindowViewAnimation and detached by removeWindowAnimationView.
	 */
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	TextView floatingTextView;
	
	private DraleraWebView webView;
	private View inputLayout;
	private ExpandableLayout expandableLayout;
	private RelativeLayout rootView;
	
	private TextView timeView;
	private TextView contentView;
	private TextView quicklookView;
	private TextView commentInfoView;
	
	private ImageView headIconView;
	private ImageView questionImageView;
	private TextView userNameView;
	EditText sendEdit;
	private Button sendButton;
	private ImageView takePictureButton;
    private PullToRefreshListView listView;
    

    private int screenWidth;
    
	private String problemId;

	/**
	 * Backs AnswerAdapter directly, so every change must be followed by notifyDataSetChanged; it
	 * may hold a single empty placeholder Comment rather than real answers.
	 */
	final LinkedList<Comment> answers = new LinkedList<>();
	/**
	 * Reset to 0 each time the overlay animation starts; animY and animX hold the overlay's start
	 * position computed there.
	 */
	int viewAnimOffset = 200;
	int animY;
	private int animX;
	
	Comment question;
	/**
	 * Overwritten in initParams from the "flag-tag" extra; the values 8192, 8193 and 8195 decide
	 * whether the problem is fetched again and whether solutions are always loaded.
	 */
	private int flag = 0x2001;

	private AnswerAdapter adapter;
	/**
	 * Read in onActivityResult for request code 100 as the location of the captured photo.
	 */
	Uri cameraUri;

	private String userCode = null;

	/**
	 * Pixel sizes replaced from dimension resources in initViews; while headSize or screenWidth is
	 * still 0, createImageUrl falls back to a height-only thumbnail.
	 */
	private int padding = 5;
	private int imageThumbnailSize = 300;
	private int headSize = 0;
	
	private final PullToRefreshBase.OnRefreshListener refreshListener = new AnswerRefreshListener(this);

	/**
	 * Posted through postExecute by startWindowViewAnimation to drive the overlay.
	 */
	public Runnable animRunnable = new WindowFadeRunnable(this);
	

	/**
	 * Caches the code after the first non-null lookup; while UserHelper returns null, every call
	 * queries it again.
	 */
	private String getUserCode(){
		if(userCode == null){
			userCode = UserHelper.getUserCode();
		}
		return userCode;
	}
	
	/**
	 * initViews must run before initParams, because initParams fills header views and calls
	 * updateViewData, which needs the adapter created in initViews.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answerquestion);
		initActionBar();
		initViews();
		initParams();
		setExerciseType(4);
	}


	private void initActionBar() {
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle("回答");
		actionBar.show();
	}

	/**
	 * The question arrives serialized under "qtime" in the inherited extras. With flag 8192, 8193
	 * or 8195 the problem is reloaded from the server; otherwise the passed data is shown at once
	 * through resetQV. Solutions are requested when the stored total parses to more than zero or
	 * the flag is 8193 or 8195, so the total must be a numeric string.
	 */
	private void initParams() {
		question = (Comment) extras.getSerializable("qtime");
		problemId = question.getProblemId();
		LogUtils.logDebug2();
		flag = extras.getInt("flag-tag");
		
		if(flag == 8193 || flag == 8195 || flag == 8192) {
			fetchProblem();
		}else {
			resetQV();
		}
		if(Integer.valueOf(question.getSolutionsTotal()) > 0 || flag == 8193 || flag == 8195) {
			fetchProblemSolutions();
		}
		
		kemu = Subjects.indexOfSubject(question.getRawKemu());
        // The bundled page receives the JSON from getNextQuestionId as its "item" parameter.
        String html = CommonUtils.readAssetText(this, "app/test.html");
        
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("item", getNextQuestionId()));
        
        webView.loadHtmlWithParams(html, params);
        expandableLayout.collapse();
		updateViewData();
	}
	
	/**
	 * The loading dialog shown here is handed to FetchProblemCallback together with a log tag that
	 * names the request path.
	 */
	private void fetchProblem() {
		LoadingDialog pd = getShowProgressHUD();
		final String requestAction = "/wenda/problems/" +  problemId;
		ApiClient.get(requestAction, null, new FetchProblemCallback(this, "[FetchProblemSolutions](" + requestAction + ")", pd));
	}

	/**
	 * Copies the current question into the header views; called again whenever question is
	 * replaced.
	 */
	final void resetQV() {
		commentInfoView.setText(question.getPCommentsTotal());
		timeView.setText(question.getTime());
		ImageHelper.displayHead(headIconView, question.getHeadIcon());
		userNameView.setText(question.getUserName());
		contentView.setText(question.getContent());

		// 设置题目图片
		if (!TextUtils.isEmpty(question.getImgUrl()) && !"null".equals(question.getImgUrl())) {
			questionImageView.setVisibility(View.VISIBLE);
			String imageUrl = createImageUrl(question.getImgUrl());
			ImageHelper.displayHeadPlain(questionImageView, imageUrl);
			questionImageView.setOnClickListener(new ViewImageClickListener(this));
		} else {
			questionImageView.setVisibility(View.GONE);
		}
	}


	/**
	 * Requests the solutions newest first; limit and offset are sent as the text "None", unlike
	 * the numeric paging used by fetchAnswer.
	 */
	private void fetchProblemSolutions() {
		LoadingDialog pd = getShowProgressHUD();
		final String method = "/wenda/problems/" +  problemId + "/solutions";
		RequestParams requestParams = new RequestParams();
		requestParams.put("sortby", "time");
		requestParams.put("order", "desc");
		requestParams.put("limit", "None");
		requestParams.put("offset", "None");
		
		ApiClient.get(method, requestParams, new FetchSolutionsCallback(this, "[FetchProblemSolutions](" + method + ")", pd));
	}
	
	/**
	 * Reuses the caller's dialog when given one, otherwise opens a new one. Empty content or image
	 * URL fields are left out entirely, and the request method is carried as a "_method" form
	 * field.
	 */
	final void postProblemSolutions(String content, String imgUrl, LoadingDialog pd) {
		if(pd == null)
			pd = getShowProgressHUD();

		List<NameValuePair> params = new ArrayList<>();
		if(!TextUtils.isEmpty(imgUrl)){
			params.add(new BasicNameValuePair("img_url", imgUrl));
		}
		if(!TextUtils.isEmpty(content)){
			params.add(new BasicNameValuePair("content", content));
		}
		params.add(new BasicNameValuePair("_method", "POST"));
		
		final String method = "/wenda/problems/" +  problemId + "/solutions";
		ApiClient.postForm(method, params, new PostSolutionCallback(this, "[PostProblemSolutions](" + method + ")", pd));
		
	}
	
	/**
	 * Keeps answers from ever being shown empty. For example, after createAnswer_List clears the
	 * list for offset 0 and the page is empty, one blank Comment is added here, and the adapter
	 * turns it into the empty view.
	 */
	protected void updateViewData() {
		if(answers.size() == 0){
			answers.add(new Comment());
		}
		adapter.notifyDataSetChanged();
	}

	private void setQuicklookTextDrawable(String text, Drawable drawable) {
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is applied
        // first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        quicklookView.setCompoundDrawables(null, null, null, drawable);
        quicklookView.setText(text);
	}

	/**
	 * Reads the size resources, inflates the header with the expandable question panel, wires the
	 * input bar and picture button, and places the header above the pull-to-refresh list.
	 */
	private void initViews() {
		padding = (int) getResources().getDimension(R.dimen.normal_padding);
		imageThumbnailSize = (int) getResources().getDimension(R.dimen.image_big_thumbnail_size);
		headSize = (int) getResources().getDimension(R.dimen.head_size);

        screenWidth = ScreenUtils.getScreenWidth(this);
		
		View headerView = LayoutInflater.from(this).inflate(R.layout.include_expend_layout, null);
		//头部展开布局
		expandableLayout = (ExpandableLayout) headerView.findViewById(R.id.expandablelayout);
		expandListener = new ExpandListener();
		expandableLayout.setExpanded(false);
		RelativeLayout headerRL = expandableLayout.getHeaderLayout();
		headIconView = (ImageView) headerRL.findViewById(R.id.qheadicon);
		userNameView = (TextView) headerRL.findViewById(R.id.qusername);
		timeView = (TextView) headerRL.findViewById(R.id.qtime);
		questionImageView = (ImageView) headerRL.findViewById(R.id.qimage);
		contentView = (TextView) headerRL.findViewById(R.id.qcontent);
		commentInfoView = (TextView) headerRL.findViewById(R.id.commentinfo);
		quicklookView = (TextView) headerRL.findViewById(R.id.quicklook);
		quicklookView.setOnClickListener(new ActionClickListener(this));
		
		rootView = (RelativeLayout) findViewById(R.id.rootview);
		inputLayout = findViewById(R.id.inputlayout);
        
		webView = (DraleraWebView) expandableLayout.getContentLayout().findViewById(R.id.tifenwebview);
		// Exposes this activity to page script as "android"; only the methods marked
		// @JavascriptInterface are callable from the page.
		webView.addJavascriptInterface(this, "android");
       
		sendEdit = (EditText) findViewById(R.id.sendedit);
		sendButton = (Button) findViewById(R.id.sendbutton);
		sendButton.setOnClickListener(new SendClickListener(this));
		
		takePictureButton = (ImageView) findViewById(R.id.takeapicture);
		takePictureButton.setOnClickListener(new PictureChooseClickListener2(this));
		
		headerView.setOnClickListener(new HideKeyboardClickListener2(this));
		rootView.setOnClickListener(new HideKeyboardClickListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        listView.setLongClickable(false);
        
        adapter = new AnswerAdapter(this);
		((ListView) listView.getRefreshableView()).setDivider(null);
		listView.setVerticalScrollBarEnabled(false);
		((ListView) listView.getRefreshableView()).addHeaderView(expandableLayout, null, false);
		listView.setOnRefreshListener(refreshListener);
		((ListView) listView.getRefreshableView()).setAdapter(adapter);
		
		ImageHelper.attachScrollListener((AbsListView) listView.getRefreshableView());
		hideKeyBoard();
	}

	/**
	 * The listener receives the chosen index; the order here is camera first, then album.
	 */
	protected void showPictureChoose() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("拍照");
		list.add("相册");
		ConfirmDialog dialog = ConfirmDialog.create(this);
		dialog.setItems(list).setTitle("上传图片").setListener(new AnswerPhotoSourceListener(this, dialog)).show();
	}
	
	/**
	 * Loads a page of ten answers starting at offset. For later pages, the raw time of the last
	 * held answer is also sent as "timestamp", which needs answers to be non-empty at that point.
	 */
	final void fetchAnswer(final int offset){
		LoadingDialog pd =getShowProgressHUD();
		final String requestAction = "/wenda/problems/" + problemId + "/solutions";
		RequestParams requestParams = new RequestParams();
		requestParams.put("limit", "10");
		requestParams.put("offset", String.valueOf(offset));
		
		if(offset > 0){
			requestParams.put("timestamp", answers.getLast().getRawTime());
		}
		ApiClient.get(requestAction, requestParams, new UpdateAnswerCallback(this, "[FetchSolutionComment](" + requestAction + ")", pd, offset));
	}

	/**
	 * Offset 0 replaces the list; any other offset appends the new page at the end, since
	 * inserting at lastSize is the same as appending.
	 */
	final void createAnswer_List(JSONArray solutions, final int offset) {
		int lastSize = 0;
		int newSize = 0;
		
		if(offset == 0) {
			//清空旧数据
			answers.removeAll(answers);
		}
			
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = gsonBuilder.create();
		Type listType = new AnswerListTypeToken2(this).getType();
		List<Comment> result = gson.fromJson(solutions.toString(), listType);
		
		lastSize = answers.size();
		
		if (result != null && result.size() > 0) {
			answers.addAll(lastSize, result);
		}
		
		newSize = answers.size();
		String message = "lastSize is " + lastSize + "  newSize is " + newSize + " FirstVisiblePosition=" + ((ListView) listView.getRefreshableView()).getFirstVisiblePosition();
		LogUtils.logInfo2();
		// Keeps the user's place when a later page arrives. For example, with 10 answers and 10
		// more loaded, the list reselects the first visible row plus one, offset 5 pixels above
		// the old top of the first child.
		if((newSize - lastSize) > 0 && offset != 0) {
			ListView list = (ListView)listView.getRefreshableView();  
			int top = 0;
			View firstChild = list.getChildAt(0);  
			if (firstChild != null) {
				top = firstChild.getTop();  
			}
			int pos = list.getFirstVisiblePosition() + 1;
			list.setSelectionFromTop(pos, top - 5);
		}

		// Ends the pull-to-refresh indicator on every path, including an empty page.
		listView.onRefreshComplete();
		updateViewData();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	
	@Override
	public boolean getNeedTheme() {
		return false;
	}

	/**
	 * Each call creates and shows a new dialog; the caller or the callback it is passed to owns
	 * closing it.
	 */
	final LoadingDialog getShowProgressHUD() {
		LoadingDialog pd = LoadingDialog.newLoading(this);
		pd.setMessage("数据获取中");
		pd.setSpinnerStyle(2);
		pd.show();
		return pd;
	}
	
	/**
	 * The Gson round trip builds a separate Comment, so the extra fields set for the comment page
	 * never touch the list item. The page replies with request code 4097, which onActivityResult
	 * handles.
	 */
	protected void startCommentPage(Comment answerTime) {
		hideKeyBoard();
		Gson gson = new Gson();
		String jsonString = gson.toJson(answerTime);
		Comment thisAnswerTime = gson.fromJson(jsonString, Comment.class);
				
		thisAnswerTime.setProblemId(problemId);
		thisAnswerTime.setQuestionId(question.getQuestionId());
		thisAnswerTime.setProblemContent(question.getContent());
		thisAnswerTime.setKemu(question.getRawKemu());

		Bundle bundle = new Bundle();
		bundle.putInt("c-q-flag", 4097);
		bundle.putSerializable("AskAndAnswer", thisAnswerTime);
		Intent intent = new Intent(this, CommentQActivity.class);
		intent.putExtras(bundle);
        startActivityForResult(intent, 4097);
	}
	
	/**
	 * The width is the screen minus the avatar and padding. For example, screenWidth 1080,
	 * headSize 120, padding 15 and thumbnail size 300 give "?imageMogr2/thumbnail/945x300";
	 * without sizes the query becomes "thumbnail/x300".
	 */
	public String createImageUrl(String imgUrl) {
		String url;
		if(headSize != 0 && screenWidth != 0) {
			url = imgUrl + "?imageMogr2/thumbnail/" + (screenWidth - headSize - padding) + "x" + imageThumbnailSize;
			LogUtils.logInfo2();
		}else {
			url = imgUrl + "?imageMogr2/thumbnail/" + "x" + imageThumbnailSize;
		}
		return url;
	}

	/**
	 * Builds a 50x50 overlay window that takes neither focus nor touches and is anchored top-left;
	 * it is added only once. Its x is centerX plus half of parentW, and animY is centerY minus
	 * half of parentH. For example, parentW 100, parentH 40 and center (200, 300) give x 250 and
	 * animY 280.
	 */
	public void startWindowViewAnimation(int parentW, int parentH, int centerX, int centerY) {
		
		if (windowManager == null)
			windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		if (layoutParams == null) {
			layoutParams = new WindowManager.LayoutParams(50, 50);
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			layoutParams.format = PixelFormat.RGBA_8888;
			layoutParams.width = 50;
			layoutParams.height = 50;
		}
		if (floatingTextView == null) {
			floatingTextView = new TextView(this);
			floatingTextView.setTextColor(getResources().getColor(R.color.header_color));
			floatingTextView.setText("+1");
			floatingTextView.setTextSize(18);
			windowManager.addView(floatingTextView, layoutParams);
		}
		animX = centerX + (parentW / 2);
		animY = centerY - (parentH / 2);
		layoutParams.x = animX;
		viewAnimOffset = 0;
		postExecute(animRunnable);
	}
	
	/**
	 * Clearing floatingTextView lets the next animation add a fresh view, while the window manager
	 * and params are kept.
	 */
	public void removeWindowAnimationView() {
		if (windowManager != null && floatingTextView != null) {
			windowManager.removeView(floatingTextView);
			floatingTextView = null;
		}
	}

	final void createAnswerList(JSONArray solutions) {
		if(solutions == null || solutions.length() == 0){
			return;
		}
		//清空旧数据
		answers.removeAll(answers);
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = gsonBuilder.create();
		
		Type listType = new SolutionListTypeToken(this).getType();
		List<Comment> result = gson.fromJson(solutions.toString(), listType);
		answers.addAll(result);
		updateViewData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The overlay lives in the window manager rather than in the layout, so it has to be
		// detached explicitly when the activity goes away.
		removeWindowAnimationView();
	}
	
	protected void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sendEdit.getWindowToken(), 0);
	}


	/**
	 * Holds the adapter position captured when the row was bound.
	 */
	final class ItemLongClickListener implements View.OnLongClickListener {
		private final int position;
		
		public ItemLongClickListener(int position) {
			this.position = position;
		}

		@Override
		public final boolean onLongClick(View v) {
			return showDeleteDialog(position);
		}
		
	}
	
	/**
	 * Offers deletion only for the signed-in user's own answer, compared against the "user_code"
	 * value in Database. Returning false leaves the long press unconsumed for other users'
	 * answers.
	 */
	public boolean showDeleteDialog(final int position) {
		Comment answerUser = (Comment) adapter.getItem(position);
		String userCode = Database.getHash("user_code");
		String message = " position is " + position + "  userCode is " + userCode + " answerUser.getUserId() is " + answerUser.getUserCode();
		LogUtils.logDebug2();
		if(userCode == null || !userCode.equals(answerUser.getUserCode())) {
			return false;
		}
		ConfirmDialog dialog = ConfirmDialog.create(this);
		dialog.setMessage("确定删除回答").setPositiveText("确定").setNegativeText("取消").build().setListener(new DeleteSolutionDialogListener(this, dialog, answerUser, position)).show();
		return true;
	}

	@Override
	public void onBackPressed() {
		try {
			// Lets the page handle back first; goBack runs directly only when this call throws,
			// and is also exposed to the page.
			webView.loadUrl("javascript:uiCtrl.onBack()");
		} catch (Exception e) {
			Analytics.logException("[Back]", e);
			goBack();
		}
	}
	
	@Override
	@JavascriptInterface
	public void goBack(){
		hideKeyBoard();
		// Writes the updated question back under "qtime" and finishes with result code 4096, so
		// the caller can refresh its answer count.
		Bundle bundle = getIntent().getExtras();
		// Ignores the placeholder when counting, so an unanswered question reports 0 solutions and
		// not 1.
		int total = answers.size();
		if(total == 1 && answers.get(0).isEmpty()){
			total = 0;
		}
		question.setSolutionsTotal(String.valueOf(total));
		bundle.putSerializable("qtime", question);
		getIntent().putExtras(bundle);
		setResult(4096, getIntent());
		finish();
	}


	@Override
	@JavascriptInterface
	public String getPageConfig() {
		// Forces exercise type 4 before the base class builds the configuration.
		exerciseType = 4;
		return super.getPageConfig();
	}
	
	@JavascriptInterface
	public String getNextQuestionId() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type",  4);
			jsonObject.put("qid",   question.getQuestionId());
			jsonObject.put("eid",   null);
			jsonObject.put("isLast",true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@JavascriptInterface
	public boolean isNightMode() {
		return false;
	}


	final class ExpandListener {

		/**
		 * The label shows the action the next tap will perform, so it is set from the state before
		 * toggling.
		 */
		public final void toggle() {
			if (expandableLayout.isExpanded()) {
				setQuicklookTextDrawable("查看原题", getResources().getDrawable(R.drawable.chakan));
                expandableLayout.collapse();
            } else {
            	setQuicklookTextDrawable("收回", getResources().getDrawable(R.drawable.shouhui));
            	expandableLayout.expand();
            }
		}
		
	}

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 4097 && data != null){//解答回答 回调, 点击进入评论页面
			Bundle result = data.getExtras();
			if(result != null){
				Comment thisAnswerTime = (Comment) result.getSerializable("AskAndAnswer");
				Comment answerUser = answers.get(thisAnswerTime.getPosition());
				answerUser.setSCommentsTotal(thisAnswerTime.getSCommentsTotal());
				LogUtils.logInfo2();
				if(flag == 8193 && question.getSolutionId().equals(answerUser.getSolutionId())) {
					LogUtils.logInfo2();
					question.setSCommentsTotal(thisAnswerTime.getSCommentsTotal());
				}
				adapter.notifyDataSetChanged();
			}
		}else if(resultCode == RESULT_OK) {		
			String path = null;
			switch (requestCode) {
			//拍照方式
			case 100:
				String message = "REQEST_CODE_CAMERA ; cameraUri is " + (cameraUri == null ? "null" : cameraUri.toString());
				LogUtils.logInfo2();
				path = cameraUri == null ? null : cameraUri.getPath();	
				break;
			//相册方式
			case 101:
				if(data != null){
					path = PhotoUtil.getPath(this, data.getData());
				}
				break;
			default:
				break;
			}
			
			
			// The upload is stored under "wenda/" plus a new hashed name, and UploadCallback
			// receives the open dialog.
			if(path != null){
				LoadingDialog pd = getShowProgressHUD(); 
				ImageUploader uploader = new ImageUploader();
				Bundle bundle = new Bundle();
				int index = path.lastIndexOf("/");
				String fileName = path.substring(index);
				LogUtils.logInfo2();
				bundle.putString("content", "contentaaaa");
				bundle.putString("filename", "wenda/" + createFileName());
				uploader.setCallback(new UploadCallback(this, pd));
				uploader.upload(path, bundle);
			}
		}
	}
	
	

	/**
	 * Each call builds a new name, because createFileName includes the current time.
	 */
	final File getPicFile() {
		return new File(ImageUtil.getImageDir(), createFileName());
	}

	private String createFileName() {
		// Two calls in the same millisecond for the same user and problem produce the same name.
		return HashUtil.hash(UserHelper.getUserCode() + problemId + System.currentTimeMillis());
	}

	/**
	 * Uses two view types: the empty view when the only item is the placeholder, and the answer
	 * row otherwise.
	 */
	final class AnswerAdapter extends BaseAdapter {
		final AnswerQuestionActivity activity = AnswerQuestionActivity.this;
		private final int viewTypeEmpty = 0;
		private final int viewTypeItem = 1;
		final Context context;
		

		public AnswerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public final int getCount() {
			return answers.size();
		}

		@Override
		public final Object getItem(int position) {
			return answers.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}
		
		@Override
		public final int getItemViewType(int position) {
			return ((getCount() == 1) && ((Comment) getItem(position)).isEmpty()) ? viewTypeEmpty : viewTypeItem;
		}

		@Override
		public final int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			if(getItemViewType(position) == viewTypeEmpty){
				// The empty view is created fresh rather than recycled and is sized to the list
				// height so it fills the visible area.
				EmptyView emptyView = new EmptyView(context);
				convertView = emptyView;
				emptyView.setIcon(R.drawable.list_empty_icon);
				emptyView.setMessage("学霸们去哪了？这道题还没有人来解惑");
				emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listView.getHeight()));
			}else{
				AnswerViewHolder holder = null;
				if(convertView == null){
					holder = new AnswerViewHolder();
		
					convertView = LayoutInflater.from(context).inflate(R.layout.item_answerquestion, null);
					holder.itemView = convertView.findViewById(R.id.itemview);
					holder.headIconView = (ImageView) convertView.findViewById(R.id.headicon);
					holder.answerImageView = (ImageView) convertView.findViewById(R.id.answerimage);
					holder.usernameView = (TextView) convertView.findViewById(R.id.username);
					holder.answerTimeView = (TextView) convertView.findViewById(R.id.answertime);
					holder.answerContentView = (TextView) convertView.findViewById(R.id.answercontent);
					holder.replyView = (TextView) convertView.findViewById(R.id.reply);
					holder.zanView = (TextView) convertView.findViewById(R.id.zan);
					convertView.setTag(holder);
				}else{
					holder = (AnswerViewHolder) convertView.getTag();
				}
				// Listeners are reassigned on every bind, because a recycled row would otherwise
				// keep the previous position and answer.
				convertView.setOnLongClickListener(new ItemLongClickListener(position));
				final Comment answerTime = (Comment) getItem(position);
				
				if(TextUtils.isEmpty(answerTime.getContent())) {
					holder.answerContentView.setVisibility(View.GONE);
				}else {
					holder.answerContentView.setVisibility(View.VISIBLE);
					holder.answerContentView.setText(answerTime.getContent());
					holder.answerContentView.setOnLongClickListener(new DeleteLongClickListener(this, position));
				}
				
				// Rows without an image make the whole item clickable to go forward; rows with an
				// image open the image instead, and long-pressing the image also offers deletion.
				if(TextUtils.isEmpty(answerTime.getImgUrl())) {
					holder.answerImageView.setVisibility(View.GONE);
					holder.itemView.setOnClickListener(new ForwardClickListener2(this, holder));
				}else {
					holder.answerImageView.setVisibility(View.VISIBLE);
					String imgUrl = createImageUrl(answerTime.getImgUrl());
					ImageHelper.displayHeadPlain(holder.answerImageView, imgUrl);
					holder.answerImageView.setOnClickListener(new ViewAnswerImageClickListener(this, answerTime));
					holder.answerImageView.setOnLongClickListener(new DeleteLongClickListener(this, position));
				}
				
				ImageHelper.displayHead(holder.headIconView, answerTime.getHeadIcon());
				holder.usernameView.setText(answerTime.getUserName());
				holder.answerTimeView.setText(answerTime.getTime());
				// Own answers get a different background, decided by comparing the cached user
				// code with the answer's author.
				holder.itemView.setBackgroundResource(UserHelper.equalsSafe(getUserCode(), answerTime.getUserCode()) ? R.drawable.aaa_item_self_bg : R.drawable.aaa_item_other_bg);
				holder.itemView.setPadding(padding, padding, padding, padding);
				holder.zanView.setText(answerTime.getZan());
				
				int resId = answerTime.isZan() ? R.drawable.zan_press : R.drawable.zan_normal;
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	            holder.zanView.setCompoundDrawables(drawable, null, null, null);
				holder.zanView.setOnClickListener(new ZanClickListener(this, holder, answerTime, position));
				holder.replyView.setOnClickListener(new ReplyClickListener(this, answerTime, position));
			}
			return convertView;
		}
		
		/**
		 * Sends DELETE when the answer is already liked and POST otherwise, through the "_method"
		 * form field. ZanCallback receives the previous state and the view to update.
		 */
		protected final void toggleZan(int position, TextView zanView) {
			Comment answerTime = (Comment) getItem(position);
			final boolean zanflag = answerTime.isZan();
			LogUtils.logDebug2();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("_method", zanflag ? "DELETE" : "POST"));
			final String method = "/wenda/solutions/" +  answerTime.getSolutionId() + "/favour";
			ApiClient.postForm(method, params, new ZanCallback(this, "[PostProblemSolutions](" + method + ")",  answerTime, zanflag, zanView));
		}		

		final class AnswerViewHolder {
			private ImageView headIconView;
			private ImageView answerImageView;
			private TextView usernameView;
			private TextView answerTimeView;
			private TextView answerContentView;
			
			private View itemView;
			
			TextView zanView;
			TextView replyView;
			
		}
	}
	
	
	
}
