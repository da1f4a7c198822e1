/*
 * Checks MenuItemFinder's lookups on a small menu in which "Local" is a sub-entry of "News".
 * Matches reach into sub-entries and ignore case, surrounding spaces, a URL scheme and a trailing
 * slash. The first of several entries of one type wins, and empty input, a null menu or no match
 * gives null.
 */
package com.torneren.android.app.utils

import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.config.MenuType
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The application is only created if the test asks for it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MenuItemFinderTest {

    @Test
    fun `entries are found by type, endpoint, deep link and ad tag, sub-entries too, ignoring case and spaces`() = with(MenuItemFinder) {
        val local = MenuItem(MenuType.feed, "Local", "news-local", "native/news/local", ad_tag = "/6499/station/news/local")
        val menu = listOf(
            MenuItem(MenuType.feed, "News", "news", "native/news", subsection = listOf(local)),
            MenuItem(MenuType.radar, "Radar"),
            MenuItem(MenuType.radar, "Second radar")
        )
        // Two radar entries exist, and the first in list order is returned.
        assertEquals("Radar", getFirstMenuItemOfType(menu, MenuType.radar)?.title)
        assertSame(local, getMenuItemWithMatchingEndpoint(menu, " News-Local "))
        assertSame(local, getMenuItemWithMatchingDeeplink(menu, "station://native/news/local/"))
        assertSame(local, getMenuItemWithMatchingAdtag(menu, "/6499/STATION/news/local"))
        // An exact parent deep link returns the parent, not its sub-entry.
        assertEquals("News", getMenuItemWithMatchingDeeplink(menu, "native/news")?.title)
        assertNull(getFirstMenuItemOfType(menu, MenuType.search))
        // An empty endpoint matches nothing, even though some entries have no endpoint.
        assertNull(getMenuItemWithMatchingEndpoint(menu, ""))
        assertNull(getMenuItemWithMatchingAdtag(null, "/6499/station/news/local"))
    }
}
