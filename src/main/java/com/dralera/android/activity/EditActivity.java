/*
 * Runs the compose-a-question screen: a title, a body, an optional picture and one tag, posted
 * through ApiClient on submit. onCreate binds the views, builds the tag list and preselects a tag
 * before creating the tag grid, because the adapter reads the shown tag. A picture chosen through
 * the two-item dialog comes back in onActivityResult, which stores its path in imagePath and shows
 * a rounded thumbnail. submit reads imagePath to decide whether to upload the picture first or
 * post straight away through postQuestion, and setLoading swaps the form for the progress bar once
 * a submit starts.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;
import com.loopj.android.http.RequestParams;
import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.entity.Subject;
import com.dralera.android.proxy.ImageUploader;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.util.Logger;
import com.dralera.android.util.PhotoUtil;
import com.dralera.android.web.ApiClient;
import com.dralera.android.util.HashUtil;
import com.dralera.android.util.ImageUtil;
import com.dralera.widget.dialog.DialogBuilder;

import java.io.File;
import java.util.ArrayList;

public class EditActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.inject(this);

        // setSupportActionBar must come first; without it, getSupportActionBar on the next line
        // would not return the toolbar's action bar.
        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle("提问");
        mToolBar.setLogoDescription("提问");
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolBar.setNavigationOnClickListener(new NavigationClickListener(this));

        // Tags are the names of the user's stage's subjects (each once) in SparseArray order plus a
        // trailing "其他", so with 8 subjects the array holds 9 entries and "其他" sits at index 8.
        SparseArray<Subject> subjects = AppConfig2.ApiUrls.getSubjects(false);
        int size = subjects.size();
        String[] tags = new String[size + 1];
        for (int i = 0; i < size; i++) {
            tags[i] = subjects.valueAt(i).getName();
        }
        final String subject = "其他";
        tags[size] = subject;
        String selectedTag = getIntent().getStringExtra("subject_name");

        // An empty extra or the catch-all "全部" falls back to the trailing "其他" tag, e.g.
        // subject_name "全部" shows "其他". This must run before the adapter is created below, because
        // its constructor reads tv_seleced_tag to pick the highlighted tag.
        if (!TextUtils.isEmpty(selectedTag) && !selectedTag.equals("全部")) {
            showSelectedTag(selectedTag);
        } else {
            showSelectedTag(subject);
        }
        layoutManager = new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false);
        layoutManager.setReverseLayout(false);
        rv_tags.setLayoutManager(layoutManager);
        tagsAdapter = new EditActivity$TagsAdapter(this, tags);
        rv_tags.setAdapter(tagsAdapter);

    }

    /**
     * The text set here is what submit later sends as the tag and what the adapter matches when it
     * is built.
     */
    void showSelectedTag(String tag) {
        ll_seleced_tag.setVisibility(View.VISIBLE);
        tv_seleced_tag.setText(tag);
    }

    final void hideSelectedTag() {
        ll_seleced_tag.setVisibility(View.GONE);
        tv_seleced_tag.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adding the watcher here and removing it in onPause keeps one registration per foreground
        // period; adding without the matching removal would stack duplicate watchers on each
        // resume.
        content_edit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        content_edit.removeTextChangedListener(textWatcher);
    }

    @Override
    public boolean hasFragment() {
        return false;
    }

    @Override
    public void goBack() {
        finish();
    }


    @OnClick(R.id.card_image)
    public void imageChooser(final View view) {
        ArrayList<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("相册");
        final DialogBuilder builder = DialogBuilder.create(this);
        builder.setItems(list).setTitle("上传图片")
                .setListener(new ImageSourceListener(this, builder)).show();
    }


    /**
     * Built during field initialisation, before onCreate, with this activity passed in; it takes
     * effect only once onResume attaches it.
     */
    private TextWatcher textWatcher = new ContentWatcher(this);
    private GridLayoutManager layoutManager;
    Uri cameraUri;

    final File newImageFile() {
        return new File(ImageUtil.getImageDir(), buildImageName());
    }

    /**
     * Hashes the user id concatenated with the current time in milliseconds, so two calls in the
     * same millisecond produce the same name.
     */
    private String buildImageName() {
        String input = UserProfile.getUserId() + System.currentTimeMillis();
        String origin = HashUtil.hash(input);
        return origin;
    }

    String imagePath;

    /**
     * Request code 100 is handled as a camera result and 101 as a gallery pick; any other code, or
     * a non-OK result, leaves imagePath as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // A result carrying a "data" bitmap extra is saved under a new file name;
                    // otherwise the path of cameraUri is used when cameraUri is non-null.
                    if (data != null && data.hasExtra("data")) {
                        Bitmap bitmap = data.getParcelableExtra("data");
                        File file = newImageFile();
                        ImageUtil.saveBitmap(file.getName(), bitmap);
                        imagePath = file.getPath();
                    } else {
                        Logger.log("REQEST_CODE_CAMERA ; cameraUri is " + (cameraUri == null ? "null" : cameraUri.toString()));
                        if (cameraUri != null) {
                            imagePath = cameraUri.getPath();
                        }
                    }
                    break;
                case 101:
                    if (data != null) {
                        cameraUri = data.getData();
                        imagePath = PhotoUtil.getPath(this, cameraUri);
                    }
                    break;
            }
            // imagePath is a field, so if this result set nothing, the previously chosen picture
            // is decoded again; e.g. a camera result with no data and a null cameraUri keeps the
            // old path.
            if (imagePath != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only fills outWidth and outHeight, without allocating pixels.
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(imagePath, options);
                // targetSize is 60dp in pixels; at density 3.0 it is 180, so a 1080-pixel-wide
                // picture gets inSampleSize 1080 / 180 = 6. A picture narrower than targetSize
                // yields 0, which BitmapFactory treats as 1.
                final int targetSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                // downsample the picture to a thumbnail about 60dp wide
                options.inSampleSize = options.outWidth / targetSize;
                options.outWidth = targetSize;
                options.outHeight = targetSize;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                if (bitmap != null) {
                    // The corner radius is a twelfth of the thumbnail size, 15 px when targetSize
                    // is 180, with zero margin.
                    RoundedDrawable drawable = new RoundedDrawable(bitmap, targetSize / 12, 0);
                    card_image.setImageDrawable(drawable);
                } else {
                    // Clearing imagePath on a failed decode makes submit post without a picture.
                    imagePath = null;
                    showMessage("图片解析错误,请重新选择");
                }
            }
        }
    }

    @InjectView(R.id.tag_layout)
    LinearLayout ll_seleced_tag;

    @InjectView(R.id.card_image)
    ImageView card_image;

    @InjectView(R.id.title)
    EditText title_edit;

    @InjectView(R.id.count)
    TextView count;

    @InjectView(R.id.content)
    EditText content_edit;

    @InjectView(R.id.selected_tag)
    TextView tv_seleced_tag;

    @InjectView(R.id.loading)
    ProgressBar loading;

    @InjectView(R.id.content_layout)
    View content_layout;

    @InjectView(R.id.rv_tags)
    RecyclerView rv_tags;

    EditActivity$TagsAdapter tagsAdapter;

    /**
     * The parameter shadows the ProgressBar field, hence this.loading. true fades the form out and
     * the progress bar in, false does the reverse, and the swap is posted through postExecute
     * rather than done inline.
     */
    void setLoading(boolean loading) {
        final View fadeOut = loading ? content_layout : this.loading;
        final View fadeIn = loading ? this.loading : content_layout;
        postExecute(new LoadingToggle(this, fadeOut, fadeIn));
    }

    /**
     * Checks run in order and the first failure shows its message and returns: non-empty title,
     * title of at least 10 characters after trimming, non-empty content, non-empty tag. E.g. a
     * trimmed title "你好吗" has length 3 and gets the 10-character message.
     */
    @OnClick(R.id.button_edit_send)
    public void submit(View view) {
        String questionTitle = title_edit.getText().toString().trim();
        String questionContent = content_edit.getText().toString().trim();
        if (TextUtils.isEmpty(questionTitle)) {
            showMessage("要输入标题才能进行发帖哟~");
            return;
        }
        if (questionTitle.length() < 10) {
            showMessage("标题不能少于10个字哦");
            return;
        }
        if (TextUtils.isEmpty(questionContent)) {
            showMessage("发帖内容不能为空哟~");
            return;
        }
        String tag = tv_seleced_tag.getText().toString().trim();
        if (TextUtils.isEmpty(tag)) {
            showMessage("选择标签才可以进行发帖");
            return;
        }
        final RequestParams params = new RequestParams();
        params.add("title", questionTitle);
        params.add("content", questionContent);
        params.add("tag", tag);
        // The loading view is shown only after every check passes, and before either asynchronous
        // path starts.
        setLoading(true);
        // With a picture, nothing is posted here; params and tag go to the upload callback
        // instead. The upload filename comes from a fresh buildImageName call, so it need not
        // match the local file's name.
        if (imagePath != null) {
            ImageUploader imageUploader = new ImageUploader();
            Bundle uploadBundle = new Bundle();
            uploadBundle.putString("filename", "wenda/" + buildImageName());
            imageUploader.setCallback(new EditUploadCallback(this, params, tag));
            imageUploader.upload(imagePath, uploadBundle);
        } else {
            postQuestion(params, tag);
        }
        Analytics.trackEvent("community-behavior", "Click", "发表帖子", 3);
    }

    /**
     * Posts to the relative path with a SubmitCallback labelled "[submit](/wenda/exp-problems)"
     * and carrying the tag.
     */
    void postQuestion(RequestParams params, String tag) {
        String url = "/wenda/exp-problems";
        Logger.log("report", "param" + params.toString());
        ApiClient.post(url, params, new SubmitCallback(this, "[submit](" + url + ")", tag));
    }
}
