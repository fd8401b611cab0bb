package com.vivo.unionsdk.request;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;

/** Runs requests on a worker thread; every name here is the one request, sent by POST. */
public class Downloader {
    public static final int METHOD_POST = 1;

    public static void download(String url, int method, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(params, method, url, callback, parser));
    }

    public static void request(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        download(url, METHOD_POST, params, callback, parser);
    }

    public static void download(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        request(url, params, callback, parser);
    }

    public static void load(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        request(url, params, callback, parser);
    }

    public static void requestData(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        request(url, params, callback, parser);
    }

    public static void loadData(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        request(url, params, callback, parser);
    }
}
