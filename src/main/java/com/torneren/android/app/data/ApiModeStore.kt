package com.torneren.android.app.data

/**
 * The content API environment the user picked: prod, stage, qa, or feature with its own domain.
 */
interface ApiModeStore {
    fun getApiMode(): String
    fun getFeatureDomain(): String?
    fun getFeatureProtocol(): String?
    fun setApiMode(apiMode: String, featureDomain: String? = null)
}
