/*
 * Accepts a deep link once: only when its query names a listed Adjust parameter and its exact
 * string was not accepted earlier by this instance.
 */
package com.privotec.ttplugins.tt_plugins_adjust

import android.net.Uri

class TTPAdjustDeepLinkValidator {
    private val requiredParams = listOf( "adj_t","adjust_t", "adjust_reftag")
    private val urlCache = mutableSetOf<String>()


    fun validate(uri: Uri): Boolean {
        val queryParams = uri.queryParameterNames

        // Check if at least one required parameter exists
        val hasRequiredParam = requiredParams.any { queryParams.contains(it) }

        var shouldSend = false

        if (hasRequiredParam) {
            val uriString = uri.toString()
            // The match is on the exact string, so the same parameters in a different order count
            // as a new link.
            if (!urlCache.contains(uriString)) {
                urlCache.add(uriString)
                shouldSend = true
            }
        }

        return shouldSend
    }
}
