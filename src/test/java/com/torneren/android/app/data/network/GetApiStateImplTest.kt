/*
 * Checks which server GetApiStateImpl names for each API mode read from an in-test ApiModeStore.
 * The mode variable is changed between calls, so one instance serves every case.
 */
package com.torneren.android.app.data.network

import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.support.events.ApiConfigEvent
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication

@RunWith(RobolectricTestRunner::class)
class GetApiStateImplTest {

    @Test
    fun `each API mode names its server, feature the one in the settings, and an unknown one prod's`() {
        var mode = ""
        val getApiState = GetApiStateImpl(getApplication(), object : ApiModeStore {
            override fun getApiMode() = mode
            override fun getFeatureDomain() = "dev.station.example:8080"
            override fun getFeatureProtocol() = "http"
            override fun setApiMode(apiMode: String, featureDomain: String?) {}
        })
        // Mode matching is case-sensitive: "Stage" does not match stage and falls back to prod's
        // server. Only feature takes its domain and protocol from the store.
        mapOf(
            "prod" to "https api.station.example", "stage" to "https api-stage.station.example", "qa" to "https api-qa.station.example",
            "feature" to "http dev.station.example:8080", "Stage" to "https api.station.example"
        ).forEach { (apiMode, server) ->
            mode = apiMode
            val (protocol, domain) = server.split(" ")
            // The mode is the assertion message. The last field is "station" in every case here.
            assertEquals(apiMode, ApiConfigEvent(protocol, domain, "station"), getApiState.execute())
        }
    }
}
