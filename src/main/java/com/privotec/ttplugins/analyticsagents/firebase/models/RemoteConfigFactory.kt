/*
 * Splits a remote config JSON object into FeatureConfig objects. It builds one for the clik
 * section, one for the game section, one per files-prefixed key whose files download successfully,
 * and one misc bucket for the remaining top-level keys. createMiscConfig checks the clik and game
 * configs for keys they already contain, so those two are built before it is called.
 */
package com.privotec.ttplugins.analyticsagents.firebase.models

import android.content.Context
import android.util.Log
import com.privotec.ttplugins.analyticsagents.firebase.RemoteConfigDataManager
import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage
import com.privotec.ttplugins.ttpcore.common.httpconnector.TTPHttpConnectorFactory
import org.json.JSONObject

object RemoteConfigFactory {
    val TAG = "RemoteConfigFactory"

    /**
     * A missing clik key gives an empty JSONObject instead of null, so the caller still gets a
     * FeatureConfig; getJSONObject throws if the key holds a value that is not an object.
     */
    fun createClikConfig(config: JSONObject) : FeatureConfig {
        Log.d(TAG, "createClikConfig:");
        val clikJsonObject = if (config.has(RemoteConfigDataManager.CONFIG_KEY_CLIK)){
            config.getJSONObject(RemoteConfigDataManager.CONFIG_KEY_CLIK)
        }
        else{
            JSONObject()
        }
        return FeatureConfig(clikJsonObject, RemoteConfigDataManager.CONFIG_KEY_CLIK)
    }

    fun createGameConfig(config: JSONObject) : FeatureConfig{
        val gameJsonObject = if (config.has(RemoteConfigDataManager.CONFIG_KEY_GAME)){
            config.getJSONObject(RemoteConfigDataManager.CONFIG_KEY_GAME)
        }
        else{
            JSONObject()
        }
        return FeatureConfig(gameJsonObject, RemoteConfigDataManager.CONFIG_KEY_GAME)
    }

    /**
     * Downloads run one after another in key order. A key whose value is not an object is ignored,
     * and a failed download adds nothing, so the list can be shorter than the number of files keys
     * or empty.
     */
    suspend fun createFileConfigs(json: JSONObject, context: Context, storage: TTPLocalStorage, httpConnectorFactory: TTPHttpConnectorFactory) : List<FeatureConfig>{
        Log.d(TAG, "createFileConfigs:");
        val fileConfigs = mutableListOf<FeatureConfig>()
        json.keys().forEach{ key ->
            if (key.startsWith(RemoteConfigDataManager.CONFIG_KEY_FILES)){
                val jsonObject = json.optJSONObject(key)
                if (jsonObject != null){
                    FilesConfigDownloader.downloadFeatureFiles(jsonObject,context, storage, httpConnectorFactory).onSuccess {
                        // The config name is the key with every occurrence of the files prefix
                        // removed, e.g. prefix plus "audio" gives "audio".
                        fileConfigs.add(FeatureConfig(it, key.replace(RemoteConfigDataManager.CONFIG_KEY_FILES, "")))
                    }
                }
            }
        }
        return fileConfigs
    }

    fun createMiscConfig(remoteConfig: JSONObject, clikConfig: FeatureConfig?, gameConfig: FeatureConfig?) : FeatureConfig {
        Log.d(TAG, "createMiscConfig:");
        val miscJsonObject = JSONObject()
        remoteConfig.keys().forEach{ key ->
            val alreadyAdded = clikConfig?.contains(key) ?: false || gameConfig?.contains(key) ?: false
            // Section keys and files-prefixed keys are excluded here because they already have
            // their own FeatureConfig.
            if (!alreadyAdded && key != RemoteConfigDataManager.CONFIG_KEY_GAME && key != RemoteConfigDataManager .CONFIG_KEY_CLIK && !key.startsWith(RemoteConfigDataManager.CONFIG_KEY_FILES)){
                miscJsonObject.put(key, remoteConfig.get(key))
            }
        }
        return FeatureConfig(miscJsonObject, "configMisc")
    }

}
