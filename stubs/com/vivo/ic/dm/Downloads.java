// Stand-in for outside code (com.vivo.ic.dm): a small working replacement, members called by the project only.
package com.vivo.ic.dm;

import android.net.Uri;

public class Downloads {

    /** The download table's address, its columns and its status codes (HTTP-like: 1xx running, 2xx done, 4xx/5xx failed). */
    public static class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.ic.dm.stand_in/downloads");
        public static final String COLUMN_URI = "uri";
        public static final String COLUMN_FILE_NAME_HINT = "hint";
        public static final String COLUMN_PACKAGE_NAME = "package_name";

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        public static boolean isDownloading(int status) {
            return status == 190 || status == 192;
        }
    }
}
