/*
 * Shows a single download-progress notification that one task owns at a time. init must run first
 * to supply the Context and NotificationManager, and until then showProgress does nothing.
 * showProgress creates the notification channel on Android O and later and one reusable builder,
 * each only once. It then picks a large icon from the resource cache or a fallback drawable and
 * posts under id 11. cancelProgress removes that id and clears the owner so another task's key can
 * claim the notification.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobad.R;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.util.DrawableUtils;

public class DownloadNotifier {
    private static volatile DownloadNotifier instance;
    private NotificationManager notificationManager;
    private Context context;
    private String iconUrl;
    /**
     * Key of the task that owns the notification; an empty value means unclaimed, so the next
     * showProgress call takes ownership.
     */
    private String ownerKey = "";
    /**
     * Built once and reused, so each call only overwrites the title and progress on the same
     * builder.
     */
    private Notification.Builder builder;
    private Bitmap largeIcon;
    private NotificationChannel channel;

    private DownloadNotifier() {

    }

    /**
     * Double-checked locking; the volatile field makes sure a second thread sees the fully built
     * instance once the outer null check fails.
     */
    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Without this call notificationManager stays null and every showProgress returns at once.
        this.notificationManager = (NotificationManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 6));
        this.context = context;
    }

    public void showProgress(float progress, String iconUrl, String ownerKey) {
        if (notificationManager == null || context == null) {
            return;
        }
        // 只显示当前归属任务的进度
        if (!TextUtils.isEmpty(this.ownerKey) && !this.ownerKey.equals(ownerKey)) {
            return;
        }
        this.ownerKey = ownerKey;

        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.O) {
            if (channel == null) {
                // The channel is created once per process and made silent, with lights, vibration
                // and sound turned off, so repeated progress updates do not alert the user.
                channel = new NotificationChannel(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 183), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(HexDecryptUtils.decrypt(new byte[]{}, 94));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (builder == null) {
            if (sdk >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, Base64DecryptUtils.decrypt(new byte[]{}, 99));
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);

        }
        // Fetches from the cache only when a non-empty URL differs from the last one, so repeated
        // calls with the same URL do not reload the bitmap.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(this.iconUrl)) {
            this.iconUrl = iconUrl;
            largeIcon = ResourceCache.getInstance().getBitmap(this.iconUrl);
        }
        // If the cache had no bitmap, this retries the cache and then falls back to a bundled
        // drawable. setLargeIcon is applied only on this branch.
        if (largeIcon == null) {
            largeIcon = ResourceCache.getInstance().getBitmap(this.iconUrl);
            if (largeIcon == null) {
                largeIcon = DrawableUtils.getBitmap(context, HexDecryptUtils.decrypt(new byte[]{}, 45));
            }
            builder.setLargeIcon(largeIcon);
        }
        if (builder != null && notificationManager != null) {
            // The float is truncated, not rounded: 42.9 shows and sets 42. The bar maximum is
            // fixed at 100.
            String progressText = HexDecryptUtils.decrypt(new byte[]{}, 143) + (int) progress + HexDecryptUtils.decrypt(new byte[]{}, 255);
            builder.setContentTitle(progressText);
            builder.setProgress(100, (int) progress, false);
            Notification notification = builder.build();
            // The fixed id 11 makes each update replace the previous notification, and it must
            // match the id cancelled in cancelProgress.
            notificationManager.notify(11, notification);
        }
    }

    public void cancelProgress() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        ownerKey = "";
    }
}
