package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginConfig extends BaseInfo {
    protected boolean enabled = false;
    private String pluginId;

    /**
     * 将Map转化为PluginConfig
     *
     * @return 配置插件
     */
    public static PluginConfig fromMap(Map<String, String> map) {
        if (map == null || map.size() <= 0) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 60));
            return null;
        }
        PluginConfig pluginConfig2 = new PluginConfig();
        String str2 = map.get(HexDecryptUtils.decrypt(new byte[]{}, 84));
        if (!TextUtils.isEmpty(str2)) {
            pluginConfig2.setEnabled(String.valueOf(1).equals(str2));
        }
        String str3 = map.get(HexDecryptUtils.decrypt(new byte[]{}, 37));
        if (!TextUtils.isEmpty(str3)) {
            pluginConfig2.setPluginId(str3);
        }
        BaseInfo.fromMap(map, pluginConfig2);
        return pluginConfig2;
    }

    /**
     * 返回包名，包名为空时返回appId
     */
    public String getIdentifier() {
        return !TextUtils.isEmpty(this.packageName) ? this.packageName : this.appId;
    }

    public boolean hasPackageName() {
        return !TextUtils.isEmpty(this.packageName);
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public void setPluginId(String str) {
        this.pluginId = str;
    }

    public Map<String, String> toMap() {
        Map<String, String> hashMap = new HashMap<>();
        String num = String.valueOf(!this.enabled ? 0 : 1);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 57), num);
        if (!TextUtils.isEmpty(this.pluginId)) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 154), pluginId);
        }
        fillMap(hashMap);
        return hashMap;
    }

    @Override
    public String toString() {
        if (LOG.DEBUG) {
            return HexDecryptUtils.decrypt(new byte[]{}, 5) + this.appId + HexDecryptUtils.decrypt(new byte[]{}, 152) + this.packageName + Base64DecryptUtils.decrypt(new byte[]{}, 131) + this.channel + HexDecryptUtils.decrypt(new byte[]{}, 240) + this.enabled + HexDecryptUtils.decrypt(new byte[]{}, 163) + this.sdkVersion + Base64DecryptUtils.decrypt(new byte[]{}, 204);
        }
        return super.toString();
    }
}
