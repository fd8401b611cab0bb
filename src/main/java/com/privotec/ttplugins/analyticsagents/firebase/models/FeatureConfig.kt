package com.privotec.ttplugins.analyticsagents.firebase.models

import org.json.JSONObject

/**
 * One named feature's part of the remote config.
 */
class FeatureConfig(val config: JSONObject, val name: String) {

    companion object {
        const val CONFIG_KEY_META_DATA = "metadata"
    }

    fun contains(key: String): Boolean {
        return config.has(key)
    }
}
