package com.torneren.android.app.push

import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

/**
 * Logs the Braze in-app messages the app shows. Which screens show them at all is decided per
 * activity (HTVActivity.shouldRegisterToInAppMessages).
 */
class HTVInAppMessageManagerListener : IInAppMessageManagerListener {

    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
        Timber.tag(LOG_TAG).i("Displaying in-app message: ${inAppMessage.message}")
        return InAppMessageOperation.DISPLAY_NOW
    }

    override fun onInAppMessageDismissed(inAppMessage: IInAppMessage) {
        Timber.tag(LOG_TAG).i("In-app message dismissed")
    }
}
