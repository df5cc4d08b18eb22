/*
 * Shows the current user's own questions or answers in a pull-to-refresh list, requested ten at a
 * time from the web API. In onViewCreated, the "type" argument picks both the resource path and
 * the adapter, and the first page is then loaded only if a user id is known. loadPage sends the
 * request with a callback that is given the offset. appendItems merges a returned JSON array into
 * the items list that the adapter renders, then ends the refresh. setListShown and crossFade
 * switch between the list and the spinner.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.entity.Question;
import com.dralera.android.pull2refresh.PullToRefreshBase.OnRefreshListener;
import com.dralera.android.pull2refresh.PullToRefreshListView;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.proxy.UserStatusChecker;
import com.dralera.android.util.ListViewHelper;
import com.dralera.android.util.Logger;
import com.dralera.android.view.EmptyView;
import com.dralera.android.web.ApiClient;
import com.dralera.chuzhong.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 *         我的提问、回答列表
 */
public class MyAskAndAnswerFragment extends BaseFragment {
    /**
     * This is either a ProblemListAdapter or a SolutionListAdapter, built over items and chosen in
     * onViewCreated. appendItems calls notifyDataSetChanged on it.
     */
    BaseAdapter adapter;
    @InjectView(R.id.aalistview)
    PullToRefreshListView mListView;
    @InjectView(R.id.loading_spinner)
    ProgressBar loadingSpinner;
    /**
     * This is the last segment of the request path, "problems" or "solutions". The default holds
     * until onViewCreated reads the arguments.
     */
    String resourceType = "problems";
    String nextUrl = null;
    boolean useAnimation = false;
    /** 使用泛型定义列表 */
    final ArrayList<Question> items = new ArrayList<Question>();

    /**
     * Read from UserProfile in onViewCreated. An empty value blocks loading, and loadPage builds
     * its URL from it.
     */
    private String userId;

    /**
     * These package-visible static wrappers let other classes reach the private loadPage,
     * crossFade and setListShown.
     */
    static void accessLoadPage(MyAskAndAnswerFragment fragment, int offset) {
        fragment.loadPage(offset);
    }

    static void accessCrossFade(MyAskAndAnswerFragment fragment, View from, View to) {
        fragment.crossFade(from, to);
    }

    static void accessSetListShown(MyAskAndAnswerFragment fragment, boolean shown) {
        fragment.setListShown(shown);
    }

    public static MyAskAndAnswerFragment newInstance(Bundle args) {
        MyAskAndAnswerFragment f = new MyAskAndAnswerFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_askxueba_page, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        // The arguments must exist and carry "type". A null Bundle, or a null string in the
        // switch, throws NullPointerException.
        String s = b.getString("type");
        // Any value other than "answer" falls back to "problems".
        switch (s) {
            case "ask" :
                resourceType = "problems";
                break;
            case "answer" :
                resourceType = "solutions";
                break;
            default :
                resourceType = "problems";
                break;
        }
        switch (resourceType) {
            case "problems" :
                adapter = new ProblemListAdapter(this, items, getActivity());

                break;
            case "solutions" :
                adapter = new SolutionListAdapter(this, items, getActivity());
                break;
            default :
                adapter = new ProblemListAdapter(this, items, getActivity());
                break;
        }
        ((ListView) mListView.getRefreshableView()).setAdapter(adapter);
        // The listener was created when the fragment was constructed, so it is ready to attach
        // here.
        mListView.setOnRefreshListener(onRefreshListener);
        // 列表为空时显示的视图
        EmptyView emptyView = new EmptyView(getActivity());
        ((ViewGroup) mListView.getParent()).addView(emptyView);
        ((ListView) mListView.getRefreshableView()).setEmptyView(emptyView);
        ListViewHelper.configure((AbsListView) mListView.getRefreshableView());
        userId = UserProfile.getUserId();
        // 第一次即自动加载内容
        if (TextUtils.isEmpty(userId)) {
            // Without a user id, no page is requested and a red toast is shown instead.
            UserStatusChecker.register(null);
            showToast("用户状态同步错误，稍后再试", R.drawable.supertoast_red);
        } else {
            loadPage(0);
        }
    }

