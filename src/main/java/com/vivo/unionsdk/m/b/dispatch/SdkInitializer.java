/*
 * Holds reflective calls in a bounded queue until an SDK client is present, then replays them one
 * at a time on the UI thread. init stores the client, posts the client's initSdk call to the UI
 * thread, and then starts dispatching. enqueue adds a task and also triggers dispatch. Each
 * dispatch step posts a runnable that polls one task, invokes it and calls dispatchNext again, so
 * the queue drains through a chain of UI-thread posts.
 */
package com.vivo.unionsdk.m.b.dispatch;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 负责动态加载sdk初始化并执行初始化后的反射任务
 */
public class SdkInitializer {

    /**
     * The capacity is 100, and offer returns false when the queue is full, so enqueue drops any
     * task beyond that without notice.
     */
    private ArrayBlockingQueue<ReflectTask> taskQueue = new ArrayBlockingQueue<>(100);
    /**
     * This is null until init runs, and dispatchNext does nothing while it is null, so tasks
     * enqueued before init wait in the queue.
     */
    private ISdkClient sdkClient;

    public void init(ISdkClient sdkClient, Context context, String appId, Map<String, String> configMap,
                     SdkInitCallback callback,InitCallback initCallback) {
        this.sdkClient = sdkClient;
        runInit(context, appId, configMap, callback, initCallback);
        dispatchNext();
    }


    private void runInit(final Context context, final String appId, final Map<String, String> configMap,
                         final SdkInitCallback callback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 36));
                    sdkClient.initSdk(context, appId, configMap, callback, initCallback);
                } catch (Throwable e) {
                    LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 190));
                    SdkClientManager.getInstance().getProxyClient().onCrash(e);
                }
            }
        });

    }

    /**
     * 任务入队列
     */
    public void enqueue(ReflectTask task) {
        taskQueue.offer(task);
        dispatchNext();
    }

    /**
     * 分发队列中的反射任务
     */
    private void dispatchNext() {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 111));
        if (taskQueue.isEmpty() || sdkClient == null) {
            return;
        }
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 132));
        ThreadUtils.runOnUiThread(new SafetyTask() {

            @Override
            public void doTask() {
                // The queue is checked again because another posted step may have drained it
                // between the check in dispatchNext and this run.
                if (!taskQueue.isEmpty()) {
                    ReflectTask task = taskQueue.poll();
                    task.invoke(sdkClient);
                }
                // Each task runs in its own UI-thread post, and the chain stops once dispatchNext
                // finds the queue empty.
                dispatchNext();
            }
        });

    }


}
