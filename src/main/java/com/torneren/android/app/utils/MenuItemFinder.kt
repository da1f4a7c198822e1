package com.torneren.android.app.utils

import android.text.TextUtils
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.config.MenuType
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlin.jvm.JvmStatic
import timber.log.Timber

/**
 * <pre>
 * menu item --> this is a single item which might contain a destination endpoint, e.g. "/home", or a section, or something else
 * section --> this is the object in the menu "array" which contains a list of sections. sections typically show up on the
 *             hamburger menu as groups of links, e.g. "Authors", "About"
 * configuration --> this is the object which contains e.g. the menu array, the search configuration, widget configuration, etc.
 * </pre>
 */
object MenuItemFinder {

    /**
     * Pass this method a [List] of sections and it will return
     * the item if it is in that collection.
     *
     */
    private fun getMatchingMenuItem(
        menu: List<MenuItem>?,
        comparator: MenuItemComparator?,
        objectToCompare: Any?
    ): MenuItem? {
        // Null inputs are logged at error level and give null rather than throwing, so callers
        // must handle a null result.
        if (objectToCompare == null || comparator == null || menu == null) {
            val failureMessage = "getMatchingMenuItem failure. " +
                "objectToCompare: $objectToCompare, " +
                "comparator: $comparator, " +
                "menu: $menu"
            // Timber.tag applies only to the next log call, so it is set again before every log
            // line.
            Timber.tag(LOG_TAG)
            Timber.e(null as Throwable?, failureMessage)
            return null
        }
        // Each top-level item is checked before its own subsections, so a parent wins over a
        // matching child. The first match in list order is returned.
        for (menuItem in menu) {
            if (comparator.matches(menuItem, objectToCompare)) {
                Timber.tag(LOG_TAG)
                Timber.d("getMatchingMenuItem success")
                return menuItem
            }
            // Only one level of subsections is searched. Items nested deeper are never matched.
            if (menuItem.subsection != null && menuItem.subsection!!.isNotEmpty()) {
                for (subMenuItem in menuItem.subsection!!) {
                    // need to iterate sub sections to find menu item
                    if (comparator.matches(subMenuItem, objectToCompare)) {
                        Timber.tag(LOG_TAG)
                        Timber.d("getMatchingMenuItem success")
                        return subMenuItem
                    }
                }
            }
        }
        // Reaching here means no item matched. A miss is also logged at error level.
        val failureMessage = "getMatchingMenuItem failure. " +
            "objectToCompare: $objectToCompare, " +
            "comparator: $comparator, " +
            "menu: $menu"
        Timber.tag(LOG_TAG)
        Timber.e(null as Throwable?, failureMessage)
        return null
    }

    /**
     * Grabs the first [MenuItem] of the specific [MenuType].
     *
     * @param menu the source of the [MenuItem]s to iterate over
     * @param type the type you're looking for
     *
     * @return the first item of the specified type
     */
    fun getFirstMenuItemOfType(
        menu: List<MenuItem>?,
        type: MenuType
    ): MenuItem? {
        val comparator = object : MenuItemComparator {
            override fun matches(menuItem: MenuItem, objectToCompare: Any): Boolean {
                // The type check keeps a non-MenuType argument from ever matching.
                return objectToCompare is MenuType && menuItem.type == objectToCompare
            }
        }
        return getMatchingMenuItem(
            menu,
            comparator,
            type
        )
    }

    /**
     * Pass this method a [List] of sections and it will return
     * the section if it has the given endpoint.
     *
     * @param menu collection of sections to check
     * @param endpoint the endpoint you're looking for
     * @return the [MenuItem] having a matching endpoint
     */
    fun getMenuItemWithMatchingEndpoint(
        menu: List<MenuItem>?,
        endpoint: String?
    ): MenuItem? {
        // A null or empty endpoint returns null without logging. A blank endpoint such as " " is
        // still searched.
        if (endpoint.isNullOrEmpty()) {
            return null
        }

        return getMatchingMenuItem(menu, object : MenuItemComparator {
            override fun matches(
                menuItem: MenuItem,
                objectToCompare: Any
            ): Boolean {
                // Both sides are trimmed of spaces and control characters and compared ignoring
                // case, so " /Home " matches "/home". Items with no endpoint never match.
                if (objectToCompare is String && menuItem.endpoint.isNullOrEmpty().not()) {
                    if (objectToCompare.trim { it <= ' ' }.equals(
                            menuItem.endpoint!!.trim { it <= ' ' },
                            ignoreCase = true
                        )
                    ) {
                        return true
                    }
                }
                return false
            }
        }, endpoint)
    }

    /**
     * Pass this method a [List] of sections and it will return
     * the section if it has a matching deeplink.
     *
     * @param menu collection of sections to check
     * @param deeplink the deeplink you're looking for
     * @return the [MenuItem] having a matching deeplink
     */
    @JvmStatic
    fun getMenuItemWithMatchingDeeplink(
        menu: List<MenuItem>?,
        deeplink: String
    ): MenuItem? {
        // Only an empty deeplink short-circuits. Whitespace-only input still reaches the search.
        if (deeplink.isEmpty()) {
            return null
        }

        return getMatchingMenuItem(menu, object : MenuItemComparator {
            override fun matches(
                menuItem: MenuItem,
                objectToCompare: Any
            ): Boolean {
                if (objectToCompare is String && !TextUtils.isEmpty(menuItem.deeplink)) {
                    // Deeplinks are compared by the paths getPathFromDeeplink returns for the
                    // trimmed strings, ignoring case.
                    if (getPathFromDeeplink(objectToCompare.trim { it <= ' ' })!!
                            .equals(
                                getPathFromDeeplink(menuItem.deeplink!!.trim { it <= ' ' })!!,
                                ignoreCase = true
                            )
                    ) {
                        return true
                    }
                }
                return false
            }
        }, deeplink)
    }

    /**
     * Pass this method a [List] of sections and it will return
     * the section if it has a matching adtag.
     *
     * @param menu collection of sections to check
     * @param adtag the adtag you're looking for
     * @return the [MenuItem] having a matching adtag
     */
    fun getMenuItemWithMatchingAdtag(
        menu: List<MenuItem>?,
        adtag: String
    ): MenuItem? {
        if (adtag.isEmpty()) {
            return null
        }

        return getMatchingMenuItem(menu, object : MenuItemComparator {
            override fun matches(menuItem: MenuItem, objectToCompare: Any): Boolean {
                // This compares against the captured adtag, which is the same string passed as
                // objectToCompare. Items with no ad_tag never match.
                return objectToCompare is String &&
                    menuItem.ad_tag.isNullOrEmpty().not() &&
                    menuItem.ad_tag!!.trim { it <= ' ' }.equals(adtag.trim { it <= ' ' }, ignoreCase = true)
            }
        }, adtag)
    }
}
