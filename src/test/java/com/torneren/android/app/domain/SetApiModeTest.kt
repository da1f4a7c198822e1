/*
 * Checks that applying another feature domain in the settings screen moves both the header loader
 * and the Api singleton to the new server. The same test server is reached under localhost instead
 * of the host in stubUrl. The served URLs carry the host the request came to, so the host in the
 * nowcast stream and in the feed's image URLs shows which server was asked.
 */
package com.torneren.android.app.domain

import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.elnefen.magnumapi.network.Success
import com.google.gson.Gson
import com.torneren.android.app.*
import com.torneren.android.app.application.TestApplication.Companion.stubUrl
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.feature_settings.ui.SettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication

@RunWith(RobolectricTestRunner::class)
class SetApiModeTest {

    @Test
    fun `the settings' API picker moves the header polling and the feeds to the chosen server`() {
        val app = getApplication()
        val header = app.get<IHeaderLoader>()
        // A debug build shows the picker; the same replacement under another name tells the servers apart.
        app.applicationInfo.flags = app.applicationInfo.flags or FLAG_DEBUGGABLE
        val picker = buildActivity(SettingsActivity::class.java).setup().get()
        // The header must first come from the original host, so the later change is shown to be a
        // real switch.
        assertTrue(waitUntil { header.cachedData?.nowcast?.stream?.startsWith(stubUrl) == true })
        val other = "localhost:${Uri.parse(stubUrl).port}"
        picker.findViewById<View>(R.id.settings_apiModeFeatureRB).performClick()
        picker.findViewById<EditText>(R.id.settings_featureDomainET).setText(other)
        picker.findViewById<View>(R.id.settings_apiModeApplyBT).performClick()

        assertTrue(waitUntil { header.cachedData?.nowcast?.stream?.startsWith("http://$other/") == true })
        // The cast fails the test unless the feed request succeeded.
        val feed = runBlocking { Api.instance.getFeed("main", emptyMap()) } as Success
        // The whole feed is serialized so any image URL anywhere in it can be matched against the
        // new host.
        assertTrue("http://$other/img/" in Gson().toJson(feed.data))
    }
}
