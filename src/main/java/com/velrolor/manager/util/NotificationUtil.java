/*
 * Keeps one notification id per order number and push type in SharedPreferencesUtil, so showing
 * and clearing notifications for the same pair use the same id even after a restart.
 * clearNotification looks up or creates that id and cancels it. showNotification wraps the given
 * Intent in a PendingIntent and posts the message under whatever id the NotificationMessage
 * carries. NotificationMessage only holds that id and the texts, and its three-argument
 * constructor leaves the ticker null.
 */
package com.velrolor.manager.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.velrolor.manager.receiver.push.cache.PushType;

import java.util.Random;
import java.util.UUID;

/**
 * 通知工具类
 * 
 * 
 */
public class NotificationUtil {

    /**
     * 清除该订单该类推送对应的通知
     * 
     * @param context
     * @param orderNum
     * @param pushType
     */
    public static void clearNotification(Context context, String orderNum, PushType pushType) {
        // Goes through getNotificationId, so clearing a pair that was never shown still stores a
        // new random id for it before cancelling.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(getNotificationId(orderNum, pushType));
    }

    public static int getNotificationId(String orderNum, PushType pushType) {
        // The two strings are joined directly; for example, order "A100" with action "new" gives
        // the key "A100new".
        String key = orderNum + pushType.getAction();
        int id = SharedPreferencesUtil.getIntValue(key, -1);
        // -1 is the default passed above, and it marks a key with no stored id yet.
        if (-1 == id) {
            Random rand = new Random();
            rand.setSeed(System.nanoTime());
            id = rand.nextInt();
            // The id is stored so later calls for the same key return it instead of drawing a new
            // one.
            SharedPreferencesUtil.setIntValue(key, id);
        }

        return id;
    }

    /**
     * 显示通知消息
     * 
     * @param context
     * @param notification
     */
    public static void showNotification(Context context, NotificationMessage notification, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notify = new NotificationCompat.Builder(context);
        // A random UUID hash as the request code gives each call its own PendingIntent rather than
        // one matched to an earlier request with an equal Intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                UUID.randomUUID().hashCode(), intent, 16);

        notify.setContentTitle(notification.getContentTitle()).setContentText(notification.getContentText())
                .setTicker(notification.getTicker()).setContentIntent(pendingIntent).setWhen(System.currentTimeMillis())
                .setSmallIcon(android.R.drawable.stat_notify_chat).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setOngoing(false).setOnlyAlertOnce(true);

        // Posting under an id that is already shown replaces that notification, and
        // setOnlyAlertOnce keeps the replacement from alerting again.
        notificationManager.notify(notification.getNotificationId(), notify.getNotification());
    }

    /**
     * 通知实体类
     * 
     * 
     */
    public static class NotificationMessage {

        // 通知id
        private int    notificationId;
        // 标题
        private String ticker;
        // 通知标题
        private String contentTitle;
        // 通知内容
        private String contentText;

        public NotificationMessage(int notificationId, String contentTitle, String contentText) {
            this.notificationId = notificationId;
            this.contentTitle = contentTitle;
            this.contentText = contentText;
        }

        public NotificationMessage(int notificationId, String ticker, String contentTitle, String contentText) {
            this.notificationId = notificationId;
            this.ticker = ticker;
            this.contentTitle = contentTitle;
            this.contentText = contentText;
        }

        public String getContentText() {
            return contentText;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public int getNotificationId() {
            return notificationId;
        }

        public String getTicker() {
            return ticker;
        }
    }
}
