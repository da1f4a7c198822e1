/*
 * Drives a WebView around a home URL. It shows the progress bar while a page loads and wipes back
 * history when home is reached. On a main-frame error it swaps in a blank page and the error
 * layout. Link clicks pass through handleUri. Non-network URLs go to an external browser. If the
 * home URL carries the appembedded parameter, network URLs lacking it are reloaded with it added.
 */
package com.torneren.android.app.support

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.addGETParam
import timber.log.Timber
import java.util.Locale

class LinkWebViewClient(
        private val homeUrl: String,
        private val progressBar: ProgressBar?,
        private val errorLayout: RelativeLayout?
) : WebViewClient() {

	override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        progressBar?.visibility = View.VISIBLE
	}

	override fun onPageFinished(view: WebView?, url: String) {
	    val normalizedUrl = url.lowercase(Locale.US)
	    val normalizedHome = homeUrl.lowercase(Locale.US)
	    // Case-insensitive match: reaching the home URL wipes the back history, so back cannot
	    // return past home.
	    if (normalizedUrl == normalizedHome) {
	        view?.clearHistory()
        }

        progressBar?.visibility = View.GONE
	}

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        val isForMainFrame = request?.isForMainFrame
        val urlString = request?.url
        Timber.tag(LOG_TAG).e("onReceivedError. isForMainFrame: $isForMainFrame. url: $urlString")

        // We're only interested in main frame errors.
        if (request != null && request.isForMainFrame) {
            view?.clearHistory()
            // Replaces the failed page with empty HTML, so the failure is shown by errorLayout
            // instead.
            view?.loadData("", AppConstants.HTML_MIME_TYPE, "utf-8")
            errorLayout?.visibility = View.VISIBLE
        }
    }


    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return handleUri(view, request?.url)
    }

    /**
     * This is the string-based overload. A null url becomes an empty Uri, which handleUri reports
     * as not handled.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val uri = Uri.parse(url ?: "")
        return handleUri(view, uri)
    }

    /**
     * Returning true means the load was handled here, and false lets the WebView load the URL
     * itself. For example, with a home URL containing appembedded, a click to an https page
     * without it is reloaded with the parameter added and returns true.
     */
    private fun handleUri(view: WebView?, uri: Uri?): Boolean {
        val url = uri?.toString()
        if (view != null && !url.isNullOrEmpty()) {
            if (!URLUtil.isNetworkUrl(url)) {
                // launch via default browser app
                val context = view.context
                Navigator.launchBrowser(context, url)
                return true
            } else if (homeUrl.contains(APP_EMBEDDED_PARAM) && !url.contains(APP_EMBEDDED_PARAM)) {
                // The home URL carries APP_EMBEDDED_PARAM, so add it to this URL too
                val newUrl = url.addGETParam(APP_EMBEDDED_PARAM)
                Timber.tag(LOG_TAG).v("overriding $url with $newUrl")
                view.loadUrl(newUrl)
                return true
            }
        }
        return false
    }

    companion object {
        private const val APP_EMBEDDED_PARAM = "appembedded"
    }

}
