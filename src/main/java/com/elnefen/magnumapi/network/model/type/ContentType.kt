/*
 * Enumerates the kinds of content an item can be, with lowercase constant names.
 */
package com.elnefen.magnumapi.network.model.type

enum class ContentType {
    article,
    video,
    image,
    gallery,
    livevideo,
    graf,
    html,
    mrec,
    author,
    unknown,
    article_footer,
    footer_ad,
    link,
    listicle,
    webview,
    related
}
