/*
 * An abstract base activity that ties Android lifecycle callbacks to shared services for its
 * subclasses. It owns two coroutine scopes: one whose children are cancelled in onDestroy, and one
 * whose children are cancelled in every onStop. onStart opens a Braze session and may add a CCPA
 * button over the content; onStop removes that button and closes the session. onResume and onPause
 * flip isShowing, register and unregister Braze in-app messages, and report foreground changes to
 * comScore. finish and startActivity add slide transitions unless a caller turns them off.
 */
package com.torneren.android.app.application

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ActionMode
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.braze.Braze
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.comscore.Analytics
import com.google.android.gms.ads.AdSize
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.magnumapi.network.WeatherDataGetter
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.BOTTOM_BANNER
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.MobileAdhesionAdFrag
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.application.permissions.PermissionsActivity
import com.torneren.android.app.ccpa.CCPAStationSettings
import com.torneren.android.app.ccpa.CCPAViewHolder
import com.torneren.android.app.ccpa.GetCCPASettingsForStation
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.StationResourceResolver
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.setVisible
import torneren.android.feature_common.R
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Base activity providing coroutine scopes, injected services, Braze sessions,
 * the CCPA button and ad/analytics helpers.
 */
abstract class HTVActivity : PermissionsActivity(), CoroutineScope {
    /**
     * The activity's own scope runs on the Default dispatcher. SupervisorJob keeps one failing
     * child from cancelling its siblings. onDestroy cancels only the children, not the job itself.
     */
    override val coroutineContext: CoroutineContext by lazy {
        Dispatchers.Default + SupervisorJob() + CoroutineName(LOG_TAG)
    }
    /**
     * Backs onStopScope. Each onStop cancels its children but not its job, so the scope can launch
     * again after the activity restarts.
     */
    private val onStopCoroutineContext: CoroutineContext by lazy {
        Dispatchers.Default + SupervisorJob() + CoroutineName("${LOG_TAG}_onStopScope")
    }
    val onStopScope = CoroutineScope(onStopCoroutineContext)

    /**
     * True only between onResume and onPause, and only this class can set it.
     */
    var isShowing = false
        private set
    /**
     * Also true before the first onResume and after onStop, because it is just the inverse of
     * isShowing.
     */
    val isPaused: Boolean
        get() = !isShowing
    val app: HTVApplication by inject()
    val analyticsService: IAnalyticsService by inject()
    protected val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()
    protected val weatherDataGetter: WeatherDataGetter by inject()
    protected val deeplinkSolver: DeeplinkSolver by inject()
    protected val stationResourceResolver: StationResourceResolver by inject()
    private val getCCPAStationSettings: GetCCPASettingsForStation by inject()

    /** Helper object to send metadata to the analytics calls */
    @JvmField
    var meta: Meta? = null
    /** Helper object to send dataType to the analytics calls */
    @JvmField
    var dataType: String? = null

    open val mobileAdhesionBannerLayoutRes = R.layout.frag_mobile_adhesion_ad
    /**
     * A null value makes setupMobileAdhesionAd return without adding an ad.
     */
    abstract val mobileAdhesionAdContainerId: Int?
    open val overlayRootId = android.R.id.content
    /**
     * Read in both onResume and onPause. An override should return the same value each time so
     * that registering and unregistering stay paired.
     */
    open val shouldRegisterToInAppMessages = true
    /**
     * Holds the action mode only between its start and finish callbacks, so onPause can close any
     * open mode.
     */
    private var mActionMode: ActionMode? = null
    /**
     * When false, onStart skips fetching the CCPA settings altogether.
     */
    open val shouldHaveCCPAButton: Boolean = true
    /**
     * Set whenever a button is added. onStop detaches its root view but leaves this field set.
     */
    private var ccpaViewHolder: CCPAViewHolder? = null

    open val pgType: String = "channel"
    open val bannerAdSizes: Array<AdSize> = BOTTOM_BANNER

    /**
     * @see android.app.Activity.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Touch the decor view so the window is set up before super.onCreate.
        window.decorView
        super.onCreate(savedInstanceState)
    }

    override fun onActionModeStarted(mode: ActionMode) {
        super.onActionModeStarted(mode)
        mActionMode = mode
    }

    override fun onActionModeFinished(mode: ActionMode) {
        super.onActionModeFinished(mode)
        mActionMode = null
    }

    /**
     * Does nothing when no action mode is open.
     */
    private fun endActionMode() {
        mActionMode?.finish()
    }

