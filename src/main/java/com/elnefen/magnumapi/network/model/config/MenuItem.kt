package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

/**
 * An entry of the app's menu: a feed [endpoint], a [deeplink] or a URL, with the ad tag of the
 * screen it opens and optional sub-entries.
 */
data class MenuItem(
    val type: MenuType? = null,
    val title: String? = null,
    val endpoint: String? = null,
    val deeplink: String? = null,
    val url: String? = null,
    val ad_tag: String? = null,
    val subsection: List<MenuItem>? = null
) : Serializable
