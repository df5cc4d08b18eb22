/*
 * Account-binding screen with four rows, one each for phone, QQ, weixin and weibo. Each row's look
 * comes from AccountBindHelper's stored bind value: bound rows turn grey and unclickable, and
 * unbound rows stay clickable. The QQ, weixin and weibo binds go through AccountBindHelper with a
 * BindCallback, which drives handler4 and refreshes the rows on success. Phone binding opens
 * BindPhoneActivity with request code 201 and refreshes the rows on RESULT_OK. Each handled click
 * also sends an analytics event.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.message.MessageType;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.LoadingManager;
import com.dralera.android.util.LogUtils;
import com.dralera.lib.R;

import org.json.JSONObject;

// Referenced classes of package com.dralera.android.activity:
//            BindPhoneActivity

public class ZhangHaoBindActivity extends BaseThemeActivity
    implements android.view.View.OnClickListener
{

    private void initViews()
    {
        phoneBindText = (TextView)findViewById(R.id.bind_phone_tv);
        qqBindText = (TextView)findViewById(R.id.bind_qq_tv);
        weixinBindText = (TextView)findViewById(R.id.bind_weixin_tv);
        sinaBindText = (TextView)findViewById(R.id.bind_sina_tv);
        phoneBindText.setOnClickListener(this);
        qqBindText.setOnClickListener(this);
        weixinBindText.setOnClickListener(this);
        sinaBindText.setOnClickListener(this);
        initDefalutVaule();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindzhanghao);
        initActionBar();
        // handler4 must exist before any BindCallback runs, since every callback path posts
        // messages to it; it is obtained before initViews attaches the click listeners.
        handler4 = LoadingManager.obtainHandler(this);
        initViews();
    }

    private void initActionBar()
    {
        // The return value of ActionBarHelper.setup replaces the inherited actionBar field before
        // the title is set on it.
        super.actionBar = ActionBarHelper.setup(this, super.actionBar);
        super.actionBar.setTitle("\u8d26\u53f7\u7ed1\u5b9a");
        super.actionBar.show();
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        String label = null;
        if (R.id.bind_qq_tv == id){
            bindQQ();
            label = "\u7ed1\u5b9aQQ";
        }else if (R.id.bind_phone_tv == id){
            bindPhone();
            label = "\u7ed1\u5b9a\u624b\u673a";
        }else if (R.id.bind_weixin_tv == id){
            bindWeixin();
            label = "\u7ed1\u5b9a\u5fae\u4fe1";
        } else if (R.id.bind_sina_tv == id){
        	bindWeibo();
        	label = "\u7ed1\u5b9a\u5fae\u535a";
		}
        // label stays null for unknown ids, so only the four bind rows produce an analytics event.
        // A row that getUnderLineHtml has marked unclickable no longer delivers clicks at all.
        if( label!= null){
        	 Analytics.trackEvent("setting", "\u542f\u52a8", label, 3);
        }
    }


    private void bindQQ()
    {
        AccountBindHelper.bindQQ(this, new BindCallback());
    }

    private void bindWeixin()
    {
        AccountBindHelper.bindWeixin(new BindCallback());
    }

    private void bindWeibo()
    {
        AccountBindHelper.bindWeibo(this, new BindCallback());
    }

    private void bindPhone()
    {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        // 201 is the request code onActivityResult checks before reloading the rows.
        startActivityForResult(intent, 201);
    }

    private void initDefalutVaule()
    {
        AccountBindHelper.getAccountInfo().toString();
        LogUtils.logDebug2();
        // Each row is looked up by its own key and falls back to R.string.defaultunbind as its
        // unbound text.
        getUnderLineHtml("bindPhone", phoneBindText, R.string.defaultunbind);
        getUnderLineHtml("bindQQ", qqBindText, R.string.defaultunbind);
        getUnderLineHtml("bindWeixin", weixinBindText, R.string.defaultunbind);
        getUnderLineHtml("bindWeibo", sinaBindText, R.string.defaultunbind);
    }

    /**
     * A non-empty bind value marks the row as bound: grey, "already bound" and not clickable. A
     * null or empty value shows the string resource unboundTextId and leaves the row clickable.
     */
    private void getUnderLineHtml(String key, TextView textView, int unboundTextId)
    {
        String bindValue = AccountBindHelper.getBindValue(key);
        AccountBindHelper.getBindInfo(key);
        if(bindValue != null && !"".equals(bindValue))
        {
            textView.setTextColor(Color.GRAY);
            textView.setBackgroundResource(R.drawable.circle_btn_gary_bg);
            textView.setText("\u5DF2\u7ED1");
            textView.setClickable(false);
            return;
        } else
        {
            // The unbound branch sets only the text and the clickable flag, so it does not undo
            // the grey colour or background left by an earlier bound state on the same view.
            textView.setText(getResources().getString(unboundTextId));
            textView.setClickable(true);
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1; any other result from BindPhoneActivity leaves the rows unchanged.
        if(requestCode != 201 || resultCode != RESULT_OK) {
        	return;
        }else {
        	initDefalutVaule();
		}
    }

    
    @Override
    public void goBack()
    {
        finish();
    }

    @Override
    public boolean getNeedTheme()
    {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        // The back key is consumed here and closes the screen through goBack, so the base class
        // never sees that key.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            goBack();
            return true;
        }else {
        	return super.onKeyDown(keyCode, keyEvent);
		}
    }

    @Override
    public boolean hasFragment()
    {
        return false;
    }

    
    private TextView phoneBindText;
    private TextView qqBindText;
    private TextView weixinBindText;
    private TextView sinaBindText;
    private Handler handler4;
    /**
     * BindListener shared by the QQ, weixin and weibo binds. onStart sends message 1 to handler4,
     * and both onSuccess and onError send message 2. Success also reloads every row from
     * AccountBindHelper.
     */
    final class BindCallback implements com.dralera.android.util.AccountBindHelper.BindListener
    {

        @Override
        public final void onStart()
        {
            handler4.sendEmptyMessage(1);
        }

        @Override
        public final void onSuccess(JSONObject response)
        {
            handler4.sendEmptyMessage(2);
            initDefalutVaule();
        }

        @Override
        public final void onError(int code, String message)
        {
            // A null message gets a built-in alert only for codes -200 and 45. Any other code with
            // no message shows nothing, though handler4 still gets message 2.
            if (message == null){
                if (code == -200){
                    showMessage("\u6388\u6743\u5931\u8d25\u4e86,\u6127\u5bf9\u5c0f\u4e3b,\u91cd\u8bd5\u4e00\u4e0b\u5457~", MessageType.ALERT);
                }else if (code == 45){
                    showMessage("\u7f51\u7edc\u4e0d\u591f\u901a\u7545\uff0c\u68c0\u67e5\u4e00\u4e0b\u5427~", MessageType.ALERT);
                }
            }else {
                showMessage(message, MessageType.ALERT);
            }
            handler4.sendEmptyMessage(2);
        }
        
    }
}
