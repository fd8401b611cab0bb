package app.material;

import org.json.JSONObject;

/**
 * 辅助类，负责从 JSON 中读取素材的点击/调起 URL。
 */
public final class ClickUrlBinder {
    /** 点击链接字段名 */
    static final String KEY_CLICK_URL = "click_url";

    /** 调起链接字段名 */
    static final String KEY_INVOKE_URL = "invoke_url";

    /**
     * 从 JSON 对象中读取点击链接与调起链接。
     *
     * @param holder 被填充的素材对象
     * @param data   JSON 数据
     */
    public static void bind(Material holder, JSONObject data) {
        // optString never yields null here. An absent key gives an empty string.
        holder.clickUrl = data.optString(KEY_CLICK_URL);
        holder.invokeUrl = data.optString(KEY_INVOKE_URL);
    }
}
