// Stand-in for outside code (com.vivo.ic.dm): a small working replacement, members called by the project only.
package com.vivo.ic.dm;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();
    private volatile boolean initialized;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(DownloadConfig config) {
        initialized = true;
    }

    public boolean isInit() {
        return initialized;
    }
}
