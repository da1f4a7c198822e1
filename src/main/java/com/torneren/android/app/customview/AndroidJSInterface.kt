package com.torneren.android.app.customview

import android.content.Context
import android.webkit.JavascriptInterface
import com.torneren.android.app.utils.INavigator

/**
 * Exposed to embedded pages as "AndroidJSInterface", so an embed can send its links to the
 * device's browser.
 */
class AndroidJSInterface(private val context: Context, private val navigator: INavigator) {

    @JavascriptInterface
    fun openInBrowser(url: String) {
        navigator.launchBrowser(context, url)
    }
}
