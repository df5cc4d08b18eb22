/*
 * Screen for adding a follow-up to an existing question: a web view renders a bundled HTML page,
 * and text typed below it is posted by a task that runs half a second after the send tap. The
 * capture button starts a region capture: two draggable bands and a title window added through the
 * WindowManager appear, and onTouch turns band drags into the shared cutTop and cutHeight values.
 * Confirming the capture reads those values to crop the window into a DrawingView for drawing with
 * undo, redo and clear. While cutMode is set, back and home first leave capture mode before the
 * activity finishes. sendPic uploads an image, and postProblemToQusetion posts the text with an
 * optional image URL to the question's problems endpoint.
 */
package com.dralera.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dralera.android.CommonUtils;
import com.dralera.android.Subjects;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.proxy.ImageUploader;
import com.dralera.android.sys.UserHelper;
import com.dralera.android.util.HashUtil;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ScreenUtils;
import com.dralera.android.view.AskLayout;
import com.dralera.android.view.DrawingView;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.DraleraWebView;
import com.dralera.lib.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AskProblemActivity extends BaseThemeActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView cutCancelButton;// 热区截图取消按钮
    private WindowManager windowManager;// 用于显示热区截图标题栏的窗口管理器
    private WindowManager.LayoutParams layoutParams;// window的布局属性
    private View cutView;// 热区截图控件
    private ImageView homeButton, cleanButton, upButton, nextButton, takePictureButton, cutOkButton;// 各个控件的声明
    private RelativeLayout upRectLayout, downRectLayout, askContentLayout;// 热区截图弹出的上下横框
    private DraleraWebView webView;// 作为提问完成的主显示框
    private Button sendButton;// 提问的发送按钮
    private AskLayout askLayout;
    private int padding = 0;// 边框内边距
    private int actionBarHeight = 0;// 当前actionbar的高度
    private String questionId, kemuTag;
    /**
     * cutTop is the crop top in screen pixels minus the status bar height, and cutHeight is the
     * crop height; both start at a quarter of the screen plus an offset and follow later drags.
     */
    private int cutTop, cutHeight;// 热区截图draw时的参考变量
    /**
     * Raw screen Y of the last accepted drag on each band; 0 means that band has not been dragged,
     * so the initial crop values stay in use.
     */
    private int upRectDragY, downRectDragY;// 热区截图中拖动定位的参考变量
    private int availableHeight;// 可用高度，当前屏幕高度减去状态栏和两个actionbar的高度
    EditText sendEdit;// 追加提问的输入框
    DrawingView cutImage;// 热区截图预览控件
    boolean cutDone;// 是否完成截图
    private boolean cutMode;// 是否处于热区截图模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The receiver field is assigned by its initializer during construction, so it is already
        // non-null here.
        registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // 初始化整体布局控件装载
        askLayout = new AskLayout(this);
        // 初始化参数
        initParams();
        // 设置askLayout为内容视图
        setContentView(askLayout, false);
        // 软键盘弹出时重新计算视图大小，默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 让整个视图添加点击事件
        askLayout.setOnClickListener(this);
        // 初始化页面控件
        InitView();

    }

    /**
     * 初始化各项参数
     */
    private void initParams() {
        padding = (int) getResources().getDimension(R.dimen.normal_padding);
        actionBarHeight = (int) getResources().getDimension(R.dimen.abs__action_bar_default_height);
        questionId = this.extras.getString("questionId");
        kemuTag = this.extras.getString("kemutag");
        // Example: on a 1920 px screen with a 96 px action bar and a 72 px status bar,
        // availableHeight is 1920 - 192 - 72 = 1656, cutTop is 480 + 96 = 576 and cutHeight is 480
        // + 72 = 552.
        availableHeight = ScreenUtils.getScreenHeight(this) - actionBarHeight * 2 - getStatusBarHeight();

        cutTop = ScreenUtils.getScreenHeight(this) / 4 + actionBarHeight;
        cutHeight = ScreenUtils.getScreenHeight(this) / 4 + getStatusBarHeight();
        cutMode = false;
        cutDone = false;
    }

    /**
     * 初始化视图控件
     */
    private void InitView() {
        askContentLayout = (RelativeLayout) this.findViewById(R.id.askcontent);
        homeButton = (ImageView) this.findViewById(R.id.action_home);

        cleanButton = (ImageView) this.findViewById(R.id.action_clean);
        cleanButton.setVisibility(View.GONE);
        cleanButton.setOnClickListener(this);

        upButton = (ImageView) this.findViewById(R.id.action_up);
        upButton.setVisibility(View.GONE);
        upButton.setOnClickListener(this);

        nextButton = (ImageView) this.findViewById(R.id.action_next);
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(this);

        upRectLayout = (RelativeLayout) this.findViewById(R.id.upRect_Rela);

        upRectLayout.setOnTouchListener(this);

        downRectLayout = (RelativeLayout) this.findViewById(R.id.downRect_Rela);

        downRectLayout.setOnTouchListener(this);

        webView = (DraleraWebView) this.findViewById(R.id.ask_webview);
        // Exposes this activity's @JavascriptInterface methods, getPageConfig and
        // getNextQuestionId, to the page under the name "android".
        webView.addJavascriptInterface(this, "android");
        loadQuestion();
        sendEdit = (EditText) this.findViewById(R.id.sendedit);
        sendEdit.setHint("输入文字描述提问");
        sendButton = (Button) this.findViewById(R.id.sendbutton);
        sendButton.setText("提问");
        sendButton.setOnClickListener(this);

        cutImage = (DrawingView) this.findViewById(R.id.cut_image);
        cutImage.setVisibility(View.GONE);
        cutImage.setOnClickListener(new CutButtonClickListener(this));

        takePictureButton = (ImageView) this.findViewById(R.id.takeapicture);
        takePictureButton.setImageResource(R.drawable.capture);
        takePictureButton.setOnClickListener(this);

        // Must come after sendEdit is assigned, because hideKeyBoard takes its window token from
        // that field.
        hideKeyBoard();
    }

    /**
     * 显示热区截图的标题栏窗口
     */
    private void showCutTitle() {
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            // NOT_TOUCH_MODAL lets touches outside this strip reach the activity, including the
            // bands being dragged, and NOT_FOCUSABLE keeps key focus on the activity, so back
            // still reaches onKeyDown.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // 设置Gravity为左上角
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // 以屏幕左上角为原点，设置x、y初始值
            // 设置窗口初始停靠位置.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = actionBarHeight;
            layoutParams.x = 0;
            layoutParams.y = 0;
        }
        // The window and params are built once, but the view is inflated and added again on each
        // capture, because RemoveWind clears cutView after removing it.
        if (cutView == null) {

            cutView = LayoutInflater.from(getBaseContext()).inflate(R.layout.askcut, null);
            cutCancelButton = (ImageView) cutView.findViewById(R.id.cut_cancle);
            cutOkButton = (ImageView) cutView.findViewById(R.id.cut_Ok);
            cutCancelButton.setOnClickListener(this);
            cutOkButton.setOnClickListener(this);
            windowManager.addView(cutView, layoutParams);
        }
    }

    /**
     * 页面内容的加载地址
     */
    private void loadQuestion() {
        String html = CommonUtils.readAssetText(this, "app/test.html");
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // The page receives the same JSON strings that its script can also fetch through the
        // "android" interface.
        params.add(new BasicNameValuePair("pageConfig", getPageConfig()));
        params.add(new BasicNameValuePair("item", getNextQuestionId()));
        webView.loadHtmlWithParams(html, params);
    }

    /**
     * 提交追加提问
     * 
     * @param url 图片的地址
     * @param message 上传的文字信息
     * @param dialog 加载提醒框
     * */
    final void postProblemToQusetion(String message, String url, LoadingDialog dialog) {
        // A dialog already on screen can be reused; passing null makes this method create and show
        // its own.
        if (dialog == null)
            dialog = getShowProgressHUD();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The image URL is added only when it is non-empty, so a text-only follow-up sends just
        // content and _method.
        if (!TextUtils.isEmpty(url))
            params.add(new BasicNameValuePair("img_url", url));
        params.add(new BasicNameValuePair("content", message));
        params.add(new BasicNameValuePair("_method", "POST"));
        String subUrl = "/wenda/questions/" + questionId + "/problems";
        ApiClient.postForm(subUrl, params, new AskProblemWebCallback(this, "[postProblemToQusetion](" + subUrl + ")",
                dialog));
    }

    /**
     * 加载提醒框初始化
     * */
    private LoadingDialog getShowProgressHUD() {
        LoadingDialog dialog = LoadingDialog.newLoading(this);
        dialog.setMessage("数据获取中");
        dialog.setSpinnerStyle(2);
        dialog.show();
        return dialog;
    }

    @Override
    @JavascriptInterface
    public String getPageConfig() {
        // These inherited fields are set before delegating, so the superclass builds its config
        // from type 4 and the subject index of kemuTag.
        exerciseType = 4;
        kemu = Subjects.indexOfSubject(kemuTag);
        return super.getPageConfig();
    }

    @JavascriptInterface
    public String getNextQuestionId() {
        JSONObject item = new JSONObject();
        try {
            item.put("type", 4);
            item.put("qid", questionId);
            // JSONObject.put with a null value removes the key, so the returned string holds type,
            // qid and isLast but no eid.
            item.put("eid", null);
            item.put("isLast", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item.toString();
    }

    @Override
    public void onBackPressed() {
        try {
            // The back press is handed to the page script; only if the call throws does the
            // activity log the error and fall back to goBack.
            webView.loadUrl("javascript:uiCtrl.onBack()");
        } catch (Exception e) {
            Analytics.logException("[Back]", e);
            goBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering is wrapped because unregisterReceiver throws when the receiver is not
        // registered; RemoveWind runs before super.onDestroy so the extra window is removed while
        // the activity still exists.
        if (closeDialogReceiver != null)
            try {
                unregisterReceiver(closeDialogReceiver);
            } catch (Exception e) {
            }
        RemoveWind();
        super.onDestroy();
    }

    private final BroadcastReceiver closeDialogReceiver = new CloseDialogReceiver(this);

    @Override
    public boolean getNeedTheme() {
        return false;
    }

    @Override
    public void goBack() {
        // In capture mode back only discards the drawing and restores the web view and toolbar; a
        // second back removes the overlay and finishes.
        if (cutMode) {
            cutImage.clear();
            cutImage.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            cleanButton.setVisibility(View.GONE);
            upButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            takePictureButton.setImageResource(R.drawable.capture);
            cutMode = false;
        } else {
            RemoveWind();
            finish();
        }
    }

    @Override
    public boolean hasFragment() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            // Back is consumed here and routed to goBack, so it leaves capture mode before it
            // closes the screen.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                break;
            case KeyEvent.KEYCODE_HOME:
                RemoveWind();
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        LogUtils.logInfo2();
        // The ids are tested by independent ifs, so exactly one branch matches, because each view
        // has one id.
        if (id == R.id.action_home) {
            goBack();
        }
        // 热区截图取消按钮
        if (id == R.id.cut_cancle) {
            RemoveWind();
        }
        // 热区截图确认按钮
        if (id == R.id.cut_Ok) {
            // Removing the title window first also hides the bands and re-enables sending before
            // the crop is taken.
            RemoveWind();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cutImage.getLayoutParams();
            params.height = cutHeight;
            cutImage.setLayoutParams(params);
            // Crops with the cutTop and cutHeight values last set by onTouch, or the initial
            // values from initParams if no band was dragged.
            cutImage.setBaseBitmap(takeCutPic(this, cutTop, cutHeight));
            webView.setVisibility(View.GONE);
            askContentLayout.setBackgroundColor(Color.BLACK);
            takePictureButton.setImageResource(R.drawable.canvaspaint_open);
            cutImage.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.VISIBLE);
            cleanButton.setVisibility(View.VISIBLE);
            upButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            cutMode = true;
            cutDone = true;
        }
        if (id == R.id.takeapicture) { // 热区截图
            // A second capture is refused while an earlier one is being edited; goBack must clear
            // cutMode first.
            if (cutMode)
                return;
            homeButton.setVisibility(View.GONE);
            cleanButton.setVisibility(View.GONE);
            upButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            sendEdit.setEnabled(false);
            sendButton.setEnabled(false);
            upRectLayout.setVisibility(View.VISIBLE);
            downRectLayout.setVisibility(View.VISIBLE);
            showCutTitle();
            hideKeyBoard();
        }
        if (id == R.id.sendbutton) {
            hideKeyBoard();
            // The send task is posted 500 ms later on a Handler for the current (UI) thread, after
            // the keyboard hide request has been made.
            new Handler().postDelayed(new AskProblemSendTask(this), 500);
        }
        if (id == R.id.action_up) {// 截图撤销
            cutImage.undo();
        }
        if (id == R.id.action_clean) {// 截图清空
            cutImage.clear();
        }
        if (id == R.id.action_next) {// 截图重做
            cutImage.redo();
        }
    }

    final void RemoveWind() {
        // Does nothing unless the title window is showing; clearing cutView makes repeated calls
        // no-ops and lets showCutTitle inflate a fresh view next time.
        if (windowManager != null && cutView != null) {
            windowManager.removeView(cutView);
            homeButton.setVisibility(View.VISIBLE);
            downRectLayout.setVisibility(View.GONE);
            upRectLayout.setVisibility(View.GONE);
            cutView = null;
            sendEdit.setEnabled(true);
            sendButton.setEnabled(true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Up events are turned into clicks because this listener consumes every touch on
                // the bands.
                v.performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                // The upper band's screen position is read before this move's new height is laid
                // out, so it reflects the previous layout pass.
                int upRectY[] = { 0, 0 };
                upRectLayout.getLocationOnScreen(upRectY);
                if (id == R.id.upRect_Rela) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) upRectLayout
                            .getLayoutParams();
                    // The new height must exceed padding and leave more than an action bar of
                    // space above the lower band. Example: with availableHeight 1656, lower band
                    // 400 and action bar 96, y must lie between 24 (padding) and 1160.
                    if ((event.getY() > padding)
                            && (availableHeight - event.getY() - downRectLayout.getHeight() > actionBarHeight)) {
                        upRectDragY = (int) event.getRawY();
                        layoutParams.height = (int) event.getY();
                        upRectLayout.setLayoutParams(layoutParams);
                    }
                }
                if (id == R.id.downRect_Rela) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) downRectLayout
                            .getLayoutParams();
                    // The finger must stay more than an action bar below the upper band's bottom;
                    // otherwise the drag point is clamped to that limit and the height is left
                    // unchanged.
                    if (event.getRawY() - upRectY[1] - upRectLayout.getHeight() - actionBarHeight > 0) {
                        // Example: screen 1920, finger at raw Y 700, action bar 96 gives a lower
                        // band height of 1920 - 700 - 96 = 1124.
                        int currentHeight = (int) (ScreenUtils.getScreenHeight(this) - event.getRawY()) - actionBarHeight;
                        if (currentHeight > padding) {
                            downRectDragY = (int) event.getRawY();
                            layoutParams.height = currentHeight;
                            downRectLayout.setLayoutParams(layoutParams);
                        }
                    } else {
                        downRectDragY = upRectY[1] + upRectLayout.getHeight() + actionBarHeight;
                    }
                }
                if (upRectDragY != 0) {
                    // Subtracting the status bar here is undone in takeCutPic, which adds it back,
                    // so the crop starts at the raw Y of the drag. Example: drag at 500 with a 72
                    // px bar gives cutTop 428 and a crop y of 500.
                    cutTop = upRectDragY - getStatusBarHeight();
                }
                if (downRectDragY != 0) {
                    // Height runs from the upper band's bottom to the lower drag point. Example:
                    // band top 168, band height 300, drag 700 gives 232.
                    cutHeight = downRectDragY - upRectY[1] - upRectLayout.getHeight();
                    LogUtils.logInfo2();
                }
                break;
        }
        // Returning true for every action, including down, keeps the following move and up events
        // coming to this listener.
        return true;
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyBoard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                sendEdit.getWindowToken(), 0);
    }

    /**
     * 对当前屏幕进行热区截图
     * 
     * @param activity 当前Activity
     * @param topY 截图时的起始高度
     * @param actualHeight 截图的高度
     */
    private Bitmap takeCutPic(Activity activity, int topY, int actualHeight) {
        // The decor view covers the whole window, status bar area included, so its drawing cache
        // is cropped from the status bar height plus topY.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.buildDrawingCache();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Bitmap.createBitmap throws IllegalArgumentException if the status bar height plus topY
        // plus actualHeight exceeds the cache height, or if actualHeight is not positive. The crop
        // always spans the full display width.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, getStatusBarHeight() + topY, display.getWidth(),
                actualHeight);
        // The cache is released right after cropping, so each capture rebuilds it from the current
        // screen.
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private int getStatusBarHeight() {
        int statusHeight = 0;
        try {
            // Reads the platform's internal status_bar_height resource id by reflection; any
            // failure on the way leaves the result at 0, which shifts every crop up by the real
            // bar height.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(dimens).toString());
            statusHeight = getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            LogUtils.logInfo3();
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 上传截图图片，上传结果交由回调处理
     * 
     * @param url 图片路径
     * */
    final void sendPic(String url) {
        // A null path returns at once without showing a dialog or starting an upload.
        if (url != null) {
            LoadingDialog dialog = getShowProgressHUD();
            ImageUploader uploader = new ImageUploader();
            Bundle bundle = new Bundle();
            String fileName = url.substring(url.lastIndexOf("/"));
            LogUtils.logInfo2();
            bundle.putString("content", "contentaaaa");
            // The server-side name combines a fixed folder with a hash, not the local file name.
            bundle.putString("filename", "wenda/" + createFileName());
            // The listener receives the dialog shown above, so that dialog stays on screen until
            // the listener handles the upload result.
            uploader.setCallback(new AskProblemUploadListener(this, dialog));
            uploader.upload(url, bundle);
        }
    }

    /**
     * 生成追加提问的图片名字，由用户标识、问题id和时间戳生成
     * */
    private String createFileName() {
        // The millisecond timestamp makes names differ between uploads for the same user and
        // question.
        return HashUtil.hash(UserHelper.getUserCode() + questionId + System.currentTimeMillis());
    }
}
