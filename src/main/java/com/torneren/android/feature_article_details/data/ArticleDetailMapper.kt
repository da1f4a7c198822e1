/*
 * Turns a DetailContent from the network model into the ContentDetails the article screen uses:
 * one ArticleHeader for the top-level item plus one ArticleContent per child. map builds the
 * header first, asks ChildContentExtractor for the ordered child list, then maps each child with
 * mapChildContent, passing the header along so rectangular ads can carry it. mapHeader picks a
 * map, gallery, image or video header from the item's map and top_media. Child mapping reads the
 * parent links and listicle numbers that the extractor sets on the content objects, so the
 * extractor must run before the children are mapped.
 */
package com.torneren.android.feature_article_details.data

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.content.Article
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.FooterAd
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Graf
import com.elnefen.magnumapi.network.model.content.HtmlContent
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.Listicle
import com.elnefen.magnumapi.network.model.content.LiveVideo
import com.elnefen.magnumapi.network.model.content.Mrec
import com.elnefen.magnumapi.network.model.content.Related
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.magnumapi.network.model.content.WebviewContent
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.utils.getURLWithProtocol
import com.torneren.android.feature_article_details.domain.model.ArticleCommerce
import com.torneren.android.feature_article_details.domain.model.ArticleContent
import com.torneren.android.feature_article_details.domain.model.ArticleEmbeddedMedia
import com.torneren.android.feature_article_details.domain.model.ArticleGalleryItem
import com.torneren.android.feature_article_details.domain.model.ArticleHeader
import com.torneren.android.feature_article_details.domain.model.ArticleImage
import com.torneren.android.feature_article_details.domain.model.ArticleListicleItem
import com.torneren.android.feature_article_details.domain.model.ArticleNativoAd
import com.torneren.android.feature_article_details.domain.model.ArticleParagraph
import com.torneren.android.feature_article_details.domain.model.ArticleRectangularAd
import com.torneren.android.feature_article_details.domain.model.ArticleRelatedContent
import com.torneren.android.feature_article_details.domain.model.ArticleWebContent
import com.torneren.android.feature_article_details.domain.model.ContentDetails
import com.torneren.android.feature_article_details.domain.model.GalleryHeader
import com.torneren.android.feature_article_details.domain.model.ImageHeader
import com.torneren.android.feature_article_details.domain.model.MapHeader
import com.torneren.android.feature_article_details.domain.model.VideoHeader

