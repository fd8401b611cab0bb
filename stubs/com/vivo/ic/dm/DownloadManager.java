// Stand-in for outside code (com.vivo.ic.dm): a small working replacement, members called by the project only.
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();
    private volatile boolean initialized;
    private volatile DownloadConfig config;
    private final List<DownloadInfo> downloads = new CopyOnWriteArrayList<>();
    private final AtomicLong nextId = new AtomicLong(2);

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(DownloadConfig config) {
        this.config = config;
        initialized = true;
    }

    public boolean isInit() {
        return initialized;
    }

    /** Queues a download of the values' uri into the configured folder; -1 without a uri. */
    public long start(ContentValues values) {
        String uri = values == null ? null : values.getAsString(Downloads.Impl.COLUMN_URI);
        if (TextUtils.isEmpty(uri) || config == null) {
            return -1L;
        }
        String hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        String name = TextUtils.isEmpty(hint) ? String.valueOf(nextId.get()) : hint;
        DownloadInfo info = new DownloadInfo(nextId.getAndIncrement(), uri, hint,
                values.getAsString(Downloads.Impl.COLUMN_PACKAGE_NAME), new File(config.downloadDir, name).getPath());
        downloads.add(info);
        resume(info.id);
        return info.id;
    }

    public void pause(long id) {
        DownloadInfo info = find(id);
        if (info != null && !Downloads.Impl.isStatusSuccess(info.status)) {
            info.status = 193;
        }
    }

    public void resume(long id) {
        final DownloadInfo info = find(id);
        if (info == null || Downloads.Impl.isStatusSuccess(info.status) || info.status == 192) {
            return;
        }
        info.status = 192;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        }).start();
    }

    public void cancel(long id) {
        DownloadInfo info = find(id);
        if (info != null) {
            downloads.remove(info);
            info.status = 490;
        }
    }

    /** The downloads whose uri or package is one of the arguments (all without arguments). */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : downloads) {
            if (selectionArgs == null || Arrays.asList(selectionArgs).contains(info.uri)
                    || Arrays.asList(selectionArgs).contains(info.packageName)) {
                result.add(info);
            }
        }
        return result;
    }

    private DownloadInfo find(long id) {
        for (DownloadInfo info : downloads) {
            if (info.id == id) {
                return info;
            }
        }
        return null;
    }

    private void download(DownloadInfo info) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(info.uri).openConnection();
            File file = new File(info.fileName);
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while (info.status == 192 && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.lastMod = System.currentTimeMillis();
                }
            }
            if (info.status == 192) {
                info.status = 200;
            }
        } catch (Exception e) {
            info.status = 495;
        }
    }
}