    /**
     * @see Activity.onStart
     */
    override fun onStart() {
        Timber.tag(LOG_TAG).d("onStart")
        super.onStart()
        // The same hasBrazeSupport check guards closeSession in onStop, so sessions open and close
        // in pairs.
        if (app.hasBrazeSupport()) {
            Braze.getInstance(this).openSession(this)
        }
        // Runs on every onStart, so the button that onStop removed is added again after a restart.
        checkIfShouldDisplayCCPAButton()
    }

    private fun checkIfShouldDisplayCCPAButton() {
        if (!shouldHaveCCPAButton) return
            // A failure is only logged and no button is shown. A success with ccpaEnabled false
            // also shows nothing.
            getCCPAStationSettings.execute()
            .onSuccess { ccpaSettings ->
                if (ccpaSettings.ccpaEnabled) {
                    displayCCPAButton(ccpaSettings)
                }
            }
            .onFailure { error ->
                Timber.tag(LOG_TAG).w(error, "Failed to get CCPA settings")
            }
    }

    private fun displayCCPAButton(ccpaSettings: CCPAStationSettings) {
        // Blank button text suppresses the button even when CCPA is enabled.
        if (ccpaSettings.buttonText.isNotBlank()) {
            // By default this is the activity's content frame, so the button is laid over the
            // subclass's layout.
            val group: ViewGroup = window.findViewById(overlayRootId)
            ccpaViewHolder = CCPAViewHolder.create(group).apply {
                setText(ccpaSettings.buttonText)
                setOnClick { onCCPAButtonClicked(ccpaSettings.buttonUrl) }
                addToActivity(this@HTVActivity, group)
            }
        }
    }

    /**
     * A blank URL is logged and the click does nothing else.
     */
    private fun onCCPAButtonClicked(ccpaUrl: String) {
        if (ccpaUrl.isBlank()) {
            Timber.tag(LOG_TAG).w("CCPA button was clicked but ccpa_appurldroid is empty.")
            return
        }
        val brazeId = Braze.getInstance(this).deviceId
        // The Braze device id is always appended with "?". For example, base "page" and id "abc"
        // give "page?coreappand=abc".
        val fullUrl = "$ccpaUrl?coreappand=$brazeId"
        navigator.launchBrowser(this, fullUrl)
    }

