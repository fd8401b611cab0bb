/*
 * Bridges a remote key-value config service to a listener that receives the values as a
 * JSONObject. On construction it applies fetch settings; if that succeeds, it loads bundled
 * defaults, reports the current values, then fetches, activates and reports again with timing. If
 * applying the settings fails, it only reports whatever values are current. Each report turns
 * every known key into a JSON object, boolean, long, double or string. Fetch completion handling
 * runs under a lock on the instance.
 */
package com.privotec.ttplugins.analyticsagents.firebase

import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.common.TTPFileUtils
import com.privotec.ttplugins.ttpcore.common.TTPUtils
import remoteconfig.ConfigHelper
import remoteconfig.ConfigSettings
import remoteconfig.ConfigValue
import remoteconfig.RemoteConfig
import org.json.JSONException
import org.json.JSONObject

class FirebaseRemoteConfigFetcher(
    private val serviceMap: TTPServiceManager.ServiceMap,
    private val appInfo: TTPAppInfo,
    private val listener: FirebaseRemoteConfigFetcherListener
) {
    private val firebaseRemoteConfig = RemoteConfig.getInstance()

    companion object {
        private const val FETCH_TIMEOUT_IN_SECONDS = 10L
        // 600 seconds is ten minutes between fetches; debug mode uses 0 instead.
        private const val MINIMUM_FETCH_INTERVAL_IN_SECONDS = 600L
    }

    init {
        setConfigSettings { loadFromServer ->
            if (loadFromServer) {
                loadConfig()
            } else {
                sendConfigToListener()
            }
        }
    }

    // Tries JSON, then boolean, long and double, and falls back to the raw string.
    private fun asCorrectObject(value: ConfigValue): Any {
        val valueString = value.asString()
        try {
            return JSONObject(valueString)
        } catch (exception: Throwable) {
        }
        // Boolean is tried only for a literal true or false in any case, so "1" falls through and
        // becomes the Long 1 rather than a boolean.
        if (valueString.equals("true", true) || valueString.equals("false", true)) {
            try {
                return value.asBoolean()
            } catch (exception: Throwable) {
            }
        }
        // A value like "42" becomes Long 42; "4.2" reaches the Double branch only when asLong
        // throws for it.
        try {
            return value.asLong()
        } catch (exception: Throwable) {
        }
        try {
            return value.asDouble()
        } catch (exception: Throwable) {
        }
        return value.asString()
    }

    private fun getFirebaseConfigAsJson(): JSONObject {
        val config = JSONObject()
        for (key in firebaseRemoteConfig.getAll().keys) {
            val value = getValueNotStatic(key)
            // A null value makes JSONObject.put remove the key, so keys skipped by
            // getValueNotStatic are left out of the result.
            config.put(key, value?.let { asCorrectObject(it) })
        }
        return config
    }

    private fun getValueNotStatic(key: String): ConfigValue? {
        val value = ConfigHelper.getValue(firebaseRemoteConfig, key)
        // A value whose source is 0 is treated as having no value and is returned as null.
        if (value.source == 0) {
            return null
        }
        return value
    }

    private fun loadConfig() {
        setDefaultConfig()
        this.listener.configPreFetch(getFirebaseConfigAsJson())
        // The time is taken before fetching, so a 2500 ms round trip is reported as 2.5 seconds.
        val start = TTPUtils.nowInMillis()
        firebaseRemoteConfig.fetch().addOnCompleteListener { task ->
            synchronized(this) {
                if (task.isSuccessful) {
                    // After a successful fetch, the listener gets the config, then activate's
                    // success flag with no exception.
                    firebaseRemoteConfig.activate().addOnCompleteListener { taskFetchAndActivate ->
                        sendConfigToListener()
                        val duration =
                            (TTPUtils.nowInMillis() - start).toDouble() / 1000
                        listener.onConfigFetchFinished(
                            duration,
                            taskFetchAndActivate.isSuccessful,
                            null
                        )
                    }
                } else {
                    sendConfigToListener()
                    val duration = (TTPUtils.nowInMillis() - start).toDouble() / 1000
                    listener.onConfigFetchFinished(duration, false, task.exception)
                }
            }
        }
    }

    private fun sendConfigToListener() {
        listener.onConfigUpdate(getFirebaseConfigAsJson())
    }

    private fun setConfigSettings(func: (loadFromServer: Boolean) -> Unit) {
        val builder = ConfigSettings.Builder()
        val configSetting = builder
            .setMinimumFetchIntervalInSeconds(if (TTPUtils.isDebugMode()) 0 else MINIMUM_FETCH_INTERVAL_IN_SECONDS)
            .setFetchTimeoutInSeconds(FETCH_TIMEOUT_IN_SECONDS)
            .build()
        // The caller's callback runs only once the settings task completes, and a failed task
        // skips fetching.
        firebaseRemoteConfig.setConfigSettingsAsync(configSetting).addOnCompleteListener { task ->
            func(task.isSuccessful)
        }
    }

    private fun setDefaultConfig() {
        val fileUtils = serviceMap.getService(TTPFileUtils::class.java) as TTPFileUtils
        val defaultConfig =
            fileUtils.getConfiguration("ttpGameConfig/keyvalue/defaults.json", appInfo)

        // If parsing fails, the defaults are set to an empty map.
        var defaultConfigMap = mutableMapOf<String, Any>()
        try {
            defaultConfigMap = TTPUtils.jsonKeyValueToMap(defaultConfig)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        // The returned task is not awaited before loadConfig continues to the pre-fetch report.
        firebaseRemoteConfig.setDefaultsAsync(defaultConfigMap)
    }

    /**
     * Runs the defaults, fetch and activate path again, whatever the settings result was at
     * construction.
     */
    fun forceReload() {
        loadConfig()
    }
}
