/*
 * Downloads one URL synchronously into a directory and reports success as a boolean. It blocks on
 * the network, so it has to run off the main thread.
 */
package com.privotec.ttplugins.ttpcore.common.httpconnector;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Blocking HTTP download into a folder, under the URL's last path segment with spaces made
 * underscores and runs of dots made one.
 */
public class TTPHttpConnector {
    private static final String TAG = "TTPHttpConnector";

    public boolean startDownload(String url, String directory) {
        // A URL ending in "my file..v2.zip" gives "my_file.v2.zip"; a query string stays part of
        // the name.
        String name = url.substring(url.lastIndexOf('/') + 1).replace(" ", "_").replaceAll("[.][.]+", ".");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // An existing file with the same name is overwritten.
                Files.copy(in, new File(directory, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                connection.disconnect();
            }
            return true;
        } catch (IOException e) {
            // Any IO failure, including an error status that makes getInputStream throw, is logged
            // and gives false.
            Log.w(TAG, "startDownload: " + url + " " + e.getMessage());
            return false;
        }
    }
}