    /**
     * @see Activity.onResume
     */
    override fun onResume() {
        Timber.tag(LOG_TAG).d("onResume")
        super.onResume()
        // Set after super.onResume, so isPaused stays true for the whole of the superclass's
        // resume work.
        isShowing = true
        if (shouldRegisterToInAppMessages) {
            BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this)
        }
        Analytics.notifyEnterForeground()
    }

    /**
     * @see Activity.onPause
     */
    override fun onPause() {
        Timber.tag(LOG_TAG).d("onPause")
        super.onPause()
        // Runs after super.onPause. The action mode closes before isShowing turns false.
        Analytics.notifyExitForeground()
        endActionMode()
        isShowing = false
        if (shouldRegisterToInAppMessages) {
            BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
        }
    }

    /**
     * @see Activity.onStop
     */
    override fun onStop() {
        Timber.tag(LOG_TAG).d("onStop")
        // Work in onStopScope is cancelled before the session closes and before super.onStop runs.
        onStopCoroutineContext.cancelChildren()
        // The button's root view is removed from the same overlay group it was added to.
        ccpaViewHolder?.let { window.findViewById<ViewGroup>(overlayRootId).removeView(it.root) }
        if (app.hasBrazeSupport()) {
            Braze.getInstance(this).closeSession(this)
        }
        super.onStop()
    }

    /**
     * @see Activity.onDestroy
     */
    override fun onDestroy() {
        // Cancels work in the activity scope. This includes pending toasts and in-app banners
        // launched on Main.
        coroutineContext.cancelChildren()
        super.onDestroy()
    }

    /**
     * @see Activity.finish
     */
    override fun finish() = finish(true)

    open fun finish(showTransition: Boolean) {
        // The isFinishing guard stops a second call from finishing again or playing the transition
        // twice.
        if (!isFinishing) {
            Timber.tag(LOG_TAG).d("finish()")
            super.finish()
            if (showTransition) {
                // These slides run opposite to the ones in startActivity, so going back looks like
                // the reverse of going forward.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }
    }

    /**
     * @see Activity.startActivity
     */
    override fun startActivity(intent: Intent?) {
        // The plain override always animates. Call the two-argument form to skip the transition.
        startActivity(intent, true)
    }

    fun startActivity(intent: Intent?, showTransition: Boolean) {
        super.startActivity(intent)
        if (showTransition) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * Do the analytics log
     *
     */
    @JvmOverloads
    fun sendScreenViewAnalytics(coid: String? = null, isFromBanner: Boolean = false) {
        // Any exception from the analytics service is caught and logged, so a failed screen view
        // cannot crash the activity.
        try {
            analyticsService.sendScreenView(
                meta,
                dataType,
                coid,
                isFromBanner
            )
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).e(e, "error sending analytics")
        }
    }

    /**
     * Looks up the fragment by the same tag that setupMobileAdhesionAd uses, and returns null when
     * no fragment has been added.
     */
    protected fun getMobileAdhesionFragment() = supportFragmentManager.findFragmentByTag(
        AppConstants.MOBILE_ADHESION_FRAG_NAME
    ) as MobileAdhesionAdFrag?

    /**
     * Adds programmatically a mobile adhesion ad fragment, to the containing layout which is
     * provided by [mobileAdhesionAdContainerId].
     * If this returns null, then a mobile adhesion ad should not be set up.
     */
    @JvmOverloads
    protected fun setupMobileAdhesionAd(posArgument: String = "1") {
        // The method returns early when no container id is set or the container is missing from
        // the current layout.
        val containerId = mobileAdhesionAdContainerId ?: return
        if (findViewById<View?>(containerId) == null) return

        // The tag check prevents a duplicate ad, for example after recreation when the fragment
        // manager has already restored the fragment.
        if (getMobileAdhesionFragment() == null) {
            try {
                // commitAllowingStateLoss lets the add go through even after state has been saved,
                // though the add may then not survive a restore.
                supportFragmentManager.beginTransaction()
                    .add(containerId, MobileAdhesionAdFrag.newInstance(posArgument), AppConstants.MOBILE_ADHESION_FRAG_NAME)
                    .commitAllowingStateLoss() // TODO: commit()?
            } catch (e: Exception) {
                Timber.tag(LOG_TAG).e(e, "Error loading Mobile Adhesion ad")
            }
        }
    }

    /**
     * Displays an HTV Toast with a given text.
     * @param message text to be presented.
     */
    fun showHtvToast(message: String) {
        // The toast is built on Main inside the activity scope, so a call from a background thread
        // is safe here. It is dropped if onDestroy runs first.
        launch(Dispatchers.Main) {
            val toastLayout = layoutInflater.inflate(
                R.layout.toast,
                findViewById(R.id.toast_layout_root)
            )
            // If the layout has no toast_text view, the toast shows without the message.
            toastLayout.findViewById<TextView>(R.id.toast_text)?.text = message
            val toast = Toast(this@HTVActivity.applicationContext).apply {
                setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                duration = Toast.LENGTH_SHORT
                view = toastLayout
            }
            toast.show()
        }
    }

    fun toggleCCPAVisibility(visible: Boolean) {
        // Does nothing when no CCPA button has been created.
        ccpaViewHolder?.root?.setVisible(visible)
    }

    /**
     * Displays an HTV Toast with a given text resource id.
     * @param resId a resource id pointing to the text to be presented.
     */
    fun showHtvToast(@StringRes resId: Int) {
        // A resource id of 0 counts as "no text" and shows no toast.
        if (resId != 0) showHtvToast(getString(resId))
    }

    fun showInAppPushBanner(
        title: String?,
        message: String,
        relatedNotificationId: Int,
        launchActivityIntent: Intent
    ) {
        val view = findViewById<View?>(android.R.id.content)
        // An empty message, or an activity with no content view, shows no banner.
        if (message.isNotEmpty() && view != null) {
            launch(context = Dispatchers.Main) {
                showInAppPushBannerCoroutine(title, message, view, this@HTVActivity, relatedNotificationId, launchActivityIntent)
            }
        }
    }

    /**
     * Locks the activity to portrait through lockScreenOrientation.
     */
    fun applyFlippityFloppityWorkaround() {
        lockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * Forces orientation for the current activity and returns the orientation
     */
    fun lockScreenOrientation(orientation: Int): Int {
        // Returns the value passed in, not the orientation the system finally uses.
        requestedOrientation = orientation
        return orientation
    }
}
