/*
 * Lists favorited questions for the current subject in a web page and opens a question's detail
 * screen when the page asks. Both calls are exposed to page scripts, and the subject in each comes
 * from DraleraApp.bootCount.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.dralera.android.Subjects;
import com.dralera.android.activity.QuestionDetail;
import com.dralera.android.base.BaseQuestionFragment;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.sys.DraleraApp;
import com.dralera.android.util.LogUtils;

import org.json.JSONArray;

public class CollectionQuestionFragment extends BaseQuestionFragment {

	@JavascriptInterface
	public String getFavorite(String type, int offset, int pageSize) {
		// An empty page triggers the empty-state messages, but the empty JSON array is still
		// returned to the page.
		JSONArray array = FavoriteProxy.getFavoritePage(type, offset, DraleraApp.bootCount);
		if(array.length() == 0) {
			showNullMessage("木有更多的练习了,赶紧去刷题充实自己吧","你还木有收藏过练习");
		}
		return array.toString();
	}

	@Override
	public String loadHtml() {
		return "favorite.html";
	}

	@Override
	public String getTitlePart() {
		return "练习历史";
	}
	
	@Override
	@JavascriptInterface
	public void openDetail(String qid, String qIndex) {
		String message = "qid is " + qid;
		LogUtils.logInfo2();
		// Started with request code 200; the extras set shouldFetch to false and flag-type to 4,
		// and the title carries the subject label.
		Intent i = new Intent(this.getActivity(),
				QuestionDetail.class);
		Bundle b = new Bundle();
		b.putString("qid", qid);
		b.putInt("pageKemu", DraleraApp.bootCount);
		b.putString("title", "我的收藏(" + Subjects.getLabelByIndex(DraleraApp.bootCount)
				+ ")");
		b.putString("qIndex", qIndex);
		b.putInt("flag-type", 4);
		b.putBoolean("shouldFetch", false);
		i.putExtras(b);
		startActivityForResult(i, 200);
	}

}
