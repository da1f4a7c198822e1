package com.torneren.android.app.utils

import android.content.Intent
import androidx.core.os.bundleOf
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.waitUntil
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication

@RunWith(RobolectricTestRunner::class)
class StoreRatingsPopupVerifierTest {

    /** The silent push Braze hands to the app's receiver; true once it is stored. */
    private fun requestRating(): Boolean {
        getApplication().sendBroadcast(Intent("com.braze.push.intent.NOTIFICATION_RECEIVED")
            .setPackage(getApplication().packageName).putExtra("extra", bundleOf("type" to "request-rating")))
        return waitUntil { SharedPrefsUtils.showStoreRatingsPopup }
    }

    @Test
    fun `after a request-rating push the next feed shows the review, once a visit`() {
        // The verifier as the app runs it, with Play's test review manager (no Play Store here).
        StoreRatingsPopupVerifier.testInstance.startMonitoring()
        assertTrue(requestRating())
        val feed = buildActivity(MainActivity::class.java).setup()
        assertTrue(waitUntil { !SharedPrefsUtils.showStoreRatingsPopup })
        // Another request in the same visit waits for the next one.
        assertTrue(requestRating())
        feed.pause().resume()
        assertFalse(waitUntil(1_000) { !SharedPrefsUtils.showStoreRatingsPopup })
        feed.pause().stop().start().resume()
        assertTrue(waitUntil { !SharedPrefsUtils.showStoreRatingsPopup })
    }
}
