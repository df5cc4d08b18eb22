/*
 * Shows one of the user's own answers, passed in the intent as a Question, and lets the user edit
 * its text and picture or delete it. onCreate binds views, sets up the toolbar and calls
 * loadSolution. loadSolution sizes the picture area, binds the answer, and either fetches comments
 * or shows them in a CommentsView. edit reveals the input panel, and the takeapicture button opens
 * a chooser whose result comes back in onActivityResult, which sets imagePath and a thumbnail.
 * sendSolution then either uploads the new image through ImageUploader with an
 * ImageUploadCallback, or calls submitEdit with the old image URL or none. The fields solution,
 * imagePath and hasImage carry state between these steps.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.entity.Question;
import com.dralera.android.proxy.ImageUploader;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.util.Logger;
import com.dralera.android.util.TipUtil;
import com.dralera.android.util.PhotoUtil;
import com.dralera.android.view.CommentsView;
import com.dralera.android.web.ApiClient;
import com.dralera.android.util.ImageUtil;
import com.dralera.image.ImageLoader;
import com.dralera.android.util.HashUtil;
import com.dralera.widget.dialog.DialogBuilder;

import java.io.File;
import java.util.ArrayList;

public class MySolutionActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar mToolBar;

    @InjectView(R.id.img_header)
    ImageView img_header;

    @InjectView(R.id.tv_name)
    TextView tv_name;

    @InjectView(R.id.tv_time)
    TextView tv_time;

    @InjectView(R.id.tv_content)
    TextView tv_content;

    @InjectView(R.id.img_picture)
    ImageView img_picture;

    @InjectView(R.id.ll_content)
    LinearLayout ll_content;

    @InjectView(R.id.takeapicture)
    ImageView takeapicture;

    @InjectView(R.id.et_input)EditText et_input;
    @InjectView(R.id.tv_down)TextView tv_down;
    @InjectView(R.id.rl_input_root)ViewGroup rl_input_root;
    @InjectView(R.id.tv_input)TextView tv_input;
    @InjectView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @InjectView(R.id.divider)View divider;
    @InjectView(R.id.line)
    View line;

    /**
     * Created only when the intent's answer already holds a non-empty comment list.
     */
    CommentsView commentsView;
    /**
     * onActivityResult reads this when a camera result carries no data extra, and overwrites it
     * with the picked URI after a gallery choice.
     */
    Uri cameraUri;

    /**
     * Computed in loadSolution and used to request a resized copy of the answer's picture.
     */
    int imageWidth;
    int imageHeight;

    /**
     * Local path of a newly chosen picture. When non-empty, sendSolution uploads it before
     * submitting. It is cleared when the thumbnail cannot be decoded.
     */
    String imagePath;
    /**
     * True when the bound answer already has an image URL, so a submit without a new picture keeps
     * that URL.
     */
    boolean hasImage;

    Question solution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_solution);
        // Must run before any injected field is used; until then mToolBar and the other view
        // fields are null.
        ButterKnife.inject(this);
        // setSupportActionBar has to come before getSupportActionBar, which would otherwise return
        // no action bar to set a title on.
        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle("我的回答");
        mToolBar.setLogoDescription("我的回答");
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setNavigationIcon(R.drawable.mm_title_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        loadSolution();
    }

    private void loadSolution(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int padding = (int)getResources().getDimension(R.dimen.default_padding);
        // Screen width minus the padding on both sides minus 16dp. Example: 1080px wide, 32px
        // padding, density 3 (16dp = 48px) gives 1080 - 64 - 48 = 968. The height is then 968*9/16
        // = 544 with integer division.
        imageWidth = dm.widthPixels-(padding*2)-(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,dm);
        imageHeight=imageWidth*9/16;
        // If the extra is absent, solution stays null and nothing is bound or prefilled.
        solution = (Question)getIntent().getSerializableExtra("my_solution");

        if(solution != null){
            bindSolution();
            // A null list means comments were never loaded, so they are fetched. An empty list
            // adds no CommentsView.
            if(solution.getComments() == null){
                TipUtil.show("评论为空，需要重新获取", R.drawable.mm_submit_normal);
                fetchComments(solution);
            }else if(solution.getComments().size() > 0){
                commentsView = new CommentsView(this);
                commentsView.setComments(solution);
                ll_content.addView(commentsView);
            }
            // Prefills the edit box with the current answer text, so edit starts from it.
            et_input.setText(solution.getContent());
        }
        // The input panel stays hidden until edit is clicked.
        rl_input_root.setVisibility(View.GONE);
    }

    final void bindSolution(){
        ImageLoader.displayHead(img_header, solution.getHeadIcon());
        tv_name.setText(solution.getUserName());
        tv_time.setText(solution.getTime());
        tv_content.setText(solution.getContent());
        // TextUtils.isEmpty treats both null and "" as no image.
        if(TextUtils.isEmpty(solution.getImgUrl())){
            img_picture.setVisibility(View.GONE);
            hasImage = false;
        }else{
            img_picture.setVisibility(View.VISIBLE);
            // resizeUrl asks for the picture at the 16:9 size computed in loadSolution.
            ImageLoader.displayImage(img_picture, ImageLoader.resizeUrl(solution.getImgUrl(), imageWidth, imageHeight));
            hasImage = true;
        }
    }

    /**
     * Only asks for confirmation. The delete request itself is left to SolutionDeleteListener.
     */
    @OnClick(R.id.de_relativelayout)public void detete(View view){
        confirmDelete(solution);
    }

    @OnClick(R.id.edit_relativelayout)public void edit(View view){
        rl_input_root.setVisibility(View.VISIBLE);
        tv_input.setVisibility(View.INVISIBLE);
        divider.setVisibility(View.INVISIBLE);
        et_input.setVisibility(View.VISIBLE);
        tv_down.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        // Places the caret after the prefilled text, so typing continues at the end.
        et_input.setSelection(et_input.getText().toString().length());
        takeapicture.setVisibility(View.VISIBLE);
        showKeyboard();
        // The button shows the answer's existing picture until a new one is chosen.
        if(!TextUtils.isEmpty(solution.getImgUrl()))
            ImageLoader.displayImage(takeapicture,solution.getImgUrl());
        // A fresh listener is set on each edit. It only hides the panel; the text and any chosen
        // imagePath stay for a later sendSolution.
        tv_down.setOnClickListener(new MySubmitClickListener());
    }

    class MySubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideKeyboard();
            rl_input_root.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.takeapicture)
    public void imageChooser(View v) {
        showImageChooser();
    }

    @OnClick(R.id.fabs_confirm)public void sendSolution(View view){
        // Empty text blocks all three submit paths.
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            TipUtil.show("输入描述才可以进行提问", R.drawable.mm_submit_error);
        } else {
            // A new local picture wins; otherwise the existing URL is resent when hasImage is
            // true; otherwise no img_url is sent.
            if (!TextUtils.isEmpty(imagePath)) {
                uploadImage();
            } else if(hasImage){
                submitEdit(solution.getImgUrl());
            }else{
                submitEdit((String) null);
            }
            // The panel is hidden right after the request starts; the response arrives
            // asynchronously.
            hideKeyboard();
            rl_input_root.setVisibility(View.GONE);
        }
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.trace();
        // Cancelled or failed results change nothing, so an earlier imagePath stays in effect.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: // camera
                    // A camera result carrying a "data" bitmap is handed to ImageUtil.saveBitmap
                    // under the new file's name, and imagePath records the full path built by
                    // createImageFile.
                    if (data != null && data.hasExtra("data")) {
                        Bitmap bp = (Bitmap) data.getParcelableExtra("data");
                        File file = createImageFile();
                        ImageUtil.saveBitmap(file.getName(), bp);
                        imagePath = file.getPath();
                    } else {
                        Logger.debug("REQEST_CODE_CAMERA ; cameraUri is "
                                + (cameraUri == null ? "null" : cameraUri.toString()));
                        // Without the extra, the picture is taken from cameraUri if one was set.
                        if (cameraUri != null) {
                            imagePath = cameraUri.getPath();
                        }
                    }
                    break;
                case 101: // gallery
                    if (data != null) {
                        cameraUri = data.getData();
                        // The gallery URI is turned into a filesystem path by PhotoUtil.getPath.
                        imagePath = PhotoUtil.getPath(this, cameraUri);
                    }
                    break;
                default:
                    break;
            }
            if (imagePath != null) {
                // decode a small thumbnail of the chosen picture for the preview button
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // The first decode reads only the dimensions into outWidth and outHeight, without
                // allocating pixels.
                bitmapOptions.inJustDecodeBounds = true;
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                        getResources().getDisplayMetrics());
                BitmapFactory.decodeFile(imagePath, bitmapOptions);

                // Sample size is width divided by the 60dp target. Example: a 3000px wide image at
                // density 3 (target 180px) gives 3000/180 = 16. Images narrower than the target
                // give 0, which the decoder treats as 1.
                bitmapOptions.inSampleSize = bitmapOptions.outWidth / padding;
                bitmapOptions.outWidth = padding;
                bitmapOptions.outHeight = padding;
                // RGB_565 uses two bytes per pixel and no alpha, which halves the thumbnail's
                // memory.
                bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmapOptions.inJustDecodeBounds = false;
                Bitmap cameraBitmap = BitmapFactory.decodeFile(imagePath, bitmapOptions);
                if (cameraBitmap != null) {
                    // The corner radius is one twelfth of the target size, e.g. 180/12 = 15px.
                    com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable roundedDrawable = new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable(cameraBitmap, padding / 12, 0);
                    takeapicture.setImageDrawable(roundedDrawable);
                } else {
                    // Clearing the path makes sendSolution fall back to the existing image URL, or
                    // to none.
                    imagePath = null;
                    TipUtil.show("图片解析错误,请重新选择", R.drawable.mm_submit_error);
                }
            }
        }
    }

    private void fetchComments(Question question){
        RequestParams params = new RequestParams();
        // Requests the first page of up to 10 comments for this answer; the timestamp is sent only
        // when the answer has a raw time.
        params.put("solution_id", question.getSolutionId());
        if (!TextUtils.isEmpty(question.getRawTime()))
            params.put("timestamp", question.getRawTime());
        params.put("limit", "10");
        params.put("offset", "0");
        ApiClient.get("/wenda/group", params, new FetchCommentsCallback(this,
                "[fetchGroup](" + "/wenda/group" + ")"));
    }

    protected void showImageChooser() {
        ArrayList<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("相册");
        DialogBuilder builder = DialogBuilder.create(this);
        // The listener receives the builder and handles whichever of the two items is picked.
        builder.setItems(items).setTitle("上传图片").setListener(new ImageChooserItemListener(this, builder)).show();
    }

    final File createImageFile() {
        return new File(ImageUtil.getImageDir(), generateFileName());
    }

    private String generateFileName() {
        // Hashes the user id concatenated with the current milliseconds, so two calls in different
        // milliseconds give different names.
        return HashUtil.hash(UserProfile.getUserId() + System.currentTimeMillis()) ;
    }

    private void confirmDelete(final Question question) {

        DialogBuilder builder = DialogBuilder.create(this);
        // SolutionDeleteListener gets the builder and the answer, and acts on the chosen button.
        builder.setMessage("确定删除回答？").setPositiveText("确定").setNegativeText("取消")
                .setListener(new SolutionDeleteListener(this, builder, question)).show();
    }

    private void uploadImage() {
        // The loading overlay is shown before the upload starts.
        showLoading();
        hideKeyboard();
        if (imagePath != null) {
            ImageUploader uploader = new ImageUploader();
            Bundle config = new Bundle();
            // The upload is stored under "wenda/" plus a freshly generated hashed name.
            config.putString("filename", "wenda/" + generateFileName());
            uploader.setCallback(new ImageUploadCallback(this));
            uploader.upload(imagePath, config);
        }
    }

    private void showLoading() {
        rl_loading.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        rl_loading.setVisibility(View.GONE);
    }

    final void submitEdit(String imgUrl){
        String content = et_input.getText().toString();
        if (TextUtils.isEmpty(content)) {
            TipUtil.show("同学，你什么也没写啊...", R.drawable.mm_submit_normal);
        }else{
            RequestParams params = new RequestParams();
            params.put("content", content);
            // The edit is sent as a POST whose _method parameter asks for PUT.
            params.put("_method", "PUT");
            // An empty or null imgUrl leaves img_url out of the request.
            if (!TextUtils.isEmpty(imgUrl))
                params.put("img_url", imgUrl);
            String url = "/wenda/solutions/" + solution.getSolutionId();
            Logger.info("url = "+url+" request = "+params);
            ApiClient.post(url, params, new SolutionEditCallback(this, "[Solutions ReEdit](" + url + ")"));
        }
    }

    final void resetImagePreview(){
        // Restores the default camera icon on the image button.
        takeapicture.setImageResource(R.drawable.camera_normal);
    }

    private void showKeyboard(){
        // Focus goes to the edit box first so the soft keyboard has a target. SHOW_IMPLICIT
        // requests the keyboard without forcing it.
        et_input.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        inputManager.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideKeyboard(){
        InputMethodManager inputManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Uses the edit box's window token to hide the keyboard for this window; flags 0 means no
        // special hide mode.
        inputManager.hideSoftInputFromWindow(et_input.getWindowToken(),0);
    }
}
