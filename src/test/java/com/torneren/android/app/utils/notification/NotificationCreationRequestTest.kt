/*
 * Checks the deeplink a notification request builds. A supported content type with a non-empty
 * coid gives content/type/coid, keeping the type's case. An unsupported type or empty coid falls
 * back to the source link, and a blank or missing link gives mainfeed.
 */
package com.torneren.android.app.utils.notification

import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationCreationRequestTest {

    @Test
    fun `a supported content type with a coid links to the content, else the source link, else the main feed`() {
        fun link(type: String?, coid: String?, source: String?) =
            NotificationCreationRequest.create("channel", null, "Breaking News", "text", source, type, coid).deeplink
        assertEquals("content/video/123", link("video", "123", "alerts"))
        assertEquals("content/Gallery/5", link("Gallery", "5", null))
        assertEquals("alerts", link("link", "123", "alerts"))
        assertEquals("alerts", link("article", "", "alerts"))
        assertEquals("mainfeed", link(null, null, " "))
    }
}
