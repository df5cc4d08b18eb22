/*
 * Shows one user's questions or answers in a pull-to-refresh list paged from a server endpoint.
 * Arguments set by newInstance choose the user and the type. onViewCreated connects the list to
 * the adapter and starts a first fetch at offset 0, and each refresh fetches offset 0 again. A
 * scroll listener is attached only between onResume and onPause. fetchQuestions is guarded by the
 * shared loading flag, and onQuestionsLoaded parses a JSON array into items, which the adapter
 * reads, then shows or hides the empty tip.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;
import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.entity.Question;
import com.dralera.android.util.Logger;
import com.dralera.android.web.ApiClient;
import com.dralera.image.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;

public class OthersQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Set by fetchQuestions before each request; while it is true, further fetch calls return
     * without sending anything.
     */
    boolean loading = false;
    /**
     * Shared with the adapter, which reads rows and the count from it, so every change must be
     * followed by an adapter notify call to keep the list in step.
     */
    final LinkedList<Question> items = new LinkedList<>();
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.ll_empty_tip)
    LinearLayout ll_empty_tip;
    @InjectView(R.id.tv_empty_tip)
    TextView tv_empty_tip;
    private OthersQuestionFragment$QuestionAdapter adapter;
    private String userCode;
    private int questionType;
    LinearLayoutManager layoutManager;

    /**
     * The keys written here are the ones onCreate reads back; a type of 2 selects answers and any
     * other value selects questions.
     */
    public static OthersQuestionFragment newInstance(String userCode,int type){
        Bundle bundle = new Bundle();
        bundle.putString("user_code",userCode);
        bundle.putInt("type_of_question", type);
        OthersQuestionFragment fragment = new OthersQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private OnScrollListener scrollListener = new ScrollListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            userCode = bundle.getString("user_code");
            // Defaults to 1 when absent, which fetchQuestions treats as questions because only 2
            // selects solutions.
            questionType = bundle.getInt("type_of_question",1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_others_question, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        layoutManager.setReverseLayout(false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new OthersQuestionFragment$QuestionAdapter(this);
        mRecyclerView.setAdapter(adapter);
        ImageLoader.attach(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.silver_sand,R.color.pale_slate,R.color.star_dust,R.color.moroccoBrown);
        mSwipeRefreshLayout.setEnabled(true);
        // Shows the spinner before the first fetch, so the initial load looks like a refresh.
        mSwipeRefreshLayout.setRefreshing(true);
        fetchQuestions(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the listener is active only while the fragment is
        // resumed and is never added twice.
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mRecyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onRefresh() {
        fetchQuestions(0);
    }

    void fetchQuestions(final int offset) {
        // Drops the call instead of queuing it, so a pull-to-refresh during a pending page load
        // sends no second request.
        if (loading)return;
        loading = true;
        // For example, questionType 2 with user code abc gives "/wenda/users/abc/solutions", and
        // any other type gives "/wenda/users/abc/problems".
        final String type = questionType == 2?"solutions":"problems";
        String address = "/wenda/users/"+userCode+"/"+type;
        RequestParams params = new RequestParams();
        // The page size is fixed at 10, while the offset is sent as a string.
        params.put("limit", 10);
        params.put("stage", AppConfig2.getStage());
        params.put("offset", String.valueOf(offset));
        Logger.debug("fetchProblemsQuestion"+address);
        ApiClient.get(address, params, new QuestionResponseHandler(this,
                "[Fetch" + type.toUpperCase() + "Question](" + address
                        + ")", type, offset));
    }

    protected void onQuestionsLoaded(JSONArray response,int offset){
        // Only the Question fields marked @Expose are filled from the JSON; other fields keep
        // their defaults.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Type type = new QuestionListType(this).getType();
        ArrayList<Question> list = gson.fromJson(response.toString(), type);
        int size = items.size();
        // offset 0 replaces the list, any other offset appends to it
        if (offset == 0) {
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }
        else {
            // Appends after the current last item; for example, with 10 items and a page of 10,
            // the new rows take positions 10 to 19.
            items.addAll(size, list);
            adapter.notifyItemRangeInserted(offset, list.size());
        }
        // Checked after the merge, so an empty first page shows the tip, and it stays hidden while
        // any rows exist.
        if (items.size() == 0){
            if (questionType == 2) {
                tv_empty_tip.setText("TA还没有回答过问题");
            }else{
                tv_empty_tip.setText("TA还没有问过问题");
            }
            ll_empty_tip.setVisibility(View.VISIBLE);
        }else{
            ll_empty_tip.setVisibility(View.GONE);
        }
    }

}
