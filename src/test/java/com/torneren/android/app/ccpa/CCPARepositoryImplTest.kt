/*
 * Tests how long updateUserOptOutStatus waits for the station's CCPA settings. The repository
 * reads its config through a small AppConfigManager whose value the test swaps. If the settings
 * arrive at 19 s, the lookup still runs and stores the opt-out. If they arrive after 20.1 s, the
 * call has already ended and nothing is stored. The opt-out itself is recorded on the server
 * first, for device id "late".
 */
package com.torneren.android.app.ccpa

import android.os.Looper
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.TestApplication.Companion.stubUrl
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.waitUntil
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CCPARepositoryImplTest {

    @Test
    fun `the opt-out is looked up when the station's settings come within 20 s, and not after`() {
        val app = getApplication() as Application
        // Waits until the served config's cloud function URL points at stubUrl. The copy with ccpa
        // = null then stands for settings that have not yet arrived.
        assertTrue(waitUntil { app.appConfig.ccpa?.dp_cf_url?.startsWith(stubUrl) == true })
        val served = app.appConfig
        var config = served.copy(ccpa = null)
        val repository = CCPARepositoryImpl(GetCCPASettingsForStation(object : AppConfigManager {
            override fun getAppConfig() = config
            override fun initialize() {}
        }), SharedPrefsUtils, app.get())
        // Records an opt-out (dp=1) for device "late" on the server, so any lookup that runs finds
        // 1.
        URL("$stubUrl/ccpa/optout?deviceId=late&dp=1").readText()
        // On the main dispatcher the wait runs on the looper's clock.
        val looper = shadowOf(Looper.getMainLooper())
        val arriving = MainScope().launch { repository.updateUserOptOutStatus("late") }
        // Launched on MainScope, the wait advances only with the looper's clock. The 19 s pass at
        // once, and the call is still waiting.
        looper.idleFor(Duration.ofSeconds(19))
        assertTrue(arriving.isActive)
        config = served
        assertTrue(waitUntil { SharedPrefsUtils.getCcpaRdp() == 1 && arriving.isCompleted })

        // The stored value is cleared so the second case can show that nothing was written.
        SharedPrefsUtils.setCcpaRdp(null)
        config = served.copy(ccpa = null)
        val missing = MainScope().launch { repository.updateUserOptOutStatus("late") }
        // The clock moves 20.1 s, just past the limit, before the settings are restored. Only
        // after that does the config return.
        looper.idleFor(Duration.ofMillis(20_100))
        config = served
        assertTrue(missing.isCompleted)
        assertNull(SharedPrefsUtils.getCcpaRdp())
    }
}
