/*
 * Queues each HTTP request as a task on the SDK's worker pool and returns at once; the task
 * carries URL, method, parameters, callback and parser.
 */
package com.vivo.unionsdk.request;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;

/** Runs requests on a worker thread, sent by POST. */
public class Downloader {
    public static final int METHOD_POST = 1;

    public static void download(String url, int method, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(params, method, url, callback, parser));
    }

    /**
     * Same as download with the method fixed to POST.
     */
    public static void request(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        download(url, METHOD_POST, params, callback, parser);
    }
}
