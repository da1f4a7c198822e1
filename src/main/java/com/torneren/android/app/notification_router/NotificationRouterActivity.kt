/*
 * Serves as a short-lived routing screen for notification taps. It passes the launching intent's
 * data URI to a view model built through a factory, and waits for the view model's single event
 * that carries the resolved URI. It then logs a Braze push open if a campaign id extra is present,
 * hands the URI and intent to the deep-link solver, and closes itself without a transition.
 */
package com.torneren.android.app.notification_router

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.braze.Braze
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

class NotificationRouterActivity : HTVActivity() {

    override val shouldRegisterToInAppMessages = false
    override val mobileAdhesionAdContainerId: Int? = R.id.ad_frag_container

    private lateinit var viewModel: NotificationRouterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag(this.LOG_TAG).i("onCreate")

        viewModel = ViewModelProviders.of(
            this,
            NotificationRouterViewModelFactory(intent.data)
        )[NotificationRouterViewModel::class.java]
        // This fires once the view model has chosen the target URI, which can come later, after a
        // background lookup.
        doOnChange(viewModel.openDeepLinkScreenEvent) { uri ->
            openDeepLink(uri)
        }
    }

    private fun openDeepLink(uri: Uri?) {
        // The campaign id comes from the intent extras, not from the URI, so a link without a
        // "cid" extra logs no push open.
        val campaignId: String? = intent.getStringExtra("cid")
        if(!campaignId.isNullOrEmpty()) {
            Braze.getInstance(this).logPushNotificationOpened(campaignId)
        }
        Timber.tag(this.LOG_TAG).i("deeplink data: $uri")
        Timber.tag(this.LOG_TAG).i("Braze campaign id: $campaignId")
        deeplinkSolver.handleAppLink(this, uri, intent)
        finish(showTransition = false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.tag(this.LOG_TAG).i("onNewIntent")
        // A later intent that reaches this screen is not routed; the screen just closes.
        finish(showTransition = false)
    }
}
