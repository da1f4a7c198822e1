/*
 * Flattens a DetailContent into the ordered list of child Content items the article mapper
 * renders: body grafs first, then listicle entries, then a commerce block for articles, and last a
 * footer ad when meta is present. It changes the network objects in place, setting parent links
 * and listicle number fields on existing items, and it inserts new items: a companion Image after
 * each listicle webview and an Mrec after every third listicle entry.
 */
package com.torneren.android.feature_article_details.data

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.content.Article
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.FooterAd
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.Listicle
import com.elnefen.magnumapi.network.model.content.Mrec
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType

class ChildContentExtractor {
    fun buildChildContentList(parentContent: DetailContent): List<Content> {
        val contentList = mutableListOf<Content>()

        // Expanded gallery images take the gallery's place, so body order is kept.
        contentList.addAll(extractParagraphs(parentContent))

        if (parentContent is Listicle) {
            val listicleChildren = getListicleChildItems(parentContent)
            contentList.addAll(listicleChildren)
        }

        // Commerce is added only for Articles whose commerce media list is not empty.
        if (parentContent is Article) {
            val commerce = getCommerceContent(parentContent)
            commerce?.let {
                contentList.add(commerce)
            }
        }

        // The footer ad goes last and carries this same meta object.
        parentContent.meta?.let {
            contentList.add(buildFooterAd(it))
        }

        return contentList
    }

    // Galleries displayed as a list are expanded into their images
    private fun extractParagraphs(detailContent: DetailContent) =
        detailContent.grafs.makeSafe().flatMap {
            if (it is Gallery && it.display.equals("list")) getGalleryImages(it) else listOf(it)
        }

    /**
     * Returns null when commerce is missing or its media is empty, so no empty block is added; a
     * missing title becomes an empty string.
     */
    private fun getCommerceContent(article: Article): CommerceContent? {
        val commerce = article.commerce ?: return null
        val mediaList = commerce.media.makeSafe()
        if (mediaList.isEmpty()) return null

        return CommerceContent(
            title = commerce.title ?: "",
            media = mediaList
        )
    }

    private fun buildFooterAd(meta: Meta) =
        FooterAd().apply { this.meta = meta }

    /**
     * Entries that are not Image are dropped, and a null images list gives an empty result. Each
     * kept image gets the gallery as parent, which makes the mapper render it as a gallery item.
     */
    private fun getGalleryImages(gallery: Gallery): List<Image> {
        return gallery.images
            ?.filterIsInstance<Image>()
            ?.onEach {
                it.parent = gallery
            }
            ?: emptyList()
    }

    /**
     * index counts accepted entries only, so numbering and Mrec placement ignore filtered-out
     * items and inserted companions. For example, with 7 accepted entries, Mrecs follow the 3rd
     * and 6th, and a webview's companion Image comes before any Mrec added for that entry.
     */
    private fun getListicleChildItems(listicle: Listicle): List<Content> {
        val isCountdownListicle = listicle.countdown == 1
        val hideListicleNumber = listicle.hide_list_number == 1
        val acceptedContentTypes = setOf(
            ContentType.video,
            ContentType.livevideo,
            ContentType.image,
            ContentType.webview
        )
        val contentList = mutableListOf<Content>()

        listicle.items.makeSafe()
            .filter { acceptedContentTypes.contains(it.type) }
            .forEachIndexed { index, content ->
                val displayNumber = when (isCountdownListicle) {
                    // A countdown counts down from the number of accepted items. For example,
                    // with 5 items accepted, the numbers run 5, 4, 3, 2, 1.
                    true -> (listicle.items.makeSafe().count { acceptedContentTypes.contains(it.type) } - index)
                    false -> index + 1
                }
                // These fields are set before the webview check below, so the companion Image
                // copies the number just assigned.
                content.run {
                    listicle_item_number = displayNumber
                    listicle_hide_number = hideListicleNumber
                    parent = listicle
                }
                contentList.add(content)

                if (content.type == ContentType.webview) {
                    // A webview is followed by an Image that repeats its headline, caption and
                    // number, shown as the listicle entry's text.
                    contentList.add(
                        Image().apply {
                            parent = listicle
                            headline = content.headline
                            caption = content.caption
                            listicle_hide_number = content.listicle_hide_number
                            listicle_item_number = content.listicle_item_number
                        }
                    )
                }

                // add a mrec to the list every 3 items.
                if ((index + 1) % 3 == 0) {
                    contentList.add(Mrec())
                }
            }

        return contentList
    }
}
