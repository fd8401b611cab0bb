/*
 * Extends the base app fields with an enabled flag, a plugin id and an account record, and
 * converts to and from the same kind of string map. fromMap reads the plugin-specific keys and
 * then delegates to BaseInfo.fromMap for the shared ones. toMap writes the flag and id and then
 * calls fillMap. getIdentifier gives a single key for the entry, preferring the package name over
 * the app id.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginConfig extends BaseInfo {
    /**
     * Stays false unless a map supplies exactly "1" or setEnabled is called.
     */
    protected boolean enabled = false;
    private String pluginId;

    /**
     * 将Map转化为PluginConfig
     *
     * @return 配置插件
     */
    public static PluginConfig fromMap(Map<String, String> map) {
        // Logs an error and returns null for a null or empty map, so callers must check the
        // result.
        if (map == null || map.size() <= 0) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 60));
            return null;
        }
        PluginConfig pluginConfig = new PluginConfig();
        String enabled = map.get(HexDecryptUtils.decrypt(new byte[]{}, 84));
        if (!TextUtils.isEmpty(enabled)) {
            // Any non-empty value other than "1", such as "true" or "0", yields false.
            pluginConfig.setEnabled(String.valueOf(1).equals(enabled));
        }
        String pluginId = map.get(HexDecryptUtils.decrypt(new byte[]{}, 37));
        if (!TextUtils.isEmpty(pluginId)) {
            pluginConfig.setPluginId(pluginId);
        }
        BaseInfo.fromMap(map, pluginConfig);
        return pluginConfig;
    }

    /**
     * 返回包名，包名为空时返回appId
     */
    public String getIdentifier() {
        // Example: packageName "" and appId "123" give "123"; a non-empty package name is returned
        // whatever appId holds.
        return !TextUtils.isEmpty(this.packageName) ? this.packageName : this.appId;
    }

    public boolean hasPackageName() {
        return !TextUtils.isEmpty(this.packageName);
    }

    // The login record of the signed-in account, read and written by the controller and the web login.
    private String openId;
    private String userId;
    private String userName;
    private String accountName;
    private String uid;
    private String displayName;
    private String defaultName;
    private String accessToken;
    private String secondaryToken;
    private String parentAppId;
    private String parentId;
    private String extKey;
    private String extValue;
    private String pluginVersion;
    private String pkgVersion;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccountName() {
        // Falls back to userName only when accountName is null; an empty accountName is returned
        // as is.
        return accountName != null ? accountName : userName;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The name shown when the account has no display name: its account name. */
    public String getDefaultName() {
        // The fallback chain is defaultName, then accountName, then userName, each used only when
        // the earlier one is null.
        return defaultName != null ? defaultName : getAccountName();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSecondaryToken() {
        return secondaryToken;
    }

    /** A sub-account belongs to the account of a parent app. */
    public boolean isSubAccount() {
        // Any non-empty parentAppId marks a sub-account; parentId is not consulted.
        return !TextUtils.isEmpty(parentAppId);
    }

    public String getParentAppId() {
        return parentAppId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setExtKey(String extKey) {
        this.extKey = extKey;
    }

    public void setExtValue(String extValue) {
        this.extValue = extValue;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setPkgVersion(String pkgVersion) {
        this.pkgVersion = pkgVersion;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public void setPluginId(String str) {
        this.pluginId = str;
    }

    public Map<String, String> toMap() {
        Map<String, String> hashMap = new HashMap<>();
        // The flag is always written, as "1" or "0", while pluginId is added only when non-empty;
        // fillMap then adds the base fields to the same map.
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
        // Field values appear only when debug logging is on; otherwise Object.toString gives the
        // class name and hash code.
        if (LOG.DEBUG) {
            return HexDecryptUtils.decrypt(new byte[]{}, 5) + this.appId + HexDecryptUtils.decrypt(new byte[]{}, 152) + this.packageName + Base64DecryptUtils.decrypt(new byte[]{}, 131) + this.channel + HexDecryptUtils.decrypt(new byte[]{}, 240) + this.enabled + HexDecryptUtils.decrypt(new byte[]{}, 163) + this.sdkVersion + Base64DecryptUtils.decrypt(new byte[]{}, 204);
        }
        return super.toString();
    }
}
