package com.sydalor.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object CoreConfigService {

    /**
     * Brings the ad session in line with the user's current consent: stale cookies go first, then
     * the visitor cookie is set to the advertising id. [onConfigured] runs when that is done.
     */
    fun requestConfig(onConfigured: (() -> Unit)?) {
        MainScope().launch(Dispatchers.IO) {
            CoreSessionManager.clearCookiesIfNeeded()
            CoreSessionManager.advertiserIdentifierManager.advertiserId()?.let {
                CoreSessionManager.setAdvertiserIdentifierCookie(it)
            }
            onConfigured?.invoke()
        }
    }
}
