package com.privotec.ttplugins.ttpcore.common;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers: folders, appended lines, whole files and the configuration files shipped in the
 * app's assets.
 */
public class TTPFileUtils {
    private static final String TAG = "TTPFileUtils";

    public void makeDir(String path) {
        new File(path).mkdirs();
    }

    public void appendLine(String path, String line) {
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            Log.d(TAG, "appendLine: " + e.getMessage());
        }
    }

    /**
     * @return the file's text, or "" when it cannot be read.
     */
    public String getStringFromFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.d(TAG, "getStringFromFile: " + e.getMessage());
            return "";
        }
    }

    /**
     * @return the text of the asset at path, or null when the app does not ship it.
     */
    public String getConfiguration(String path, TTPAppInfo appInfo) {
        try (InputStream in = appInfo.getActivity().getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.d(TAG, "getConfiguration: " + path + " " + e.getMessage());
            return null;
        }
    }
}
