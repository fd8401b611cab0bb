// Stand-in for outside code (com.vivo.ic.dm): a small working replacement, members called by the project only.
package com.vivo.ic.dm;

public class DownloadInfo {
    final long id;
    final String uri;
    final String hint;
    final String packageName;
    final String fileName;
    volatile int status = 190;
    volatile long lastMod = System.currentTimeMillis();

    DownloadInfo(long id, String uri, String hint, String packageName, String fileName) {
        this.id = id;
        this.uri = uri;
        this.hint = hint;
        this.packageName = packageName;
        this.fileName = fileName;
    }

    public long getId() {
        return id;
    }

    public String getHint() {
        return hint;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLastMod() {
        return lastMod;
    }
}
