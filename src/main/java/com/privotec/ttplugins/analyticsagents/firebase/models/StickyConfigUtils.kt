/*
 * Merges a freshly fetched config with feature sections saved earlier as sticky, so a sticky
 * feature tied to a still-active experiment keeps its saved value across fetches.
 * getAndHandleStickyData reads the saved set from local storage and walks the new config, choosing
 * the saved or the new value for each feature key. It copies other top-level values unless they
 * are also named in the game parameters, then restores saved features that the result lacks.
 * Finally it writes the new sticky set back. The private helpers decide which keys are features
 * and read the sticky flag and experiment id from a feature's metadata.
 */
package com.privotec.ttplugins.analyticsagents.firebase.models

import android.util.Log
import com.privotec.ttplugins.analyticsagents.firebase.RemoteConfigDataManager
import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage
import org.json.JSONObject

object StickyConfigUtils {
    private  const val TAG = "StickyConfigUtils"
    private const val STICKY_FEATURES_JSON_KEY = "sticky_features_json"
    /**
     * Its value is a semicolon-separated list of active experiment ids.
     */
    private const val ACTIVE_CLOK_EXPERIMENTS = "active_clok_experiments"

    fun getAndHandleStickyData(newConfig: JSONObject, localStorage: TTPLocalStorage) : JSONObject {
        Log.d(TAG, "getAndHandleStickyData: newConfig: $newConfig")
        var stickyFeaturesToSave = JSONObject()
        val resultConfig = JSONObject()
        val savedStickyFeatures = getSavedStickyConfig(localStorage)
        Log.d(TAG, "getAndHandleStickyData: saved sticky features: $savedStickyFeatures")
        val activeExperiments = newConfig.optString(ACTIVE_CLOK_EXPERIMENTS, "")
        // "a;b" gives ["a","b"]; a missing key gives "" and so [""], which matches nothing because
        // getIdForFeature returns null for an empty id.
        val activeExperimentsList = activeExperiments.split(";")

        val gameConfig = newConfig.optJSONObject(RemoteConfigDataManager.CONFIG_KEY_GAME)
        // Top-level keys that also appear in the game parameters object are left out of the
        // result.
        val gameParameters = gameConfig?.optJSONObject("parameters")

        newConfig.keys().forEach { key ->
            if (isFeature(key)){
                Log.d(TAG, "getAndHandleStickyData: $key is a feature")
                // A feature key whose value is not an object is skipped here, but a saved copy of
                // it is restored by the loop below.
                val newFeature = newConfig.optJSONObject(key) ?: return@forEach
                val savedFeature = savedStickyFeatures.optJSONObject(key)
                val savedFeatureId = getIdForFeature(savedFeature)
                // The saved copy wins only if it has an experiment id that is in the active list.
                // With saved id "x" and active "x;y" it is kept; with active "y" the new feature
                // is used.
                if (savedFeature != null && savedFeatureId != null && activeExperimentsList.contains(savedFeatureId)){
                    Log.d(TAG, "getAndHandleStickyData: saved sticky $key is still active, using and saving saved sticky $key")
                    try {
                        stickyFeaturesToSave.put(key, savedFeature)
                        resultConfig.put(key, savedFeature)
                    }
                    catch (t: Throwable){}
                    return@forEach
                }
                Log.d(TAG,"getAndHandleStickyData: saved sticky $key not found or is not active, using new $key feature")
                // When the new feature is not sticky, the old saved copy for this key is dropped.
                // The result already holds the key, so the restore loop below will not bring it
                // back.
                val isSticky = getStickyForFeature(newFeature)
                if (isSticky){
                    Log.d(TAG, "getAndHandleStickyData: new $key feature is marked as sticky, saving new $key feature")
                    stickyFeaturesToSave.put(key, newFeature)
                }
                resultConfig.put(key, newFeature)
            }
            else{
                Log.d(TAG, "getAndHandleStickyData: $key is not a feature")
                val isParameter = gameParameters?.has(key) ?: false
                if (!isParameter){
                    try {
                        resultConfig.put(key, newConfig.get(key))
                    }
                    catch (t: Throwable){}
                }
                else{
                    Log.d(TAG, "getAndHandleStickyData: $key is not a feature but it is a parameter that we need to ignore.")
                }
            }
        }
        // A saved feature that is absent from the result is kept in both the result and the store,
        // whatever its experiment status.
        savedStickyFeatures.keys().forEach{ key ->
            if (!resultConfig.has(key)){
                Log.d(TAG, "getAndHandleStickyData: saved feature $key found, but doesn't exist in new config, will use saved feature")
                try {
                    resultConfig.put(key, savedStickyFeatures.opt(key))
                    stickyFeaturesToSave.put(key, savedStickyFeatures.opt(key))
                }
                catch (e: Throwable){

                }
            }
        }
        // This overwrites the whole stored set, so any saved feature not re-added above is
        // forgotten.
        localStorage.setString(STICKY_FEATURES_JSON_KEY, stickyFeaturesToSave.toString())
        return resultConfig
    }

    private fun isFeature(key: String) : Boolean{
        return key == RemoteConfigDataManager.CONFIG_KEY_CLIK ||
                key == RemoteConfigDataManager.CONFIG_KEY_GAME ||
                key.startsWith(RemoteConfigDataManager.CONFIG_KEY_FILES)
    }

    /**
     * Missing or unparsable stored text both give an empty object.
     */
    private fun getSavedStickyConfig(storage: TTPLocalStorage) : JSONObject{
        val savedStickyFeatures = storage.getString(STICKY_FEATURES_JSON_KEY)
        return try {
            if (savedStickyFeatures != null){
                JSONObject(savedStickyFeatures)
            }
            else{
                JSONObject()
            }
        }
        catch (t: Throwable){
            JSONObject()
        }
    }

    private fun getStickyForFeature(feature: JSONObject) : Boolean{
        // A feature with no metadata object, or with no sticky flag, counts as not sticky.
        val metaData = feature.optJSONObject(FeatureConfig.CONFIG_KEY_META_DATA) ?: return false
        return metaData.optBoolean(RemoteConfigDataManager.CONFIG_KEY_STICKY)
    }

    private fun getIdForFeature(feature: JSONObject?) : String? {
        // A null feature or metadata that is not an object gives no id.
        val metaData = feature?.optJSONObject(FeatureConfig.CONFIG_KEY_META_DATA) ?: return null
        // optString gives an empty string when there is no experiment id; that counts as none.
        return metaData.optString("experiment_id").takeIf { it.isNotEmpty() }
    }
}
