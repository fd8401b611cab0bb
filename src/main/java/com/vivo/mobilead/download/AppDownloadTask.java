/*
 * Tracks the download and install of one app promoted by an ad. It drives a shared download
 * manager in the background, updates bound action buttons on the main thread and sends report
 * events. Control enters through onDownloadStateChanged, which looks at the current status and
 * then resumes, pauses or starts the download through startDownloadFlow. When the file is
 * complete, startIfAllowed checks it, caches it and calls install, which opens the system
 * installer and posts PauseCheckTask and TimeoutTask to settle the outcome. If the check fails,
 * startDownload posts retryTask, which resubmits the download up to four times. Confirmed success
 * or failure clears the listeners and removes this task's entry, keyed by download URL, from
 * DownloadRegistry.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.utils.FileProviderHelper;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.file.FileCacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConnectionManager;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AppInstallUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AppDownloadTask {
    /**
     * Buttons bound to this task. The list is copy-on-write so main-thread text updates can
     * iterate it while other threads add, remove or clear entries.
     */
    private final CopyOnWriteArrayList<ActionButtonView> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts runs of retryTask and is incremented before the test, so runs one to four resubmit
     * and the fifth gives up. cancelDownload resets it to zero.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Status that the Downloads.Impl checks are applied to; 1 is treated as idle. getDisplayState
     * overwrites it with a fresh query on every call.
     */
    private int status = 1;
    /**
     * Id returned by DownloadManager. Pause and resume look it up again when it is 1 or less, and
     * startDownloadFlow treats a lookup result of -1 as no existing download.
     */
    private long downloadId;
    /**
     * One-shot guards used by onDownloadStateChanged, so that resume, pause and start each fire
     * only once until resetWithStatus clears all three.
     */
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean startRequested = new AtomicBoolean(false);
    private SafeRunnable retryTask;

    /**
     * Built once in the constructor so the same instances can be posted and later removed with
     * removeCallbacks.
     */
    private final Runnable timeoutTask;
    private final Runnable pauseCheckTask;

    private AdModel adData;
    private String reportId;
    private String packageName;
    private String sourceUrl;
    private String appTitle;
    private String downloadUrl;

    /**
     * install sets this to 1, onDownloadFinished sets it to 2 and resetToIdle sets it back to 0.
     * getDisplayState maps 0, 1 and 2 to 4, 6 and 7.
     */
    private int installState = 0;

    /**
     * Passed to reportStart. onDownloadStateChanged overwrites the code with its status argument
     * and the sub code with its reason.
     */
    private int reportCode = 9;
    private int reportSubCode = 1;
    private volatile boolean startReported = false;
    private volatile boolean pauseReported = false;
    private volatile boolean resumeReported = false;
    /**
     * Set when the file is already cached at construction or after the installer is opened.
     * checkInstallState does not open the installer while this is true.
     */
    private boolean installDone = false;
    /**
     * True from the moment the installer opens until checkInstallState, cancelPendingInstall or
     * the pause check clears it. Whichever runs first decides which install report is sent.
     */
    private boolean installPending = false;
    /**
     * Makes the success report in onDownloadFinished fire once per download. startDownloadFlow
     * clears it when it submits a new request.
     */
    private boolean completionReported = false;

    public AppDownloadTask(AdModel adModel) {
        new AtomicBoolean(false);
        retryTask = new SafeRunnable() {
            @Override
            public void safelyRun() {
                // For example, the third run gets 3 and resubmits, while the fifth gets 5 and
                // falls through to the give-up path.
                int i = retryCount.incrementAndGet();
                if (i <= 4) {
                    requeueDownload();
                    return;
                }
                // Giving up: the buttons get new text and a toast shows the app title. Then the
                // status returns to idle, cancelDownload also resets the counter, the listeners
                // are dropped and the registry entry is removed.
                ThreadManager.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (ActionButtonView view : listeners) {
                            view.setText(Base64DecryptUtils.decrypt(new byte[]{}, 8));
                        }
                        showToast(appTitle);
                    }
                });
                status = 1;
                cancelDownload();
                listeners.clear();
                DownloadRegistry.getInstance().remove(downloadUrl);
            }
        };
        this.timeoutTask = new TimeoutTask(this);
        this.pauseCheckTask = new PauseCheckTask(this);
        // With a null model the ad fields stay null and no reportId is generated.
        if (adModel == null) {
            return;
        }

        this.adData = adModel;
        AdAppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            this.packageName = appInfo.getPackageName();
            this.sourceUrl = appInfo.getSourceUrl();
            this.appTitle = appInfo.getAppTitle();
            this.downloadUrl = appInfo.getDownloadUrl();
            long fileSize = appInfo.getFileSize();
            // A file already cached at the expected size marks the install as done, so
            // checkInstallState will not open the installer for it.
            if (FileCacheManager.getInstance().isFileCached(AdManager.getInstance().getContext(),
                    this.downloadUrl, fileSize)) {
                this.installDone = true;
            }
        }

        this.reportId = IdUtils.generateId();
    }

    private void scheduleTimeouts() {
        // The pause check runs after 3 s and the timeout after 600000 ms, which is 10 minutes.
        ThreadManager.postDelayed(this.pauseCheckTask, 3000L);
        ThreadManager.postDelayed(this.timeoutTask, 600000L);
    }

    public void reportStart() {
        // Each report method sends its event at most once for the life of this object.
        if (this.startReported) {
            return;
        }
        this.startReported = true;
        AdEventReporter.reportStart(this.adData, this.reportCode, this.reportSubCode, this.reportId);
    }

    public void reportResume() {
        if (this.resumeReported) {
            return;
        }
        this.resumeReported = true;
        AdEventReporter.reportEvent(this.adData, 1, -1, this.reportId);
    }

    /**
     * Does nothing when the cached file exists and the status is a success. Otherwise it resumes
     * on a background thread, first looking up the id if none is known, and sends the resume
     * report without waiting for that work.
     */
    public void resume2() {
        boolean isSuccess = isInstalledAndSuccess(status);
        if (isSuccess) {
            return;
        }
        ThreadManager.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1L) {
                    downloadId = DownloadUtils.findDownloadId(packageName, downloadUrl);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdEventReporter.reportResume(this.adData, this.reportCode, this.reportId);
    }

    /**
     * Reports install result 1 and removes the 3 s pause check so the same attempt is not also
     * reported as 0. The 10-minute timeout stays posted.
     */
    public void cancelPendingInstall() {
        if (this.installPending) {
            this.installPending = false;
            ThreadManager.removeCallbacks(this.pauseCheckTask);
            AdEventReporter.reportInstall(this.adData, 1);
        }
    }

    /**
     * Clears the pending flag first so that a later pause check reports nothing. An installed
     * package counts as finished; otherwise a cached file opens the installer once.
     */
    public void checkInstallState() {
        this.installPending = false;
        boolean isInstalled = AppInstallUtils.isInstalled(AdManager.getInstance().getContext(), packageName);
        if (isInstalled) {
            onDownloadFinished();
            return;
        }

        if (this.adData == null || this.adData.getAppInfo() == null
                || !FileCacheManager.getInstance().isFileCached(AdManager.getInstance().getContext(), downloadUrl,
                adData.getAppInfo().getFileSize())) {
            return;
        }

        if (!installDone) {
            install();
        }
    }

    /**
     * Holds this task only through a weak reference, so the posted runnable does not keep it
     * alive. If the task has been collected, running it does nothing.
     */
    public static class TimeoutTask extends SafeRunnable {
        private WeakReference<AppDownloadTask> owner;

        public TimeoutTask(AppDownloadTask appDownloadTask) {
            this.owner = new WeakReference<AppDownloadTask>(appDownloadTask);
        }

        @Override
        public void safelyRun() {
            AppDownloadTask appDownloadTask = owner.get();
            if (appDownloadTask != null) {
                appDownloadTask.handleInstallCompletion(this);
            }
        }
    }

    /**
     * Same weak-reference pattern as TimeoutTask, posted 3 s after the installer opens.
     */
    public static class PauseCheckTask extends SafeRunnable {
        private WeakReference<AppDownloadTask> owner;

        public PauseCheckTask(AppDownloadTask appDownloadTask) {
            this.owner = new WeakReference<AppDownloadTask>(appDownloadTask);
        }

        @Override
        public void safelyRun() {
            AppDownloadTask appDownloadTask = owner.get();
            if (appDownloadTask != null) {
                appDownloadTask.onPauseCheck(this);
            }
        }
    }

    /**
     * Removes itself from the handler, then asks the system whether the package is installed.
     * Installed sets status 200 and finishes; otherwise status goes back to idle and a failure
     * result is reported.
     */
    private void handleInstallCompletion(Runnable runnable) {
        ThreadManager.removeCallbacks(runnable);
        boolean isInstalled = AppInstallUtils.isInstalled(AdManager.getInstance().getContext(), packageName);
        if (isInstalled) {
            this.status = 200;
            onDownloadFinished();
        } else {
            this.status = 1;
            resetToIdle();
        }
    }

    /**
     * If the install is still pending after 3 s, the flag is cleared and install result 0 is
     * reported. If checkInstallState or cancelPendingInstall already ran, nothing happens.
     */
    private void onPauseCheck(PauseCheckTask pauseCheckTask) {
        ThreadManager.removeCallbacks(pauseCheckTask);
        if (!this.installPending) {
            return;
        }
        this.installPending = false;
        AdEventReporter.reportInstall(this.adData, 0);
    }

    /**
     * Used below Android N. It puts a URI prefix in front of the raw file path, so the installer
     * must be able to read that path directly.
     */
    private void openInstaller(Context context, String str) {
        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 250));
        Uri parse = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 53) + str);
        intent.setDataAndType(parse, Base64DecryptUtils.decrypt(new byte[]{}, 225));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Ignores null and buttons that are already bound, so each button appears once in the list.
     */
    public void addListener(ActionButtonView bindable) {
        if (bindable == null) {
            return;
        }
        if (listeners.contains(bindable)) {
            return;
        }
        listeners.add(bindable);
    }

    public void removeListener(ActionButtonView bindable) {
        if (bindable == null) {
            return;
        }
        this.listeners.remove(bindable);
    }

    /**
     * Ignored while the current status is a pause, so a paused task keeps its status until another
     * method assigns the field directly.
     */
    public void updateStatus(int status) {
        if (Downloads.Impl.isStatusPause(this.status)) {
            return;
        }
        this.status = status;
        ThreadManager.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (ActionButtonView view : listeners) {
                    view.setText(HexDecryptUtils.decrypt(new byte[]{}, 184));
                }
            }
        });
        AdEventReporter.reportStatusChange(this.adData, this.reportId);
    }

    public void reportPause(int reason) {
        if (this.pauseReported) {
            return;
        }
        this.pauseReported = true;
        AdEventReporter.reportEvent(this.adData, 0, reason, this.reportId);
    }

    /**
     * True only when the file is cached at the expected size and the given status counts as a
     * success. Pause and resume use it to skip finished downloads.
     */
    public boolean isInstalledAndSuccess(int status) {
        boolean isFileCached = false;
        if (this.adData != null && this.adData.getAppInfo() != null) {
            isFileCached = FileCacheManager.getInstance().isFileCached(AdManager.getInstance().getContext(), downloadUrl,
                    this.adData.getAppInfo().getFileSize());
        }

        if (isFileCached && Downloads.Impl.isStatusSuccess(status)) {
            return true;
        }

        return false;
    }

    public boolean canStartDownload() {
        // Idle, paused and successful states all let a new start go ahead.
        return status == 1 || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Has a side effect, because it refreshes status from a query first. A cached file wins over
     * any status: a cached file with installState 1 returns 6 even if the status is an error. A
     * success status is mapped only for installState 0, 1 or 2; anything else falls to 1.
     */
    public int getDisplayState() {
        this.status = DownloadUtils.queryDownloadStatus(this.downloadUrl);
        if (this.adData != null && this.adData.getAppInfo() != null) {
            AdAppInfo appInfo = this.adData.getAppInfo();
            if (FileCacheManager.getInstance().isFileCached(AdManager.getInstance().getContext(),
                    this.downloadUrl, appInfo.getFileSize())) {
                if (this.installState == 2) {
                    return 7;
                }
                if (this.installState == 1) {
                    return 6;
                }
                return 4;
            }
        }

        if (Downloads.Impl.isStatusSuccess(status)) {
            if (this.installState == 2) {
                return 7;
            }
            if (this.installState == 1) {
                return 6;
            }
            if (this.installState == 0) {
                return 4;
            }
        } else {
            if (Downloads.Impl.isStatusError(this.status)) {
                return 5;
            }
            if (Downloads.Impl.isStatusPause(this.status)) {
                return 2;
            }
            // Status 190 is checked before the general downloading test, so it gets its own
            // display state, 8.
            if (status == 190) {
                return 8;
            }
            if (Downloads.Impl.isDownloading(status)) {
                return 3;
            }
        }
        return 1;
    }

    public boolean isIdle() {
        return status == 1;
    }

    public void cancelDownload() {
        // The cancel runs later on a background thread, so it uses whatever downloadId holds at
        // that moment. The progress notification is cleared on the main thread.
        this.retryCount.set(0);
        ThreadManager.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });

        ThreadManager.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancelProgress();
            }
        });
    }

    /**
     * Clearing all three guards lets the next onDownloadStateChanged trigger resume, pause or
     * start again.
     */
    public void resetWithStatus(int status) {
        this.startRequested.set(false);
        this.resumeRequested.set(false);
        this.pauseRequested.set(false);
        this.status = status;
        ThreadManager.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // This tests the status argument, while the pause test below reads the field when
                // the runnable runs.
                if (status == 192) {
                    for (ActionButtonView view : listeners) {
                        view.setText(Base64DecryptUtils.decrypt(new byte[]{}, 43));
                    }
                    return;
                }
                if (Downloads.Impl.isStatusPause(AppDownloadTask.this.status)) {
                    for (ActionButtonView view : listeners) {
                        view.setText(Base64DecryptUtils.decrypt(new byte[]{}, 202));
                    }
                }
            }
        });
    }

    /**
     * Skipped when the title is empty or no context exists. Fixed text goes before the title here
     * and after it in showToast.
     */
    public void showToastWithPrefix(String str) {
        AdManager instance = AdManager.getInstance();
        Context context = instance.getContext();
        if (TextUtils.isEmpty(str) || context == null) {
            return;
        }
        Toast.makeText(context, HexDecryptUtils.decrypt(new byte[]{}, 143) + str, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String str) {
        AdManager instance = AdManager.getInstance();
        Context context = instance.getContext();
        if (TextUtils.isEmpty(str) || context == null) {
            return;
        }
        Toast.makeText(context, str + Base64DecryptUtils.decrypt(new byte[]{}, 208), Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing for a finished, cached download. Otherwise it pauses in the background, looking
     * up the id first when it is 1 or less.
     */
    public void pauseDownload() {
        boolean isSuccess = isInstalledAndSuccess(this.status);

        if (isSuccess) {
            return;
        }

        ThreadManager.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1L) {
                    downloadId = DownloadUtils.findDownloadId(packageName, downloadUrl);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    public void install() {
        try {
            // The status is set before the installer opens, so the success checks already hold
            // while it is showing.
            this.status = 200;
            String filePath = DownloadUtils.getEncodedFilePath(AdManager.getInstance().getContext(), this.downloadUrl);

            ThreadManager.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (ActionButtonView view : listeners) {
                        view.setText(HexDecryptUtils.decrypt(new byte[]{}, 218));
                    }
                }
            });
            AdEventReporter.reportInstallStart(this.adData);
            this.installState = 1;
            this.installPending = true;
            // Android 7.0+ needs a content:// URI from the FileProvider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(AdManager.getInstance().getContext(), filePath);
            } else {
                openInstaller(AdManager.getInstance().getContext(), filePath);
            }

            // Runs only after the installer opens. If anything above throws, the exception is
            // swallowed and the timeouts are not posted.
            scheduleTimeouts();
            this.installDone = true;
        } catch (Exception ignored) {

        }
    }

    /**
     * The FileProvider authority is the host app's package name plus a fixed suffix. setFlags
     * replaces all flags, so the read grant must be added after it, letting the installer open the
     * content URI.
     */
    public void installApk(Context context, String filePath) {
        Uri uriForFile = FileProviderHelper.getUriForFile(context, context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 165), new File(filePath));
        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 113));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uriForFile, HexDecryptUtils.decrypt(new byte[]{}, 230));
        context.startActivity(intent);
    }

    /**
     * Sends the success report once per download, marks the install as confirmed, then drops the
     * listeners and the registry entry so the task is no longer looked up by URL.
     */
    private void onDownloadFinished() {
        ThreadManager.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Iterator<ActionButtonView> it = listeners.iterator();
                while (it.hasNext()) {
                    it.next().setText(HexDecryptUtils.decrypt(new byte[]{}, 24));
                }
            }
        });
        if (!this.completionReported) {
            this.completionReported = true;
            AdEventReporter.reportInstallResult(this.adData, 1);
        }
        this.installState = 2;
        listeners.clear();
        DownloadRegistry.getInstance().remove(this.downloadUrl);
    }

    /**
     * The failure side of handleInstallCompletion. It sets installState back to 0, reports result
     * 0 and releases the listeners and the registry entry.
     */
    private void resetToIdle() {
        this.installState = 0;
        ThreadManager.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (ActionButtonView view : listeners) {
                    view.setText(HexDecryptUtils.decrypt(new byte[]{}, 102));
                }
            }
        });
        AdEventReporter.reportInstallResult(this.adData, 0);
        listeners.clear();
        DownloadRegistry.getInstance().remove(this.downloadUrl);
    }

    public void updateProgress(long currentBytes, long totalBytes) {
        ThreadManager.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (ActionButtonView view : listeners) {
                    String textVal = view.getText().toString();
                    // Button text is replaced unless it already equals a fixed value.
                    if (!HexDecryptUtils.decrypt(new byte[]{}, 206).equals(textVal)) {
                        view.setText(Base64DecryptUtils.decrypt(new byte[]{}, 117));
                    }
                }
                // A total of zero or less skips the notification, which also avoids dividing by
                // zero.
                if (totalBytes <= 0L) {
                    return;
                }
                // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25.
                long progress = (currentBytes * 100) / totalBytes;
                DownloadNotifier.getInstance().showProgress(progress, sourceUrl, downloadUrl);
            }
        });
    }

    /**
     * Branches on the stored status, not the argument. The argument is kept only as reportCode,
     * and the reason becomes reportSubCode on the start path.
     */
    public void onDownloadStateChanged(int status, int reason) {
        if (Downloads.Impl.isStatusPause(this.status)) {
            if (!this.resumeRequested.get()) {
                this.resumeRequested.set(true);
                reportCode = status;
                resume2();
            }
        } else if (Downloads.Impl.isDownloading(this.status)) {
            // An argument of 14 never triggers the pause.
            if (status != 14 && !this.pauseRequested.get()) {
                this.pauseRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(this.status)) {
            ThreadManager.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (ActionButtonView view : listeners) {
                        view.setText(HexDecryptUtils.decrypt(new byte[]{}, 76));
                    }
                }
            });
        } else {
            // Sets the status to idle before starting, and the start guard stops repeated calls
            // from submitting duplicate requests.
            if (!this.startRequested.get()) {
                this.status = 1;
                this.startRequested.set(true);
                reportCode = status;
                startDownloadFlow();
                reportSubCode = reason;
            }
        }
    }

    public void startDownloadFlow() {
        ThreadManager.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // An existing download id means the download is resumed and the status set to 192,
                // which also clears the guards. Otherwise a new request is submitted and a toast
                // with the title is shown on the main thread.
                downloadId = DownloadUtils.findDownloadId(packageName, downloadUrl);
                if (downloadId != -1L) {
                    resume2();
                    resetWithStatus(192);
                } else {
                    completionReported = false;
                    startDownloadRequest();

                    ThreadManager.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            showToastWithPrefix(appTitle);
                        }
                    });
                }
            }
        });
    }

    /**
     * Used by retryTask. It submits a fresh request in the background without looking for an
     * existing id.
     */
    public void requeueDownload() {
        ThreadManager.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownloadRequest();
            }
        });
    }

    /**
     * When the model and app info exist, the file at filePath must pass the size check and be
     * stored in the cache. If not, startDownload(495) posts a retry and false is returned. Without
     * app info both checks are skipped. The installer opens only when connected, but the download
     * record is cancelled in every case that gets this far.
     */
    public boolean startIfAllowed(int newStatus, String filePath) {
        if (this.adData != null) {
            AdAppInfo info = this.adData.getAppInfo();
            if (info != null) {
                long fileSize = info.getFileSize();
                boolean valid = FileCacheManager.getInstance().isFileValid(AdManager.getInstance().getContext(), filePath, fileSize);

                if (!valid || !FileCacheManager.getInstance().put(AdManager.getInstance().getContext(), this.downloadUrl, fileSize)) {
                    startDownload(495);
                    return false;
                }
            }
        }

        this.status = newStatus;
        if (ConnectionManager.getInstance().isConnected()) {
            install();
        }

        cancelDownload();
        return true;
    }

    /**
     * Sets the status, updates the buttons, clears the progress notification, cancels every
     * download for this URL and posts retryTask after 15 s.
     */
    public void startDownload(int statusCode) {
        this.status = statusCode;
        ThreadManager.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (ActionButtonView view : listeners) {
                    view.setText(Base64DecryptUtils.decrypt(new byte[]{}, 116));
                }
                DownloadNotifier.getInstance().cancelProgress();
            }
        });

        DownloadUtils.cancelDownloadsByUrl(this.downloadUrl);
        ThreadManager.postDelayed(this.retryTask, 15000L);
    }

    /**
     * Ignores models without app info. downloadUrl is not updated, so cache and registry lookups
     * keep the URL given at construction.
     */
    public void setAdData(AdModel adModel) {
        if (adModel == null || adModel.getAppInfo() == null) {
            return;
        }

        this.adData = adModel;

        AdAppInfo appInfo = adModel.getAppInfo();
        this.packageName = appInfo.getPackageName();
        this.sourceUrl = appInfo.getSourceUrl();
        this.appTitle = appInfo.getAppTitle();
    }

    /**
     * Builds the request from the package name, a name encoded from the URL, a fixed integer 3 and
     * the URL, then stores the id that start returns. Any exception is swallowed and the earlier
     * downloadId stays.
     */
    private void startDownloadRequest() {
        try {
            ContentValues contentValues = new ContentValues();
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 192);
            contentValues.put(key, this.packageName);
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 53));
            String key2 = HexDecryptUtils.decrypt(new byte[]{}, 47);
            contentValues.put(key2, DownloadUtils.encodeName(this.downloadUrl));
            String key3 = HexDecryptUtils.decrypt(new byte[]{}, 250);
            contentValues.put(key3, 3);
            String key4 = HexDecryptUtils.decrypt(new byte[]{}, 93);
            contentValues.put(key4, this.downloadUrl);
            this.downloadId = DownloadManager.getInstance().start(contentValues);
        } catch (Exception ignored) {
        }
    }
}