    private void loadPage(int offset) {
        setListShown(true);
        // For example, userId "42" with solutions gives "/wenda/users/42/solutions", params
        // limit=10 and the offset, and the callback tag
        // "[FetchSOLUTIONSQuestion](/wenda/users/42/solutions)".
        String url = "/wenda/users/" + userId + "/" + resourceType;
        RequestParams params = new RequestParams();
        params.put("limit", "10");
        params.put("offset", String.valueOf(offset));
        ApiClient.get(url, params,
                new QuestionFetchCallback(this, "[Fetch" + resourceType.toUpperCase() + "Question](" + url + ")", offset));
    }

    /**
     * When items.size() is beyond offset, the list is cleared and refilled. So offset 0 always
     * replaces the list, and a page at the list's end (offset == size) appends.
     */
    protected void appendItems(JSONArray array, int offset) {
        // A repeated page lands here and replaces the list rather than appending twice.
        if (items.size() > offset) {
            // Clearing happens before lastSize is read, so lastSize becomes 0 and every fetched
            // row counts as new. For example, size 20 with offset 10 leaves only the fetched page.
            items.clear();
        }
        GsonBuilder builder = new GsonBuilder();
        // Only Question fields marked @Expose are read from the JSON.
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        // The anonymous subclass keeps the generic ArrayList<Question> type at runtime, which Gson
        // needs in order to build Question objects.
        Type listType = new TypeToken<ArrayList<Question>>() {
        }.getType();// 使用子类实现Gson中的抽象类时这种用法
        ArrayList<Question> questionList = gson.fromJson(array.toString(), listType);
        int lastSize = items.size();
        // items is the same list the adapter holds, so adding here and then notifying refreshes
        // the rows.
        items.addAll(questionList);
        adapter.notifyDataSetChanged();
        int newSize = items.size();
        Logger.debug("lastSize is " + lastSize + "  newSize is " + newSize + " .getFirstVisiblePosition() is "
                + ((ListView) mListView.getRefreshableView()).getFirstVisiblePosition());
        // Only a later page that brought rows moves the scroll position. Offset 0 leaves it alone.
        if (newSize - lastSize > 0 && offset != 0) {
            int top = 0;
            ListView lv = (ListView) mListView.getRefreshableView();
            View v = lv.getChildAt(0);
            if (v != null) {
                top = v.getTop();
            }
            // This moves one row down and 5 px higher than the current first child. For example,
            // first visible 3 with its top at -12 selects row 4 at -17.
            int pos = lv.getFirstVisiblePosition() + 1;
            top = top - 5;
            lv.setSelectionFromTop(pos, top);
        }
        // Runs on every call, whether or not rows were added, so the pull-to-refresh state always
        // ends.
        mListView.onRefreshComplete();
    }

    /**
     * Built at construction with a reference to this fragment, and attached in onViewCreated.
     */
    private final OnRefreshListener onRefreshListener = new RefreshListenerImpl(this);

    /**
     * Synchronized on the fragment instance. With shown true, the list is passed as fo and the
     * spinner as fi; false swaps them. The delay is 200 ms when useAnimation is set, otherwise 0.
     */
    private synchronized void setListShown(boolean shown) {
        View fo = shown ? mListView : loadingSpinner;
        View fi = shown ? loadingSpinner : mListView;
        // 推迟执行，或者直接执行
        postDelayed(new ViewSwitchRunnable(this, fo, fi), useAnimation ? 200 : 0);
    }

    /**
     * Both 200 ms fades run together. The listener on to is set to null because ViewCompat keeps
     * one animator per view, and a listener left from a fade-out could otherwise fire again.
     */
    private void crossFade(final View from, final View to) {
        // 直接从透明慢慢变为不透明
        ViewCompat.setAlpha(to, 0);
        // 将这个View显示出来，因为现在透明度是0不能被看见
        to.setVisibility(View.VISIBLE);
        // 直接操作透明度
        ViewCompat.animate(to).alpha(1).setDuration(200).setListener(null).start();
        // 直接操作透明度
        ViewCompat.animate(from).alpha(0).setDuration(200).setListener(new CrossFadeListener(this, from, to)).start();
    }
}
