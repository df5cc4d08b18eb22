/*
 * Lists recommended apps and downloads the chosen one through the system DownloadManager. onCreate
 * builds the list and adapter, then initData fills the shared apps list from a cached JSON string
 * or from a server request whose callback handles the reply. handleData turns the "apps" array
 * into InstalledApp objects and refreshes the adapter. Tapping a row enqueues a download and
 * records its id in DownloadReceiver.pendingDownloads and in preferences. The adapter shows a
 * progress bar for each app whose name is pending, and a completion receiver listens only between
 * onResume and onPause.
 */
package com.dralera.android.activity;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.view.Menu;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dralera.android.AppContext;
import com.dralera.android.PackageUtils;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.message.MessageDialog;
import com.dralera.android.message.MessageType;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.model.InstalledApp;
import com.dralera.android.storage.Database;
import com.dralera.android.sys.DownloadReceiver;
import com.dralera.android.sys.DraleraApp;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.ImageHelper;
import com.dralera.android.web.ApiClient;
import com.dralera.lib.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(9)
public class DownloadActivity extends BaseThemeActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds the activity's apps list itself, so changes made by initData and handleData appear
     * after notifyDataSetChanged.
     */
    final class AppAdapter extends BaseAdapter {
        /**
         * Caches a row's child views on the recycled convertView's tag, so findViewById runs once
         * per inflated row.
         */
        final class ViewHolder {
            private ImageView icon;
            private TextView name;
            private TextView description;
            private ImageView installButton;
            private ProgressBar progressBar;
        }

        private final ArrayList<InstalledApp> items;
        private final Context context;
        final DownloadActivity activity = DownloadActivity.this;

        public AppAdapter(ArrayList<InstalledApp> items, Context context) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getCount() {

            return items.size();
        }

        @Override
        public final Object getItem(int position) {

            // Returns the app's icon, not the InstalledApp; callers that need the app use
            // getItemAt.
            return items.get(position).getIcon();
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        public final InstalledApp getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.download_list_item, null);

                holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
                holder.name = (TextView) convertView.findViewById(R.id.app_name);
                holder.description = (TextView) convertView.findViewById(R.id.app_description);
                holder.installButton = (ImageView) convertView.findViewById(R.id.install);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.install_progress);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            InstalledApp app = items.get(position);
            ImageHelper.displayHead(holder.icon, app.getIcon());
            holder.name.setText(app.getName());
            holder.description.setText(app.getDescription());
            // A row counts as downloading when its app name appears among the pending values,
            // matched by name rather than by download id. Such rows show the progress bar in place
            // of the install icon.
            if (DownloadReceiver.pendingDownloads.containsValue(app.getName())) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.installButton.setVisibility(View.GONE);
            } else {
                // Rows are recycled, so both branches set visibility and icon explicitly;
                // installed rows clear the click listener so a recycled view drops the one set
                // for an earlier position.
                if (app.isInstalled()) {
                    holder.installButton.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.installButton.setImageResource(R.drawable.downloaded_icon);
                    holder.installButton.setOnClickListener(null);
                    holder.installButton.setClickable(false);
                } else {
                    holder.installButton.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.installButton.setImageResource(R.drawable.download_icon_nor);
                    // Each bind creates a listener for this row's position and app, replacing any
                    // listener left from the row the view showed before.
                    holder.installButton.setOnClickListener(new StartDownloadClickListener(this, position, app));
                }
            }
            return convertView;
        }
    }

    private ArrayList<InstalledApp> appList; // 已安装的应用列表
    private DownloadManager downloadManager;
    private ListView listView;
    AppAdapter adapter;
    /**
     * Holds the "downloadId" history string that start_download reads and rewrites.
     */
    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
    /**
     * Shared with the adapter and only cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the current data.
     */
    private final ArrayList<InstalledApp> apps = new ArrayList<InstalledApp>();
    /**
     * Registered in onResume and unregistered in onPause, so download-complete broadcasts are
     * received only while this screen is in the foreground.
     */
    private final BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        initActionBar();
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        listView.setSelector(R.drawable.home_item_selector);
        listView.setSmoothScrollbarEnabled(true);
        listView.setCacheColorHint(0);
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        ImageHelper.attachScrollListener(listView);
        // The adapter wraps the still-empty apps list before initData runs, so handleData can fill
        // it and notify.
        adapter = new AppAdapter(apps, this);
        listView.setAdapter(adapter);
        appList = PackageUtils.getInstalledApps(this);
        initData();
    }

    private void initActionBar() {
        actionBar = ActionBarHelper.setup(this, actionBar);
        actionBar.setTitle("应用推荐");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private void initData() {
        initData(true);
    }

    /**
     * loadCache is only passed on to the network callback; the cached hash is read whatever its
     * value.
     */
    final void initData(boolean loadCache) {
        // removeAll with the list itself empties it, so a reload does not append duplicates.
        apps.removeAll(apps);
        String appJson = Database.getHash("recommend_apps_key");
        // With no cached JSON, a request to "/message/apps" carries the channel metadata and this
        // package name, and RecommendAppsCallback receives the reply. Otherwise the cached string
        // is parsed here, and malformed JSON only prints a stack trace, leaving the list empty.
        if (appJson == null) {
            RequestParams params = new RequestParams();
            params.put("channel", PackageUtils.getMetaData(DraleraApp.getAppContext(), "UMENG_CHANNEL"));
            params.put("pkg", DraleraApp.getAppContext().getPackageName());
            ApiClient.getOption("/message/apps", params, true, new RecommendAppsCallback(this, "[recommandapps](/message/apps)", loadCache));
        } else {
            try {
                handleData(new JSONObject(appJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void handleData(JSONObject data) {
        // opt returns null when the key is missing, which leads to the alert; a present value that
        // is not an array would fail the cast.
        JSONArray appsArray = (JSONArray) data.opt("apps");
        if (appsArray == null) {
            MessageDialog.makeText(this, "数据跑的太慢了,同学你还是过会再来吧~", MessageType.ALERT).show();
        } else {
            GsonBuilder builder = new GsonBuilder();
            // Only InstalledApp fields marked with @Expose are filled from the JSON; other keys
            // are ignored.
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            Type type = new TypeToken<ArrayList<InstalledApp>>() {
            }.getType();
            ArrayList<InstalledApp> loaded = gson.fromJson(appsArray.toString(), type);
            apps.addAll(loaded);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.clearAll();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses getItemAt because getItem returns only the icon.
        start_download(position, adapter.getItemAt(position));
    }

    protected void start_download(int position, InstalledApp app) {
        String url = app.getUrl();
        Uri resource = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        // Downloads run over Wi-Fi only and not while roaming, so on mobile data the request waits
        // in the queue.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);

        // set description
        request.setDescription(app.getName());
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's file extension; an extension with no known mapping
        // gives null.
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeType);

        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);
        // The file is saved as the app name plus ".apk" in the public Downloads directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, app.getName() + ".apk");
        long downloadId = downloadManager.enqueue(request);
        // 保存下载Id

        String downloadIds = preferences.getString("downloadId", "");
        // If the new id already appears in the history, the just-queued download is removed, and
        // nothing is recorded or tracked.
        if (downloadIds.contains(String.valueOf(downloadId))) {
            downloadManager.remove(downloadId);
            return;
        }
        // 最大长度限制，超过则清空历史记录，以免保存的字符串过长
        if (downloadIds.length() > 2048) {
            downloadIds = "";
        }
        // Example: history "##41" and new id 42 give "##41##42". Once the old string is longer
        // than 2048 characters, it restarts as just "##42".
        downloadIds += "##" + String.valueOf(downloadId);

        Analytics.trackEvent("app-exchange", "click-download", app.getName(), 3);
        // Recording the id and name here is what makes getView show a progress bar for this app;
        // notifyDataSetChanged redraws the rows at once.
        DownloadReceiver.pendingDownloads.put(downloadId, app.getName());
        adapter.notifyDataSetChanged();
        // commit writes synchronously, after the in-memory pending map has already been updated.
        preferences.edit().putString("downloadId", downloadIds).commit();

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Rows are redrawn on return because pending downloads may have finished while the screen
        // was paused.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean hasFragment() {
        return false;
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public boolean getNeedTheme() {
        return false;
    }
}
