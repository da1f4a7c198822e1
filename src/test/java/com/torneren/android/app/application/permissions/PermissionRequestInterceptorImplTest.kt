/*
 * Follows the never-ask-again record kept in SharedPrefsUtils. A denied permission enters the
 * record only when the system would no longer show a rationale for it. When the feed comes back to
 * the front and finds a recorded permission granted, that permission is removed again.
 */
package com.torneren.android.app.application.permissions

import android.Manifest.permission.*
import android.content.pm.PackageManager.PERMISSION_DENIED
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.utils.SharedPrefsUtils
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRequestInterceptorImplTest {

    @Test
    fun `permissions denied for good are kept until the user grants them in the system settings`() {
        val feed = buildActivity(MainActivity::class.java).setup()
        // The feed asks for notifications when it shows.
        assertEquals(setOf(POST_NOTIFICATIONS), SharedPrefsUtils.askedPermissionsSet)
        // All denied; the system would still explain coarse location.
        shadowOf(getApplication().packageManager).setShouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, true)
        val asked = arrayOf(POST_NOTIFICATIONS, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // Coarse location still has a rationale, so it stays out of the record. Notifications and
        // fine location have none set on the shadow, so both are recorded.
        feed.get().onRequestPermissionsResult(1, asked, IntArray(3) { PERMISSION_DENIED })
        assertEquals(setOf(POST_NOTIFICATIONS, ACCESS_FINE_LOCATION), SharedPrefsUtils.neverAskAgainPermissionsSet)
        // Notifications allowed in the settings while the app was away.
        shadowOf(getApplication()).grantPermissions(POST_NOTIFICATIONS)
        // Start alone triggers the check; resume is not called before the assertion.
        feed.pause().stop().start()
        assertEquals(setOf(ACCESS_FINE_LOCATION), SharedPrefsUtils.neverAskAgainPermissionsSet)
    }
}
