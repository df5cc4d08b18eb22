/*
 * Shows one solution with its problem above it, a question rendered in a web view, and a paged
 * list of comments below, and lets the user post comments, reply to one, delete their own and
 * attach an uploaded picture. onCreate builds the views, then initParams either fills the header
 * straight from the passed AskAndAnswer comment and loads comments from offset 0, or requests the
 * whole group from the server. createCommentList merges each parsed page into the static
 * commentList. updateViewData keeps one empty placeholder Comment in that list while nothing is
 * loaded, so the adapter can show an empty view. Replies go through replyTarget and AtTextWatcher,
 * and goBack returns the updated comment count to the caller.
 */
package com.dralera.android.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dralera.android.message.MessageType;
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
import com.dralera.android.util.SessionInfo;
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

public class CommentQActivity extends BaseThemeActivity {

	/**
	 * Built in the constructor around this activity and attached to the pull-to-refresh list in
	 * initViews.
	 */
	private final PullToRefreshBase.OnRefreshListener refreshListener;
	ExpandableLayout headerLayout;
	/**
	 * Static, so every instance of this activity shares it; initParams clears it on each create,
	 * and the adapter and goBack read it.
	 */
	static LinkedList<Comment> commentList = new LinkedList<Comment>();
	private CommentAdapter adapter;
	EditText commentEdit;
	Uri cameraUri;
	/**
	 * The comment being replied to. It must be non-null before showKeyBoard runs, because that
	 * method writes the @ prefix into it; postSolutionComment and AtTextWatcher set it back to
	 * null.
	 */
	Comment replyTarget;
	
