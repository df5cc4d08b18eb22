/*
 * Builds and posts a single app notification with a custom layout that shows an icon, the title,
 * the content and the time of posting. Callers create the helper, optionally set fields, then call
 * show. Unset fields keep the constructor defaults, which take the title from the app label.
 * Tapping the notification opens either the configured activity class or, when an action is set,
 * whatever handles that action, with the channel and the message id as extras.
 */
package com.dralera.android.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dralera.android.activity.SlidingActivity;
import com.dralera.android.AppContext;
import com.dralera.lib.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class NotificationHelper {

    /**
     * Shared formatter that gives 24-hour time, for example 14:05.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private final Context context;

    private String content;
    private String title;
    private String messageId;

    private Class<? extends Activity> activityClass;
    private String action;
    private String channel;

    public NotificationHelper() {
        this.action = null;
        this.context = AppContext.getAppContext();
        this.title = AppContext.config.getLabel();
        this.content = "来自" + this.title + "的消息";
        activityClass = SlidingActivity.class;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void show() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted before the new one goes up, so at most
        // one from this helper is visible.
        notificationManager.cancelAll();
        Intent intent = new Intent();
        // An action, when set, replaces the explicit class target entirely.
        if (action == null) {
            intent.setClass(context, activityClass);
        } else {
            intent.setAction(action);
        }
        intent.putExtra("notification_channel", channel);
        if (messageId != null) {
            intent.putExtra("notification_message_id", messageId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so an earlier tap target carries the latest channel and message id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification();
        notification.icon = AppContext.config.getUpperBound();
        notification.tickerText = title;
        notification.defaults = 4;
        notification.flags = 16;

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        views.setImageViewResource(R.id.notification_icon, AppContext.config.getLowerBound());
        views.setTextViewText(R.id.notification_content, content);
        // Falls back to the app label when the title is null; the ticker text above still uses the
        // raw title.
        views.setTextViewText(R.id.notification_title, title == null ? AppContext.config.getLabel() : title);
        views.setTextViewText(R.id.currenttime, timeFormat.format(new Date(System.currentTimeMillis())));
        notification.contentView = views;
        notification.contentIntent = pendingIntent;

        // Fixed id 0 makes each show replace the previous notification.
        notificationManager.notify(0, notification);
    }
}
