/*
 * Builds its fetcher with itself as the listener, so every config update arrives at
 * onConfigUpdate. That method first applies the sticky step, then builds the clik, game and misc
 * configs synchronously. The file configs are fetched inside a coroutine started on a new thread,
 * and one JSON message keyed by config name reaches the game messenger once that work ends,
 * whether it succeeds or fails.
 */
package com.privotec.ttplugins.analyticsagents.firebase

import android.util.Log
import com.privotec.ttplugins.analyticsagents.firebase.models.FeatureConfig
import com.privotec.ttplugins.analyticsagents.firebase.models.RemoteConfigFactory
import com.privotec.ttplugins.analyticsagents.firebase.models.StickyConfigUtils
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage
import com.privotec.ttplugins.ttpcore.common.httpconnector.TTPHttpConnectorFactory
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import org.json.JSONObject

/**
 * Listens to the remote config fetcher: keeps sticky features, splits the config into feature
 * configs, downloads the file features on a background thread, then sends all feature configs to
 * the game.
 */
class RemoteConfigDataManager(private val serviceMap: TTPServiceManager.ServiceMap) :
    FirebaseRemoteConfigFetcherListener {

    companion object {
        private const val TAG = "RemoteConfigDataManager"
        const val CONFIG_KEY_CLIK = "clik"
        const val CONFIG_KEY_GAME = "game"
        const val CONFIG_KEY_FILES = "files_"
        const val CONFIG_KEY_STICKY = "sticky"
    }

    /**
     * Both casts are to non-null types, so a missing app info or local storage service makes
     * construction throw.
     */
    private val appInfo = serviceMap.getService(TTPAppInfo::class.java) as TTPAppInfo
    private val localStorage = serviceMap.getService(TTPLocalStorage::class.java) as TTPLocalStorage
    /**
     * This lookup stays nullable, so without a messenger the update is built but never sent.
     */
    private val unityMessenger = serviceMap.getService(TTPUnityMessenger::class.java)

    /**
     * Properties initialise in declaration order, so appInfo and localStorage are already set when
     * the fetcher receives them.
     */
    val fetcher = FirebaseRemoteConfigFetcher(serviceMap, appInfo, this)

    override fun configPreFetch(jsonObject: JSONObject) {
        Log.d(TAG, "configPreFetch: $jsonObject")
    }

    override fun onConfigUpdate(remoteConfigJson: JSONObject) {
        // Each of the three factories below reads the config that the sticky step returns, not the
        // raw JSON.
        val config = StickyConfigUtils.getAndHandleStickyData(remoteConfigJson, localStorage)
        val clikConfig = RemoteConfigFactory.createClikConfig(config)
        val gameConfig = RemoteConfigFactory.createGameConfig(config)
        val miscConfig = RemoteConfigFactory.createMiscConfig(config, clikConfig, gameConfig)
        // The suspend lambda is only defined here; it runs later on the thread started below.
        val download: suspend () -> List<FeatureConfig> = {
            RemoteConfigFactory.createFileConfigs(
                config, appInfo.activity, localStorage, TTPHttpConnectorFactory()
            )
        }
        // Each update starts its own thread, so two quick updates may run at once and send their
        // messages in either order.
        Thread {
            download.startCoroutine(Continuation(EmptyCoroutineContext) { result ->
                result.exceptionOrNull()?.let { Log.e(TAG, "onConfigUpdate: file configs download failed", it) }
                // If the download fails, getOrDefault yields an empty list, so the three configs
                // are still sent. For example, clik, game and misc plus two file configs put five
                // keys. A file config with the same name as an earlier one replaces it in the
                // message.
                val configs = listOf(clikConfig, gameConfig, miscConfig) + result.getOrDefault(emptyList())
                val message = JSONObject()
                configs.forEach { message.put(it.name, it.config) }
                unityMessenger?.unitySendMessage("OnRemoteConfigUpdate", message.toString())
            })
        }.start()
    }

    override fun onConfigFetchFinished(timeStamp: Double, isConfigActivated: Boolean, exception: Exception?) {
        Log.d(TAG, "onConfigFetchFinished: $timeStamp activated=$isConfigActivated $exception")
    }
}
