/*
 * Gives each kind of article row a distinct integer code and turns a code back into its kind
 * through the companion lookup.
 */
package com.torneren.android.feature_article_details.ui

sealed class ArticleViewType(val value: Int) {

    object GalleryListEmbed : ArticleViewType(0)

    object Graf : ArticleViewType(1)
    object Embed : ArticleViewType(2)
    object Image : ArticleViewType(3)

    object Related : ArticleViewType(4)
    object Mrec : ArticleViewType(5)
    object NativoAd : ArticleViewType(6)
    object Webview : ArticleViewType(7)
    object ListicleItem : ArticleViewType(8)
    object Commerce : ArticleViewType(9)

    object MapHeader : ArticleViewType(10)
    object VideoHeader : ArticleViewType(11)
    object ImageHeader : ArticleViewType(12)
    object GalleryHeader : ArticleViewType(13)

    companion object {
        /**
         * Built lazily on first lookup; an object left out of this set can never be returned by
         * getFromValue, which would throw for its code.
         */
        private val allTypes by lazy {
            setOf(
                MapHeader,
                VideoHeader,
                ImageHeader,
                GalleryHeader,
                Graf,
                Embed,
                Image,
                Related,
                Mrec,
                NativoAd,
                Webview,
                ListicleItem,
                GalleryListEmbed,
                Commerce
            )
        }

        /**
         * Linear search over allTypes by code, so 11 yields VideoHeader, while a code with no
         * matching object, such as 14 or -1, throws IllegalArgumentException.
         */
        fun getFromValue(value: Int): ArticleViewType {
            return allTypes.firstOrNull {
                it.value == value
            } ?: throw IllegalArgumentException("Invalid type: $value")
        }
    }
}
