/*
 * Opens the URL passed in the intent in a WebView, with the title from the intent shown above it;
 * createIntent builds that intent. JavaScript and DOM storage are on, and a progress indicator is
 * visible from the start of each page load until it finishes. Back first steps through the
 * WebView's history and closes the screen only when no earlier page is left. That history is
 * written to the instance state and read back when the activity is recreated.
 */
package com.torneren.android.app.feature_webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.ActivityWebViewBinding
import com.torneren.android.app.utils.kotlinextensions.setVisible

/**
 * A web page inside the app (menu links, interactive radar, hurricane tracker) under its title.
 */
class WebViewActivity : HTVActivity() {

    override val mobileAdhesionAdContainerId: Int? = null

    private lateinit var binding: ActivityWebViewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing title extra leaves the title blank rather than failing.
        title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Links open on this page, so back steps through them.
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) = binding.webViewProgress.setVisible(true)
                override fun onPageFinished(view: WebView, url: String?) = binding.webViewProgress.setVisible(false)
            }
            // Only the first creation loads the intent's URL; after recreation the saved history
            // is restored instead, so the user stays on the page they had reached.
            if (savedInstanceState == null) loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty()) else restoreState(savedInstanceState)
        }
        onBackPressedDispatcher.addCallback(this) {
            if (binding.webView.canGoBack()) binding.webView.goBack() else finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView's back/forward list into the bundle that onCreate later passes to
        // restoreState.
        binding.webView.saveState(outState)
    }

    /**
     * Up closes the screen at once, unlike back, which first walks the page history.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        /**
         * Both extra keys are private, so this is the only way to build the intent that onCreate
         * reads.
         */
        fun createIntent(context: Context, title: String, url: String): Intent =
            Intent(context, WebViewActivity::class.java).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url)
    }
}
