/*
 * Runs under Robolectric against the test application's stub URL to check that a RemoteDataSource
 * appends the missing slash to its base URL and can fetch the app config right away.
 */
package com.elnefen.magnumapi.network.magnum

import com.elnefen.magnumapi.network.Success
import com.torneren.android.app.application.TestApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteDataSourceTest {

    @Test
    fun `a source made with a base URL lacking its closing slash serves at once`() {
        val source = RemoteDataSource("${TestApplication.stubUrl}/station", "android")
        // Example: base/station becomes base/station/.
        assertEquals("${TestApplication.stubUrl}/station/", source.baseUrl)
        assertTrue(runBlocking { source.getAppConfig() } is Success)
    }
}