class ArticleDetailMapper(
    private val childContentExtractor: ChildContentExtractor
) {
    /**
     * The viciniEligibility flag reaches only the top-level header; nested Article and Listicle
     * children are mapped with it set to false. The child list keeps the extractor's order.
     */
    fun map(source: DetailContent, viciniEligibility: Boolean): ContentDetails {
        val mainHeader = mapHeader(source, viciniEligibility)
        // Must come before the children are mapped: the extractor sets parent,
        // listicle_item_number and listicle_hide_number on the items, and mapChildContent and the
        // listicle mappers read them.
        val content = childContentExtractor.buildChildContentList(source)

        return ContentDetails(
            detailContent = mainHeader,
            contentList = content.map { mapChildContent(it, mainHeader) }
        )
    }

    /**
     * Branches are tried top to bottom, so the specific types listed first win over the general
     * DetailContent branch near the end. Image and DetailContent children are split by their
     * parent link: a Listicle parent yields a listicle item, a Gallery parent (Image only) a
     * gallery item, anything else a plain image or embedded media. Any other type throws
     * IllegalStateException, which aborts the whole map call.
     */
    private fun mapChildContent(item: Content, parentHeader: ArticleHeader): ArticleContent = when (item) {
        is Article -> mapHeader(item, false)
        is Listicle -> mapHeader(item, false)
        is WebviewContent -> mapWebContent(item)
        is Graf -> mapParagraph(item)
        is HtmlContent -> mapParagraph(item)
        is Mrec -> mapRectangularAd(parentHeader)
        is CommerceContent -> mapCommerce(item)
        is FooterAd -> mapNativoAd(item)
        is Related -> mapRelatedContent(item)
        is Image -> when (item.parent) {
            is Listicle -> mapListicleItem(item)
            is Gallery -> mapGalleryItem(item)
            else -> mapImage(item)
        }
        is DetailContent -> when (item.parent) {
            is Listicle -> mapListicleItem(item)
            else -> mapEmbeddedMedia(item)
        }
        else -> throw IllegalStateException("Tried to map an invalid content: $item")
    }

    /**
     * A missing item title, link or image url becomes an empty string; the block title is taken as
     * is.
     */
    private fun mapCommerce(item: CommerceContent) =
        ArticleCommerce(
            title = item.title, items = item.media.map {
                ArticleCommerce.Item(
                    title = it.title ?: "",
                    linkUrl = it.link_url ?: "",
                    imgUrl = it.img?.url ?: ""
                )
            }
        )

    private fun mapHeader(item: DetailContent, viciniEligibilityEnabled: Boolean): ArticleHeader {
        return when {
            item.map != null -> mapMapHeader(item, item.map!!, viciniEligibilityEnabled)
            item is Gallery -> mapGalleryHeader(
                item,
                item,
                viciniEligibilityEnabled
            )
            item is Article && item.top_media is Gallery -> mapGalleryHeader(
                item,
                item.top_media as Gallery,
                viciniEligibilityEnabled
            )
            item is Article && item.top_media is Image -> mapImageHeader(
                item,
                (item.top_media as Image).copyright ?: "",
                viciniEligibilityEnabled
            )
            item is Article && item.top_media is DetailContent -> mapVideoHeader(
                item,
                item.top_media as DetailContent,
                viciniEligibilityEnabled
            )
            item is Article && item.top_media == null -> mapImageHeader(item, "", viciniEligibilityEnabled)
            else -> mapVideoHeader(item, item, viciniEligibilityEnabled)
        }
    }

    /**
     * All four header builders share the same field rules: null strings become empty, next_v2
     * passes through makeSafe, and pubDate is null when hide_display_date is set. The map header
     * is the only one without imageFields.
     */
    private fun mapMapHeader(item: DetailContent, geoMap: GeoMap, viciniEligibilityEnabled: Boolean) =
        MapHeader(
            coid = item.coid,
            meta = item.meta,
            nextContentCoids = item.next_v2.makeSafe(),
            type = item.type,
            section = item.section ?: "",
            subtype = item.work_type ?: "",
            title = item.title ?: "",
            subtitle = item.subtitle ?: "",
            viciniEligibilityEnabled = viciniEligibilityEnabled,
            brandingFields = item.branding,
            pubDate = if (item.hide_display_date) null else item.pub_date,
            authorFields = item.author,
            shareUrl = item.share_url ?: "",
            header = item.header,
            geoMap = geoMap
        )

    /**
     * gallery is the item itself for Gallery content and the Article's top_media otherwise; every
     * other field comes from item.
     */
    private fun mapGalleryHeader(item: DetailContent, gallery: Gallery, viciniEligibilityEnabled: Boolean) =
        GalleryHeader(
            coid = item.coid,
            meta = item.meta,
            nextContentCoids = item.next_v2.makeSafe(),
            type = item.type,
            section = item.section ?: "",
            subtype = item.work_type ?: "",
            title = item.title ?: "",
            subtitle = item.subtitle ?: "",
            viciniEligibilityEnabled = viciniEligibilityEnabled,
            brandingFields = item.branding,
            pubDate = if (item.hide_display_date) null else item.pub_date,
            authorFields = item.author,
            imageFields = item.image,
            shareUrl = item.share_url ?: "",
            header = item.header,
            galleryFields = gallery
        )

    /**
     * topImageCopyright is resolved by mapHeader, so this builder never reads top_media.
     */
    private fun mapImageHeader(
        item: DetailContent,
        topImageCopyright: String,
        viciniEligibilityEnabled: Boolean
    ) =
        ImageHeader(
            coid = item.coid,
            meta = item.meta,
            nextContentCoids = item.next_v2.makeSafe(),
            type = item.type,
            section = item.section ?: "",
            subtype = item.work_type ?: "",
            title = item.title ?: "",
            subtitle = item.subtitle ?: "",
            viciniEligibilityEnabled = viciniEligibilityEnabled,
            brandingFields = item.branding,
            pubDate = if (item.hide_display_date) null else item.pub_date,
            authorFields = item.author,
            imageFields = item.image,
            shareUrl = item.share_url ?: "",
            header = item.header,
            topImageRights = topImageCopyright
        )

    /**
     * articleContent supplies every header field; videoContent may be the same object as
     * articleContent when mapHeader falls through to its last case.
     */
    private fun mapVideoHeader(
        articleContent: DetailContent,
        videoContent: DetailContent,
        viciniEligibilityEnabled: Boolean
    ) =
        VideoHeader(
            coid = articleContent.coid,
            meta = articleContent.meta,
            nextContentCoids = articleContent.next_v2.makeSafe(),
            type = articleContent.type,
            section = articleContent.section ?: "",
            subtype = articleContent.work_type ?: "",
            title = articleContent.title ?: "",
            subtitle = articleContent.subtitle ?: "",
            viciniEligibilityEnabled = viciniEligibilityEnabled,
            brandingFields = articleContent.branding,
            pubDate = if (articleContent.hide_display_date) null else articleContent.pub_date,
            authorFields = articleContent.author,
            imageFields = articleContent.image,
            shareUrl = articleContent.share_url ?: "",
            header = articleContent.header,
            videoContent = videoContent
        )

    /**
     * The section comes from the meta the extractor attached; without meta.ad_cat it is empty.
     */
    private fun mapNativoAd(item: FooterAd) =
        ArticleNativoAd(
            section = item.meta?.ad_cat ?: ""
        )

    /**
     * Images are the values of the crops map, run through makeSafe so a null crops is handled.
     * Unlike the listicle mapper, the slide link is used unchanged.
     */
    private fun mapImage(item: Image) =
        ArticleImage(
            images = item.crops?.values.makeSafe(),
            altText = item.alt_text ?: "",
            caption = item.caption ?: "",
            copyright = item.copyright ?: "",
            slideImageLinkTitle = item.slide_image_link_title ?: "",
            slideImageLinkUrl = item.slide_image_link ?: ""
        )

    /**
     * Used for an Image whose parent is a Listicle, including the companion Image the extractor
     * adds after each listicle webview. The assigned number becomes text, e.g. 3 becomes "3", or
     * null when the listicle hides numbers. Caption falls back to dek, and only here is the slide
     * link passed through getURLWithProtocol.
     */
    private fun mapListicleItem(item: Image) =
        ArticleListicleItem(
            listicleItemNumber = if (item.listicle_hide_number) null else item.listicle_item_number.toString(),
            title = item.headline ?: "",
            caption = item.caption ?: item.dek ?: "",
            images = item.crops?.values.makeSafe(),
            rights = item.copyright ?: "",
            videoContent = null,
            slideImageLinkTitle = item.slide_image_link_title ?: "",
            slideImageLinkUrl = getURLWithProtocol(item.slide_image_link ?: "")
        )

    /**
     * Used for non-Image DetailContent whose parent is a Listicle: the item itself becomes
     * videoContent, images come from its own image's crops, and rights and slide link fields stay
     * empty.
     */
    private fun mapListicleItem(item: DetailContent) =
        ArticleListicleItem(
            listicleItemNumber = if (item.listicle_hide_number) null else item.listicle_item_number.toString(),
            title = item.headline ?: "",
            caption = item.caption ?: item.dek ?: "",
            images = item.image?.crops?.values.makeSafe(),
            rights = "",
            videoContent = item,
            slideImageLinkTitle = "",
            slideImageLinkUrl = ""
        )

    /**
     * Used for Images whose parent is a Gallery, such as those the extractor expands from
     * list-displayed galleries.
     */
    private fun mapGalleryItem(item: Image) =
        ArticleGalleryItem(
            images = item.crops?.values.makeSafe(),
            title = item.headline ?: "",
            caption = item.caption ?: "",
            slideImageLinkTitle = item.slide_image_link_title ?: "",
            slideImageLinkUrl = item.slide_image_link ?: ""
        )

    /**
     * Only Gallery content is tagged GALLERY; every other type is tagged VIDEO. The title serves
     * as the caption.
     */
    private fun mapEmbeddedMedia(item: DetailContent) =
        ArticleEmbeddedMedia(
            source = item,
            caption = item.title ?: "",
            image = item.image,
            mediaType = when (item) {
                is Gallery -> ArticleEmbeddedMedia.EmbeddedMediaType.GALLERY
                is Video, is LiveVideo -> ArticleEmbeddedMedia.EmbeddedMediaType.VIDEO
                else -> ArticleEmbeddedMedia.EmbeddedMediaType.VIDEO
            }
        )

    /**
     * The ad holds the top-level header built in map, not the header of any child.
     */
    private fun mapRectangularAd(parentHeader: ArticleHeader) =
        ArticleRectangularAd(parentHeader)

    /**
     * The play icon is shown only when related_type is ContentType.video.
     */
    private fun mapRelatedContent(item: Related) =
        ArticleRelatedContent(
            title = item.title ?: "",
            imageStub = item.image,
            showPlayIcon = item.related_type == ContentType.video,
            coid = item.coid,
            contentType = item.related_type
        )

    private fun mapParagraph(graf: Graf) =
        ArticleParagraph(graf.text ?: "")

    /**
     * HtmlContent becomes a paragraph whose text is its title, with its url passed alongside.
     */
    private fun mapParagraph(html: HtmlContent) =
        ArticleParagraph(html.title ?: "", html.url)

    /**
     * isListicle depends on the parent link the extractor sets on listicle items.
     */
    private fun mapWebContent(item: WebviewContent) =
        ArticleWebContent(item.html ?: "", isListicle = item.parent is Listicle)


}
