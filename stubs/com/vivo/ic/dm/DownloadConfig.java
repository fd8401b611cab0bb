// Stand-in for outside code (com.vivo.ic.dm): a small working replacement, members called by the project only.
package com.vivo.ic.dm;

public class DownloadConfig {
    String downloadDir;

    public static class Builder {
        private final String downloadDir;

        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            return this;
        }

        public Builder setConcurrentNum(int concurrentNum) {
            return this;
        }

        public Builder setDetect(boolean detect) {
            return this;
        }

        public Builder setDownloadProgressGapMs(int gapMs) {
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            return this;
        }

        public DownloadConfig build() {
            DownloadConfig config = new DownloadConfig();
            config.downloadDir = downloadDir;
            return config;
        }
    }
}