	private int requestFlag;
	private ExpandListener expandListener;
	private ImageView headIconView;
	private ImageView imageView;
	private TextView userNameView;
	private TextView timeView;
	private TextView contentView;
	private TextView problemView;
	private Button sendButton;
	private PullToRefreshListView listView;
	private ImageView takePictureView;
	private TextView quickLookView;
	private int normalPadding;
	private int thumbnailSize;
	private int headSize;
	private DraleraWebView webView ;
	private AtTextWatcher atWatcher;
	private int screenWidth ;
	private Comment askAndAnswer ;
	/**
	 * Set when the question's raw subject is still unknown, so that setProblemInfo retries
	 * loadQuestion once the group response supplies question_id and kemu.
	 */
	private boolean questionPending;
	/**
	 * Cached by getUserCode after the first non-null lookup.
	 */
	private String userCode;
	
	
	/**
	 * Placeholder sizes until initParams reads the real dimensions; while headSize is 0,
	 * createImageUrl asks for a height-only thumbnail.
	 */
	public CommentQActivity(){
		normalPadding = 5;
		thumbnailSize = 300;
		headSize = 0;
		userCode = null;
		questionPending = false;
		refreshListener = new CommentRefreshListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentq);
		initActionBar();
		// initViews must run before initParams, which calls updateViewData on the adapter and
		// writes into the header views.
		initViews();
		initParams();
		
	}

	private void initActionBar() {
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle("评论");
		actionBar.show();
	}

	private void initParams() {
		// Drops comments left in the shared static list by an earlier instance; updateViewData
		// then puts in the placeholder, so the empty view shows while loading.
		commentList.clear();
		updateViewData();
		normalPadding = (int) getResources().getDimension(R.dimen.normal_padding);
		thumbnailSize = (int) getResources().getDimension(R.dimen.image_big_thumbnail_size);
		headSize = (int) getResources().getDimension(R.dimen.head_size);
		screenWidth = ScreenUtils.getScreenWidth(this);
		requestFlag = extras.getInt("c-q-flag");
		// With flag 4097 the header is filled from the passed comment and only its comments are
		// fetched; any other value fetches solution, problem and comments together.
		if(requestFlag == 4097){
			if(TextUtils.isEmpty(getAskAndAnswer().getImgUrl())){
				imageView.setVisibility(View.GONE);
			}else{
				imageView.setVisibility(View.VISIBLE);
				ImageHelper.displayHeadPlain(imageView,createImageUrl(getAskAndAnswer().getImgUrl()));
			}
			ImageHelper.displayHead(headIconView,getAskAndAnswer().getHeadIcon());
			userNameView.setText(getAskAndAnswer().getUserName());
			if(TextUtils.isEmpty(getAskAndAnswer().getContent())){
				contentView.setVisibility(View.GONE);
			}else{
				contentView.setText(getAskAndAnswer().getContent());
			}
			timeView.setText(getAskAndAnswer().getTime());
			problemView.setText(getAskAndAnswer().getProblemContent());
			fetchComment(0);
		}else{
			fetchGroup(getAskAndAnswer());
		}
	}

	/**
	 * Reads the comment from the extras once and caches it, so setters called later (question id,
	 * subject, comment total) act on the same object that goBack returns.
	 */
	final Comment getAskAndAnswer(){
		if(askAndAnswer == null){
			askAndAnswer = (Comment)extras.getSerializable("AskAndAnswer");
		}
		return askAndAnswer;
	}

	/**
	 * Requests the first page of 10 for the solution; the timestamp is sent only when the comment
	 * has a raw time. The shown progress dialog is handed to the callback.
	 */
	private void fetchGroup(Comment ask) {
		LoadingDialog progressHUD = getShowProgressHUD();
		RequestParams params = new RequestParams();
		params.put("solution_id", ask.getSolutionId());
		if(!TextUtils.isEmpty(ask.getRawTime())){
			params.put("timestamp", ask.getRawTime());
		}
		params.put("limit", "10");
		params.put("offset", "0");
		String webUrl = "/wenda/group";
		String requestInfo = "[fetchGroup]("+webUrl+")";
		params.toString();
		LogUtils.logDebug2();
		ApiClient.get(webUrl, params, new FetchCommentCallback(this,requestInfo,progressHUD)); 
	}
	
	/**
	 * All three keys are read before any view changes, so if one is missing getJSONObject throws
	 * and the header stays as it was.
	 */
	protected void formatResponse(JSONObject json) throws JSONException {
		JSONObject solutionJson = json.getJSONObject("solution");
		JSONObject problemJson = json.getJSONObject("problem");
		JSONArray commentJson = json.getJSONArray("comments");
		setSolutionInfo(solutionJson);
		setProblemInfo(problemJson);
		createCommentList(commentJson,0);
	}
	

	protected void setProblemInfo(JSONObject json) {
		problemView.setText(json.optString("content"));
		// Clears the flag before retrying loadQuestion with the ids just copied in.
		if(questionPending){
			getAskAndAnswer().setQuestionId(json.optString("question_id"));
			getAskAndAnswer().setKemu(json.optString("kemu"));
			questionPending = false;
			loadQuestion();
		}
	}

	protected void setSolutionInfo(JSONObject json) {
		ImageHelper.displayHead(headIconView, json.optString("avatar_url"));
		userNameView.setText(json.optString("username"));
		String content = json.optString("content");
		// The literal text "null" is treated like an empty value, for both content and image URL.
		if(TextUtils.isEmpty(content) || "null".equals(content)){
			contentView.setVisibility(View.GONE);
		}else{
			contentView.setText(content);
		}
		// optLong yields 0 when the timestamp is missing, and that 0 is formatted as well.
		timeView.setText(SessionInfo.formatTime(String.valueOf(json.optLong("timestamp"))));
		String imgUrl = json.optString("img_url");
		if(TextUtils.isEmpty(imgUrl) || "null".equals(imgUrl) ){
			imageView.setVisibility(View.GONE);
		}else{
			imageView.setVisibility(View.VISIBLE);
			ImageHelper.displayHeadPlain(imageView,createImageUrl(json.optString("img_url")));
		}
	}
	/**
	 * Loads one page of 10 comments. For offset > 0 it also sends the raw time of the last listed
	 * comment, so the list must not be empty then; e.g. with 10 shown, fetchComment(10) sends
	 * offset 10 and the tenth comment's time.
	 */
	final void fetchComment(int offset) {
		LoadingDialog progressHUD = getShowProgressHUD();
		String webUrl = "/wenda/solutions/"+getAskAndAnswer().getSolutionId()+"/comments" ;
		RequestParams params = new RequestParams();
		params.put("limit", "10");
		params.put("offset", String.valueOf(offset));
		if(offset > 0){
			params.put("timestamp", commentList.getLast().getRawTime());
		}
		String requestInfo = "[FetchSolutionComment]("+webUrl+")";
		ApiClient.get(webUrl, params, new CommentListCallback(this,requestInfo,progressHUD,offset));
		
	}

	/**
	 * Creates and shows a new dialog on each call; the caller owns it and must arrange its
	 * dismissal.
	 */
	final LoadingDialog getShowProgressHUD() {
		LoadingDialog progressHUD = LoadingDialog.newLoading(this);
		progressHUD.setMessage("数据获取中");
		progressHUD.setSpinnerStyle(2);
		progressHUD.show();
		return progressHUD;
	}
	
	final void createCommentList(JSONArray commentJsonArray, int offset) {
		if(offset == 0){
			commentList.removeAll(commentList);
		}
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = gsonBuilder.create();
		Type listType = new CommentListTypeToken(this).getType();
		ArrayList<Comment> comments = gson.fromJson(commentJsonArray.toString(), listType);
		int lastSize = commentList.size();
		if(comments != null && comments.size() > 0){
			// Inserting at lastSize puts the new page at the end of the list.
			commentList.addAll(lastSize, comments);
		}
		int newSize = commentList.size();
		String logInfo = "lastSize is "+lastSize+"  newSize is " +newSize+" FirstVisiblePosition="+((ListView)listView.getRefreshableView()).getFirstVisiblePosition();
		LogUtils.logDebug2();
		if(newSize - lastSize > 0 && offset != 0){
			ListView listView = (ListView)this.listView.getRefreshableView();
			View firstChild = listView.getChildAt(0);
			int top = 0;
			if(firstChild != null)top = firstChild.getTop();
			int index = listView.getFirstVisiblePosition() + 1;
			listView.setSelectionFromTop(index, top - 5);
		}
		// Ends the pull-to-refresh state whether or not the page had rows; updateViewData then
		// puts the placeholder back if the list is still empty.
		this.listView.onRefreshComplete();
		updateViewData();
	}

	/**
	 * Guarantees at least one row: an empty list gets a blank Comment, which the adapter draws as
	 * the empty view.
	 */
	protected void updateViewData() {
		if(commentList.size() == 0){
			commentList.add(new Comment());
		}
		adapter.notifyDataSetChanged();
	}

	
	/**
	 * The header is an ExpandableLayout that starts collapsed. Its header part holds the solution
	 * and problem views and its content part holds the question web view. It is added as a
	 * non-selectable list header before setAdapter, an order that older ListView versions require.
	 */
	private void initViews() {
		headerLayout = (ExpandableLayout) LayoutInflater.from(this).inflate(R.layout.include_expend_layout, null);
		expandListener = new ExpandListener();
		headerLayout.setListener(expandListener);
		headerLayout.setExpanded(false);
		headerLayout.requestLayout();
		RelativeLayout headLayout = headerLayout.getHeaderLayout();
		((RelativeLayout)headLayout.findViewById(R.id.problemlayout)).setVisibility(View.VISIBLE);
		headIconView= (ImageView)headLayout.findViewById(R.id.qheadicon);
		imageView= (ImageView)headLayout.findViewById(R.id.qimage);
		userNameView= (TextView)headLayout.findViewById(R.id.qusername);
		timeView= (TextView)headLayout.findViewById(R.id.qtime);
		contentView= (TextView)headLayout.findViewById(R.id.qcontent);
		problemView= (TextView)headLayout.findViewById(R.id.pcontent);
		quickLookView = (TextView)headLayout.findViewById(R.id.quicklook);
		quickLookView.setOnClickListener(new QuicklookToggleListener(this));
		webView = (DraleraWebView)headerLayout.getContentLayout().findViewById(R.id.tifenwebview);
		// Exposes this activity's @JavascriptInterface methods (goBack, getPageConfig,
		// getNextQuestionId, isNightMode) to the page as "android".
		webView.addJavascriptInterface(this,"android");
		// Runs before the first fetch, so with no raw subject it only sets questionPending.
		loadQuestion();
		commentEdit = (EditText)findViewById(R.id.sendedit);
		commentEdit.setHint("我要评论");
		sendButton = (Button)findViewById(R.id.sendbutton);
		sendButton.setText("评论");
		sendButton.setOnClickListener(new PostCommentClickListener(this));
		takePictureView = (ImageView)findViewById(R.id.takeapicture);
		takePictureView.setOnClickListener(new PictureChooseClickListener(this));
		listView = (PullToRefreshListView)findViewById(R.id.pulltorefreshlistview);
	    listView.setLongClickable(false);
	    adapter = new CommentAdapter(this);
	    ((ListView)listView.getRefreshableView()).setDivider(null);
	    ((ListView)listView.getRefreshableView()).addHeaderView(headerLayout,null,false);
	    listView.setOnRefreshListener(refreshListener);
		((ListView)listView.getRefreshableView()).setAdapter(adapter);
		ImageHelper.attachScrollListener((AbsListView)listView.getRefreshableView());
		// Created here but attached to the edit box only by showKeyBoard, after its prefix is set.
		atWatcher = new AtTextWatcher();
	}

	final class AtTextWatcher implements TextWatcher {

		private String atPrefix;

		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public final void setAtPrefix(String prefix) {
			atPrefix = prefix;
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		@Override
		public final void afterTextChanged(Editable s) {
			String content = s.toString();

			// atPrefix must be set before the watcher is attached, because this check reads its
			// length.
			if (content.length() < atPrefix.length()
					|| !content.startsWith(atPrefix)) {
				replyTarget = null;
				s.clear();
				commentEdit.removeTextChangedListener(atWatcher);
				commentEdit.setTextColor(getResources().getColor(
						R.color.text_color_lv2));
			}
		}
	}
	
	/**
	 * Offers two picture sources in a dialog, camera first and album second;
	 * PhotoSourceChoiceListener gets the choice and the dialog.
	 */
	protected void showPictureChoose() {
		ArrayList<String> items = new ArrayList<String>();
		items.add("拍照");
		items.add("相册");
		ConfirmDialog dialog = ConfirmDialog.create(this);
		dialog.setItems(items).setTitle("上传图片").setListener(new PhotoSourceChoiceListener(this,dialog)).show();
	}

	/**
	 * Without a raw subject it only marks the load as pending. Otherwise it stores the subject
	 * index in kemu and renders the asset page, passing the "item" JSON from getNextQuestionId.
	 */
	private void loadQuestion() {
		if(getAskAndAnswer().getRawKemu() == null){
			questionPending = true;
		}else{
			kemu = Subjects.indexOfSubject(getAskAndAnswer().getRawKemu());
			String logInfo = "pageKemu=" + kemu + "  ; getRawKemu=" + getAskAndAnswer().getRawKemu();
			LogUtils.logDebug2();
			String html = CommonUtils.readAssetText(this,
					"app/test.html");
			List<NameValuePair> params = new LinkedList<NameValuePair>();
			params.add(new BasicNameValuePair("item", getNextQuestionId()));
			webView.loadHtmlWithParams(html, params);
		}
	}
	
	final void setQuicklookTextDrawable(String text, Drawable drawable) {
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// intrinsic size first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		quickLookView.setCompoundDrawables(null, null, null, drawable);//画在下边
		quickLookView.setText(text);
	}
	
	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}

	final void postSolutionComment(String url, LoadingDialog progressHUD) {
		String content = commentEdit.getText().toString();
		LogUtils.logInfo2();
		if(url == null && TextUtils.isEmpty(content)){
			showMessage("你什么也没有发送", MessageType.WARNING);
			if(progressHUD != null){
				progressHUD.dismiss();
			}
		}else{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (replyTarget != null) {
				String targetJson = new Gson().toJson(replyTarget, Comment.class);
				LogUtils.logDebug2();
				if (content.startsWith(replyTarget.getAtUserName())) {
					content = content.substring(replyTarget.getAtUserName().length());
				}
				params.add(new BasicNameValuePair("at_usercode", replyTarget
						.getAtUserCode()));
				String atContent = String
						.valueOf(TextUtils.isEmpty(replyTarget.getImgUrl()) ? ""
								: "{图片}") + replyTarget.getAtContent();
				params.add(new BasicNameValuePair("at_content", atContent));
				// The reply target is cleared once the parameters are built, before the request
				// finishes.
				replyTarget = null;
			}
			if(!TextUtils.isEmpty(url)){
				params.add(new BasicNameValuePair("img_url", url));
			}
			if(progressHUD == null){
				progressHUD = getShowProgressHUD();
			}
			params.add(new BasicNameValuePair("content", content));
			// The request is sent as a form, and the intended method also travels as the _method
			// field.
			params.add(new BasicNameValuePair("_method", "POST"));
			String webUrl = "/wenda/solutions/" + getAskAndAnswer().getSolutionId()
					+ "/comments";
			String logInfo2 = webUrl + " :" + params.toString();
			LogUtils.logDebug2();
			ApiClient.postForm(webUrl, params, new PostCommentCallback(this,"[postComment]("+webUrl+")",progressHUD));
		}
	}
	
	protected void showKeyBoard(String name) {
		commentEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(commentEdit, InputMethodManager.SHOW_IMPLICIT);
		String commentText = commentEdit.getText().toString();
		String atPrefix = "@"+name+"  ";
		replyTarget.setAtUserName(atPrefix);
		Spannable formatText = getFormatterSpannable(commentText, atPrefix);
		commentEdit.setText(formatText);
		commentEdit.setSelection(commentEdit.getText().toString().length());
		atWatcher.setAtPrefix(atPrefix);
		commentEdit.addTextChangedListener(atWatcher);
	}
	
	/**
	 * Offers deletion only when the signed-in user code equals the comment's; position indexes
	 * commentList directly.
	 */
	public void showDelete(int position) {
		Comment comment = commentList.get(position);
		final String usercode = getUserCode();
		if( usercode != null && usercode.equals(comment.getUserCode())){
			ConfirmDialog dialog = ConfirmDialog.create(this);
			dialog.setMessage("确定删除评论").setPositiveText("确定").setNegativeText("取消").withButtons().setListener(new DeleteCommentDialogListener(this,dialog,comment,position)).show();
		}
	}


	/**
	 * A null lookup is not cached, so the database is asked again on the next call.
	 */
	private String getUserCode() {
		if(userCode == null){
			userCode = Database.getHash("user_code");
		}
		return userCode;
	}
	
	private Spannable getFormatterSpannable(String commentText, String atPrefix) {
		String finalText = atPrefix + commentText;
		Spannable span = new SpannableString(finalText);
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_color)), 0, atPrefix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_lv2)), atPrefix.length(), span.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return span;
	}

	/**
	 * The view argument is ignored; the keyboard is hidden using the edit box's window token.
	 */
	public void hideKeyBoard(View view) {
		 InputMethodManager inputMgr = (InputMethodManager)   
		            getSystemService(Context.INPUT_METHOD_SERVICE);    
		 inputMgr.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);   
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key goes straight to goBack and is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	/**
	 * A required listener that ignores expand changes.
	 */
	final class ExpandListener implements ExpandableLayout.OnExpandListener {

		@Override
		public final void onExpandStateChanged() {
			// nothing to do when the layout changes
		}

	}

	@Override
	public void onBackPressed() {
		try {
			// Lets the page's uiCtrl.onBack handle back first; if the call throws, the error is
			// logged and goBack runs directly.
			webView.loadUrl("javascript:uiCtrl.onBack()");
		} catch (Exception e) {
			Analytics.logException("[Back]", e);
			goBack();
		}

	}
	
	/**
	 * Also callable from the page. The comment total is 0 when the list holds only the placeholder
	 * and its size otherwise (e.g. 3 comments give "3"); the updated comment is put back into the
	 * intent and returned with result code 4097.
	 */
	@Override
	@JavascriptInterface
	public void goBack() {
		hideKeyBoard(null);
		Bundle bundle = getIntent().getExtras();
		getAskAndAnswer().setSCommentsTotal(String.valueOf((commentList.size() == 1 && commentList.getFirst().isEmpty()) ? 0 : commentList.size()));
		bundle.putSerializable("AskAndAnswer", getAskAndAnswer());
		getIntent().putExtras(bundle);
		setResult(4097,getIntent());
		finish();
	}
	
	@Override
	@JavascriptInterface
	public String getPageConfig() {
		// Sets the inherited exerciseType to 4 before the base class builds the config.
		exerciseType = 4;
		return super.getPageConfig();
		
	}
	
	@JavascriptInterface
	public String getNextQuestionId() {
		JSONObject item = new JSONObject();
		try {
			item.put("type", 4);
			item.put("qid", getAskAndAnswer().getQuestionId());
			item.put("eid", null);
			item.put("isLast", true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item.toString();
	}
	
	/**
	 * The page is always told night mode is off.
	 */
	@JavascriptInterface
	public boolean isNightMode() {
		return  false;
	}
	
	/**
	 * Handles only RESULT_OK. Code 100 takes the path from cameraUri and 101 resolves the returned
	 * data URI; other codes and missing paths upload nothing. The upload's "content" is the text
	 * after the last "/", e.g. "a.jpg" from "/dir/a.jpg", and its "filename" is a fresh hashed
	 * name under "wenda/".
	 */
	@Override
	@TargetApi(19)
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String imagePath = null;
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				String logInfo = "REQEST_CODE_CAMERA ; cameraUri is " + (cameraUri == null ? "null" : cameraUri.toString());
				LogUtils.logDebug2();
				imagePath = cameraUri == null ? null : cameraUri.getPath();
				break;
			case 101:
				if (data != null) {
					Uri uri = data.getData();
					imagePath = PhotoUtil.getPath(this, uri);
				}
				break;
			default:
				break;
			}
			if (imagePath != null) {
				LoadingDialog progressHUD = getShowProgressHUD();
				ImageUploader uploader = new ImageUploader();
				Bundle params = new Bundle();
				String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
				LogUtils.logDebug2();
				params.putString("content", fileName);
				params.putString("filename", "wenda/" + createFileName());
				uploader.setCallback(new SolutionUploadCallback(this, progressHUD));
				uploader.upload(imagePath, params);
			}
		}
		
		
	}
	
	/**
	 * Each call yields a new name, because the hash input includes the current time, so a caller
	 * must keep the File it received.
	 */
	final File getPicFile() {
		return new File(ImageUtil.getImageDir(), createFileName());
	}
	
	/**
	 * Hashes the user code, the question id and the current milliseconds together.
	 */
	private String createFileName() {
		return HashUtil.hash(UserHelper.getUserCode()+getAskAndAnswer().getQuestionId()+System.currentTimeMillis());
	}
	
	/**
	 * Before the sizes are known, only the height is requested, e.g. "x300". Afterwards the width
	 * is the screen width less padding and head size; e.g. screen 1080, padding 10, head 90 gives
	 * "980x" followed by thumbnailSize.
	 */
	public String createImageUrl(String rawUrl) {
		if(headSize == 0 || screenWidth == 0){
			return rawUrl+"?imageMogr2/thumbnail/"+"x"+thumbnailSize;
		}else{
			String thumbUrl = rawUrl + "?imageMogr2/thumbnail/";
			int leftWidth = normalPadding + headSize;//留足paddding
			int width = screenWidth - leftWidth;
			thumbUrl = thumbUrl+width+"x"+thumbnailSize;
			LogUtils.logDebug2();
			return thumbUrl;
		}
	}

	/**
	 * Binds commentList rows with two view types: the empty placeholder and a normal comment row.
	 */
	final class CommentAdapter extends BaseAdapter {
		final CommentQActivity activity = CommentQActivity.this;

		private final Context context;
		private final int TYPE_EMPTY = 0;
		private final int TYPE_COMMENT = 1;
		
		
		public CommentAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public final int getCount() {
			return commentList.size();
		}

		@Override
		public final Object getItem(int position) {
			return commentList.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}
		
		@Override
		public final int getItemViewType(int position) {
			// A row is the placeholder only when the list has exactly one item and that item
			// reports isEmpty.
			if(getCount() == 1 && ((Comment)getItem(position)).isEmpty()){
				return TYPE_EMPTY;
			}else{
				return TYPE_COMMENT;
			}
		}
		
		@Override
		public final int getViewTypeCount() {
			// Matches the two types, so recycled views are handed back only to rows of the same
			// type.
			return 2;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// The empty view is built anew each time and given the list's height, so its message
			// fills the visible area.
			if(getItemViewType(position) == TYPE_EMPTY){
				EmptyView empty = new EmptyView(context);
				view = empty;
				empty.setIcon(R.drawable.list_empty_icon);
				empty.setMessage("哎,还没有人评论呢");
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, listView.getHeight()));
			}else{
				CommentViewHolder holder;
				// Recycled rows reuse the view holder stored in the tag; new rows inflate the
				// layout and store one.
				if(convertView == null){
					holder = new CommentViewHolder();
					view = LayoutInflater.from(context).inflate(R.layout.item_commentq, null);
					holder.itemView = view.findViewById(R.id.itemview);
					holder.headIcon = (ImageView)view.findViewById(R.id.headicon);
					holder.commentImage = (ImageView)view.findViewById(R.id.commentimage);
					holder.userName = (TextView)view.findViewById(R.id.username);
					holder.commentTime = (TextView)view.findViewById(R.id.commenttime);
					holder.atLayout = (RelativeLayout)view.findViewById(R.id.atlayout);
					holder.atContentView = (TextView)view.findViewById(R.id.atcontent);
					holder.replyView = (TextView)view.findViewById(R.id.reply);
					holder.commentContent = (TextView)view.findViewById(R.id.commentcontent);
					view.setTag(holder);
				}else{
					holder = (CommentViewHolder)convertView.getTag();
				}
				// Listeners are rebuilt on every bind because a recycled row may now show a
				// different position.
				view.setOnLongClickListener(new DeleteLongClickListener(position));
				Comment comment = commentList.get(position);
				ImageHelper.displayHead(holder.headIcon, comment.getHeadIcon());
				if(TextUtils.isEmpty(comment.getImgUrl())){
					holder.commentImage.setVisibility(View.GONE);
				}else{
					holder.commentImage.setVisibility(View.VISIBLE);
					ImageHelper.displayHeadPlain(holder.commentImage, createImageUrl(comment.getImgUrl()));
					holder.commentImage.setOnClickListener(new OpenPhotoClickListener(this, comment));
					// The image has its own click handler, so it also needs the long-press delete
					// listener.
					holder.commentImage.setOnLongClickListener(new DeleteLongClickListener(position));
				}
				holder.userName.setText(comment.getUserName());
				holder.commentTime.setText(comment.getTime());
				// 如果content为空的话，就不显示content
				if(TextUtils.isEmpty(comment.getContent())){
					holder.commentContent.setVisibility(View.GONE);
				}else{
					holder.commentContent.setVisibility(View.VISIBLE);
					holder.commentContent.setText(comment.getContent());
				}
				if(TextUtils.isEmpty(comment.getAtUserName())){
					holder.atLayout.setVisibility(View.GONE);
				}else{
					holder.atLayout.setVisibility(View.VISIBLE);
					// Shows the quoted content, then "-", then the stored @ name.
					holder.atContentView.setText(comment.getAtContent()+"-"+comment.getAtUserName());
				}
				holder.replyView.setOnClickListener(new ReplyAtClickListener(this, comment));
				// Rows by the signed-in user get a different background.
				holder.itemView.setBackgroundResource(UserHelper.equalsSafe(getUserCode(), comment.getUserCode()) ? R.drawable.aaa_item_self_bg : R.drawable.aaa_item_other_bg);
			}
			return view;

		}

		final class CommentViewHolder {
			private ImageView headIcon;
			private ImageView commentImage;
			private TextView userName;
			private TextView commentTime;
			private RelativeLayout atLayout;
			private TextView atContentView;
			private TextView replyView;
			private TextView commentContent;
			private View itemView;
		}

	}
	
	/**
	 * Consumes the long press and asks to delete the comment at the position captured when the row
	 * was bound.
	 */
	final class DeleteLongClickListener implements android.view.View.OnLongClickListener {

		private final int position;

		public DeleteLongClickListener(int position) {
			this.position = position;
		}

		@Override
		public final boolean onLongClick(View v) {
			showDelete(position);
			return true;
		}
	
	}
	
	
}
