package app.material;

import org.json.JSONObject;

/**
 * 辅助类，读取下载任务的各项状态字段。
 */
public final class DownloadStatusBinder {
    /** 下载进度 */
    static final String KEY_PROGRESS = "dl_progress";

    /** 下载暂停标记 */
    static final String KEY_PAUSED = "dl_paused";

    /** 下载完成标记 */
    static final String KEY_FINISHED = "dl_finish";

    /** 安装标记 */
    static final String KEY_INSTALLED = "installed";

    /**
     * 从 JSON 中提取下载状态字段并写入状态对象。
     *
     * @param state 被填充的下载状态对象
     * @param data  JSON 数据
     */
    public static void bind(DownloadState state, JSONObject data) {
        // All four states are kept as strings, including progress. Absent keys become empty
        // strings, not null.
        state.progress = data.optString(KEY_PROGRESS);
        state.paused = data.optString(KEY_PAUSED);
        state.finish = data.optString(KEY_FINISHED);
        state.installed = data.optString(KEY_INSTALLED);
    }
}
