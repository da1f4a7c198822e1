/*
 * A WebView subclass that shows HTML embed snippets, can route link taps to the navigator, and
 * tracks its own paused state. Each of the four constructors installs the same link-handling
 * client, settings, JavaScript bridge and third-party cookie rule. renderContent is the main entry
 * point. It resets the scroll flag and the scale, picks a base URL from what the snippet contains,
 * and for Facebook snippets applies an initial scale based on screen width.
 * setShouldOverrideUrlLoading decides whether the client hands taps to handleUrlLoading. The
 * hasScroll flag set by renderContent decides in onTouchEvent whether parent views may take over
 * touches.
 */
package com.torneren.android.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.support.DataContext
import com.torneren.android.app.utils.INavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DetailWebview : WebView, KoinComponent {

    /**
     * Resolved through Koin on first access, which happens during construction because each
     * constructor passes it to AndroidJSInterface.
     */
    private val navigator: INavigator by inject()
    /**
     * Read once, on the first Facebook render; later changes to DataContext.screenWidth are not
     * seen by this view.
     */
    private val deviceWidth by lazy {
        DataContext.screenWidth
    }

    /**
     * When true, the client cancels in-view navigation and opens the URL through the navigator's
     * external browser; it starts false in every constructor.
     */
    private var shouldOverrideUrlLoading = false
    private var paused = false
    /**
     * Public and reset to false on every renderContent call, then set only if the snippet asks for
     * its own scrolling.
     */
    var hasScroll = false

    constructor(context: Context) : super(context) {
        shouldOverrideUrlLoading = false
        paused = false
        // Null or blank URLs always return false, so the WebView loads them itself; otherwise
        // returning true cancels the in-view load. The flag is read on each navigation, so
        // changing it needs no reload.
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                if (url.isNullOrBlank()) return false

                if (shouldOverrideUrlLoading) {
                    handleUrlLoading(url, true)
                    return true
                }
                return false
            }
        }

        // File and content access are allowed, but scripts from file URLs cannot reach other files
        // or origins, and mixed content is blocked, so http resources under an https base will not
        // load.
        settings.apply {
            allowFileAccess = true
            allowContentAccess = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // A failure to enable JavaScript is only printed, and setup goes on without it.
            try {
                this.javaScriptEnabled = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Page scripts reach this object through the global name AndroidJSInterface.
        addJavascriptInterface(AndroidJSInterface(context,navigator), "AndroidJSInterface")

        with(CookieManager.getInstance()) {
            // Lets iframes from domains other than the base URL set and send their own cookies.
            setAcceptThirdPartyCookies(this@DetailWebview, true)
        }
    }

    /**
     * Same setup as the one-argument constructor; a change to one must be repeated in all four.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        shouldOverrideUrlLoading = false
        paused = false
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                if (url.isNullOrBlank()) return false

                if (shouldOverrideUrlLoading) {
                    handleUrlLoading(url, true)
                    return true
                }
                return false
            }
        }

        settings.apply {
            allowFileAccess = true
            allowContentAccess = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            try {
                this.javaScriptEnabled = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        addJavascriptInterface(AndroidJSInterface(context,navigator), "AndroidJSInterface")

        with(CookieManager.getInstance()) {
            setAcceptThirdPartyCookies(this@DetailWebview, true)
        }
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        shouldOverrideUrlLoading = false
        paused = false
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                if (url.isNullOrBlank()) return false

                if (shouldOverrideUrlLoading) {
                    handleUrlLoading(url, true)
                    return true
                }
                return false
            }
        }

        settings.apply {
            allowFileAccess = true
            allowContentAccess = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            try {
                this.javaScriptEnabled = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        addJavascriptInterface(AndroidJSInterface(context,navigator), "AndroidJSInterface")

        with(CookieManager.getInstance()) {
            setAcceptThirdPartyCookies(this@DetailWebview, true)
        }
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        shouldOverrideUrlLoading = false
        paused = false
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                if (url.isNullOrBlank()) return false

                if (shouldOverrideUrlLoading) {
                    handleUrlLoading(url, true)
                    return true
                }
                return false
            }
        }

        settings.apply {
            allowFileAccess = true
            allowContentAccess = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            try {
                this.javaScriptEnabled = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        addJavascriptInterface(AndroidJSInterface(context,navigator), "AndroidJSInterface")

        with(CookieManager.getInstance()) {
            setAcceptThirdPartyCookies(this@DetailWebview, true)
        }
    }

    /**
     * Mirrors the last onPause or onResume call and is false until onPause runs.
     */
    override fun isPaused(): Boolean = paused

    /**
     * The only caller shown passes true, so the startWebViewActivity branch, with an empty string
     * as its second argument, is reached only from outside code.
     */
    fun handleUrlLoading(url: String, openOutside: Boolean) {
        if (openOutside) {
            navigator.launchBrowser(context, url)
        } else {
            navigator.startWebViewActivity(context, "", url)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Runs on every event because a parent clears this request at the start of each new
        // gesture. When true, a scrolling parent leaves the gesture to the embed; when false, the
        // parent may intercept again.
        requestDisallowInterceptTouchEvent(hasScroll)
        return super.onTouchEvent(event)
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    fun renderContent(html: String) {
        hasScroll = false
        // Back to the default scale; only a Facebook embed sets its own below.
        setInitialScale(0)
        // Blank or whitespace-only HTML clears the previous page instead of rendering an empty
        // document.
        if (html.isBlank()) {
            this.loadUrl("about:blank")
        } else {
            // Checks are substring matches taken in order, so a snippet that mentions both
            // "instagram" and "facebook" gets the Instagram base and no Facebook scale. TikTok and
            // Puzzmo need their full https URL in the snippet; anything else gets a null base.
            val url = when {
                html.contains(INSTAGRAM) -> {
                    BASE_URL_INSTAGRAM
                }
                html.contains(FACEBOOK) -> {
                    this.setScale(html)
                    BASE_URL_FACEBOOK
                }
                html.contains(BASE_URL_TIKTOK) -> {
                    BASE_URL_TIKTOK
                }
                html.contains(BASE_URL_PUZZMO) ->{
                    BASE_URL_PUZZMO
                }
                else -> null
            }
            // Matches only the double-quoted form of the attribute, so scrolling='yes' leaves
            // hasScroll false.
            if (html.contains("scrolling=\"yes\""))
                hasScroll = true
            // The base URL lets relative links and scripts in the snippet resolve against the
            // embed's site.
            this.loadDataWithBaseURL(
                url,
                html,
                AppConstants.HTML_MIME_TYPE,
                AppConstants.ENCODING,
                null
            ) // adding baseUrl to webview
        }
    }

    /**
     * For 1080 pixels, a snippet containing "/videos/" gets 150 and any other Facebook snippet
     * gets 190.
     */
    private fun setScale(html: String) {
        val (defValue, scale) = getScaleForWidth()
        setInitialScale(if (html.contains("/videos/")) defValue else scale)
    }

    /**
     * Only these exact pixel widths are matched; for example, 1200 falls to the default of 100 and
     * 100. The first value is used for video embeds and the second for others.
     */
    private fun getScaleForWidth(): Pair<Int, Int> {
        return when (deviceWidth) {
            480 -> 80 to 85
            720 -> 150 to 100
            760 -> 100 to 100
            768 -> 140 to 135
            1080 -> 150 to 190
            1440 -> 220 to 255
            1536 -> 140 to 270
            2200 -> 10 to 300
            else -> 100 to 100
        }
    }

    /**
     * Takes effect at the next navigation, because the client reads the field each time.
     */
    fun setShouldOverrideUrlLoading(shouldOverride: Boolean) {
        shouldOverrideUrlLoading = shouldOverride
    }

    /**
     * The two words are loose match keys; the TikTok and Puzzmo URLs serve both as match text and
     * as base URL.
     */
    companion object {
        private const val INSTAGRAM = "instagram"
        private const val FACEBOOK = "facebook"
        private const val BASE_URL_INSTAGRAM = "https://www.instagram.com"
        private const val BASE_URL_FACEBOOK = "https://www.facebook.com"
        private const val BASE_URL_TIKTOK = "https://www.tiktok.com"
        private const val BASE_URL_PUZZMO = "https://www.puzzmo.com"
    }
}
