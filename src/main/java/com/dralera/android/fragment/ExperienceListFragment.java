/*
 * Shows a pull-to-refresh list of experience problems, loading a pinned block and pages of ten
 * problems from /wenda/exp-problems, filtered by the selected tag and stage. reloadData starts
 * both fetches. handleProblemsResponse merges each page into the problems list that the adapter
 * reads and notifies the adapter. A second mode is a photo viewer over the list: zoomInPhoto
 * enlarges a row image and records where it came from, zoomOutPhoto animates back to that spot,
 * and goBack cancels a running animation or leaves photo mode before finishing the activity.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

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
import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.entity.Question;
import com.dralera.android.util.Logger;
import com.dralera.android.web.ApiClient;
import com.dralera.image.ImageLoader;
import com.dralera.widget.ViewBackgrounds;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;

import uk.co.senab.photoview.PhotoView;

public class ExperienceListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.list_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.loading_view)
    ProgressBar mProgressBar;
    @InjectView(R.id.iv_photo)
    PhotoView iv_photo;
    @InjectView(R.id.photo_container)
    View photo_container;
    /**
     * Scale at which the photo began its zoom-in; zoomOutPhoto animates back to it.
     */
    private float photoScale;


    /**
     * Bound to three buttons in the photo viewer. Each rotation adds plus or minus 90 degrees to
     * the current rotation, so four taps in one direction return the photo to where it started.
     */
    @OnClick({R.id.btn_prev, R.id.btn_rotate_left, R.id.btn_rotate_right})
    public void controlPicture(View view) {
        switch (view.getId()) {
            case R.id.btn_prev:
                zoomOutPhoto();
                break;
            case R.id.btn_rotate_left:
                iv_photo.setRotationBy(-90);
                break;
            case R.id.btn_rotate_right:
                iv_photo.setRotationBy(90);
                break;
        }
    }

    LinearLayoutManager layoutManager;
    /**
     * Shared with the adapter: hotProblems fills row 0 and problems fills rows 1 onward, so every
     * change here must be followed by an adapter notify call.
     */
    final LinkedList<Question> hotProblems = new LinkedList<>();
    final LinkedList<Question> problems = new LinkedList<>();
    /**
     * Set when a page request is sent. While it is true, fetchProblems drops further non-zero
     * offset requests.
     */
    boolean loadingMore = false;

    /**
     * Tag captured on each reload. Both fetches omit the tag parameter when the tag equals either
     * of the two catch-all literals.
     */
    private String tagFilter;

    int photoHeight;
    ExperienceListFragment$ExperienceListAdapter adapter;
    int photoWidth;
    /**
     * Row view the current zoom started from. It stays transparent while the photo is open.
     */
    View sourceView;
    /**
     * Source rectangle in the list container's coordinates. zoomInPhoto widens it to the
     * container's aspect ratio, and zoomOutPhoto reuses it as the target.
     */
    private Rect photoRect = new Rect();
    Animator animator;

    /**
     * Hides the photo viewer at once, then posts a listener that receives both views. The swipe
     * layout is passed first when showSwipe is true and the progress bar first otherwise.
     */
    void switchLoadingView(final boolean showSwipe) {
        photo_container.setVisibility(View.GONE);
        final View first = showSwipe ? mSwipeRefreshLayout : mProgressBar;
        final View second = showSwipe ? mProgressBar : mSwipeRefreshLayout;
        post(new LoadingSwitchAnimatorListener(this, first, second));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _return = inflater.inflate(R.layout.fragment_question_list_v2, container, false);
        // Fields are bound right after inflation, so they can be used from onViewCreated on.
        ButterKnife.inject(this, _return);
        return _return;
    }

    /**
     * Added in onResume and removed in onPause, so scroll callbacks arrive only while the fragment
     * is resumed.
     */
    private RecyclerView.OnScrollListener scrollListener = new ScrollListenerImpl(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setReverseLayout(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before reloadData runs, because fetchHotRecommend notifies it
        // immediately.
        adapter = new ExperienceListFragment$ExperienceListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        ImageLoader.attach(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.SwipeRefreshBlue,
                R.color.SwipeRefreshGreen, R.color.SwipeRefreshOrange,
                R.color.SwipeRefreshRed);
        mSwipeRefreshLayout.setEnabled(true);
        // Starts with the refresh indicator showing, since reloadData is called at the end of this
        // method.
        mSwipeRefreshLayout.setRefreshing(true);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int margin = (int) getResources().getDimension(R.dimen.list_item_pic_padding_left_right);
        final int padding = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
        // List image width is the screen width minus both side margins and 16dp of padding, and
        // height is 9/16 of that width. For example, 1080 px wide with a 48 px margin and 48 px
        // padding gives 984 x 553.
        photoWidth = dm.widthPixels - margin * 2 - padding;
        photoHeight = photoWidth * 9 / 16;
        reloadData();
    }

    /**
     * 重新获取所有数据
     */
    private void reloadData() {
        tagFilter = AppConfig2.getSelectedTag();
        fetchHotRecommend();
        fetchProblems(0);
    }

    /**
     * 获取推荐
     */
    private void fetchHotRecommend() {
        final int INITIAL_LOAD_SIZE = 3;
        // Clearing the list and notifying row 0 makes the header show its loading state until
        // results arrive.
        hotProblems.clear();
        adapter.notifyItemChanged(0);
        final RequestParams params = new RequestParams();
        params.put("type", "1");
        params.put("offset", "0");
        // Asks for at most three, matching the three slots the header can show.
        params.put("limit", String.valueOf(INITIAL_LOAD_SIZE));
        if (!"全部".equals(tagFilter) && !"其他".equals(tagFilter))
            params.put("tag", tagFilter);
        params.add("stage", AppConfig2.getStage());
        final String api = "/wenda/exp-problems";
        ApiClient.get(api, params, new FetchHotCallback(
                this, "[fetchHotRecommend]( " + api + ")"));
    }

    /**
     * startIndex is an offset into the server's list. 0 reloads and replaces the list; any other
     * value appends a page.
     */
    void fetchProblems(final int startIndex) {
        // A page request that starts while another is pending is dropped; a reload from offset 0
        // is always sent.
        if (loadingMore && startIndex != 0)
            return;
        loadingMore = true;
        final int PER_REQUEST_COUNT = 10;
        final RequestParams params = new RequestParams();
        params.put("limit", String.valueOf(PER_REQUEST_COUNT));
        if (!"全部".equals(tagFilter) && !"其他".equals(tagFilter))
            params.put("tag", tagFilter);
        params.put("offset", String.valueOf(startIndex));
        params.add("stage", AppConfig2.getStage());
        Logger.debug(params.toString());
        final String api = "/wenda/exp-problems";
        ApiClient.get(api, params, new FetchProblemsCallback(
                this, "[FetchProblemsQuestion](  " + api + ")", startIndex));
    }


    protected void handleProblemsResponse(JSONArray ary, int startIndex) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .create();
        Type type = new ProblemListTypeToken(this).getType();
        ArrayList<Question> tmp = gson.fromJson(ary.toString(), type);
        int size = problems.size();
        if (startIndex == 0) {
            problems.clear();
            problems.addAll(tmp);
            adapter.notifyDataSetChanged();
        } else {
            problems.addAll(size, tmp);
            // Row 0 is the header, so the first appended problem is at row size + 1.
            adapter.notifyItemRangeInserted(size + 1, tmp.size());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mRecyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * Reloads every time the fragment becomes visible; becoming hidden does nothing.
     */
    public void onVisibilityChanged(boolean isVisible) {
        Logger.trace();
        if (isVisible) {
            reloadData();
        }
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    /**
     * Back handling works in three steps: a running zoom is cancelled first, otherwise an open
     * photo viewer is closed, and only if neither applies is the activity finished.
     */
    public void goBack() {
        if (animator != null && animator.isRunning())
            animator.cancel();
        else if (photo_container.isShown()) {
            post(new BackZoomOutListener(this));
        } else
            getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("onActivityResult->requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Both codes are 260 when a new problem was posted. It goes to index 0 of problems, which
        // is adapter row 1, if its tag matches the filter or is absent; otherwise the list
        // reloads.
        if (requestCode == resultCode && resultCode == 260) {
            String _tag = data.getStringExtra("post-tag");
            if (_tag == null || _tag.equals(tagFilter)) {
                Question problem = (Question) data.getSerializableExtra("new-post");
                problems.add(0, problem);
                adapter.notifyItemInserted(1);
            } else {
                reloadData();
            }
        } else if (requestCode == resultCode && resultCode == 1) {
            // Both codes are 1 when a problem was answered. getPosition() is its index in
            // problems, so its row is position + 1, and -1 means there is no position.
            Question problem = (Question) data.getSerializableExtra("q-answer-tag");
            if(problem != null){
                int position = problem.getPosition();
                if(position != -1){
                    // Any failure, such as an index past the end of the list after a reload, is
                    // printed and ignored.
                    try {
                        problems.get(position).setSolutionsTotal(problem.getSolutionsTotal());
                        adapter.notifyItemChanged(position + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final static int animationDuration = 200;

    /**
     * Fragment内Zoom动画
     * <p/>
     * 1. 计算出视觉上相同的2个矩形，放大动画
     * 2. 透明度渐变
     */
    final void zoomInPhoto(final View view, Drawable drawable, String imgUrl) {
        // Cancels a running zoom so two animations do not drive the viewer at once.
        if (animator != null) {
            animator.cancel();
        }
        FragmentActivity ac = getActivity();
        // Passes show-add-fab false to a BaseActivity host while the photo is open; zoomOutPhoto
        // passes true.
        if (ac != null && ac instanceof BaseActivity) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("show-add-fab", false);
            ((BaseActivity) ac).handleBundle(bundle);
        }
        sourceView = view;
        iv_photo.setImageDrawable(drawable);
        // The row's drawable is shown while the image loads, for an empty URL, and on failure.
        final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(drawable).showImageForEmptyUri(drawable).showImageOnFail(drawable).resetViewBeforeLoading(true).delayBeforeLoading(100)
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.displayWithOptions(iv_photo, imgUrl, options);
        final Rect vg = new Rect();
        final Point vl = new Point();
        sourceView.getGlobalVisibleRect(photoRect);
        // Both rectangles are shifted by the container's global origin, which puts them in the
        // container's own coordinates.
        mSwipeRefreshLayout.getGlobalVisibleRect(vg, vl);
        photoRect.offset(-vl.x, -vl.y);
        vg.offset(-vl.x, -vl.y);

        float vScale;
        // Fits the container into the source box. The scale comes from the tighter dimension, and
        // the source rectangle is widened, centred, on the other axis to the container's aspect
        // ratio. For example, with a 1000 x 1500 container and a 400 x 300 source, 0.67 is not
        // greater than 1.33, so vScale = 400 / 1000 = 0.4 and each vertical edge moves out by (600
        // - 300) / 2 = 150.
        if ((float) vg.width() / vg.height() > (float) photoRect.width() / photoRect.height()) {
            vScale = (float) photoRect.height() / vg.height();
            float vOffset = (vg.width() * vScale - photoRect.width()) / 2;
            photoRect.left -= vOffset;
            photoRect.right += vOffset;
        } else {
            vScale = (float) photoRect.width() / vg.width();
            float vOffset = (vg.height() * vScale - photoRect.height()) / 2;
            photoRect.top -= vOffset;
            photoRect.bottom += vOffset;
        }

        ViewCompat.setAlpha(sourceView, 0f);
        photo_container.setVisibility(View.VISIBLE);
        // Pivot at the top-left corner, so scaling keeps the image's corner on the animated X and
        // Y.
        ViewCompat.setPivotX(iv_photo, 0f);
        ViewCompat.setPivotY(iv_photo, 0f);
        ViewCompat.setAlpha(photo_container, 0f);
        final AnimatorSet set = new AnimatorSet();
        // Fades the container in while moving and scaling the image from the source rectangle to
        // fill the container.
        set.play(ObjectAnimator.ofFloat(photo_container, ViewBackgrounds.ALPHA, 0f, 1f))
                .with(ObjectAnimator.ofFloat(iv_photo, ViewBackgrounds.X, photoRect.left, vg.left))
                .with(ObjectAnimator.ofFloat(iv_photo, ViewBackgrounds.Y, photoRect.top, vg.top))
                .with(ObjectAnimator.ofFloat(iv_photo, ViewBackgrounds.SCALE_X, vScale, 1f))
                .with(ObjectAnimator.ofFloat(iv_photo, ViewBackgrounds.SCALE_Y, vScale, 1f));
        set.setDuration(animationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new ZoomInAnimatorListener(this));
        set.start();
        animator = set;
        photoScale = vScale;

        iv_photo.setOnPhotoTapListener(new PhotoTapListener(this));
    }

    /**
     * Reverses the zoom using the photoRect and photoScale saved by zoomInPhoto, so it must follow
     * a zoom-in. Only end values are given, so it starts from wherever the image is now.
     */
    final void zoomOutPhoto() {
        if (animator != null) {
            animator.cancel();
        }

        final AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(photo_container, ViewBackgrounds.ALPHA, 1f, 0f))
                .with(ObjectAnimator.ofFloat(iv_photo, ViewBackgrounds.X, photoRect.left))
                .with(ObjectAnimator.ofFloat(iv_photo, ViewBackgrounds.Y, photoRect.top))
                .with(ObjectAnimator.ofFloat(iv_photo, ViewBackgrounds.SCALE_X, photoScale))
                .with(ObjectAnimator.ofFloat(iv_photo, ViewBackgrounds.SCALE_Y, photoScale));
        set.setDuration(animationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        FragmentActivity ac = getActivity();
        if (ac != null && ac instanceof BaseActivity) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("show-add-fab", true);
            ((BaseActivity) ac).handleBundle(bundle);
        }
        set.addListener(new ZoomOutAnimatorListener(this));
        set.start();
        animator = set;
    }
}
