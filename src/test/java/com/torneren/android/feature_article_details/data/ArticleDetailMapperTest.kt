/*
 * Tests ArticleDetailMapper on content parsed from inline JSON with AppGson's custom Gson. kinds
 * reduces the mapped content list to one short label per item, so a whole layout is compared as
 * one list. A listicle entry shows as number and title, an embed as its media type, anything else
 * as its class name without the Article prefix. The tests check listicle countdown numbering and
 * ad placement, and how an article's grafs, galleries, related items, embeds and commerce become
 * items.
 */
package com.torneren.android.feature_article_details.data

import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.torneren.android.feature_article_details.domain.model.ArticleEmbeddedMedia
import com.torneren.android.feature_article_details.domain.model.ArticleHeader
import com.torneren.android.feature_article_details.domain.model.ArticleListicleItem
import com.torneren.android.feature_article_details.domain.model.ArticleParagraph
import com.torneren.android.feature_article_details.domain.model.ArticleRelatedContent
import com.torneren.android.feature_article_details.domain.model.ContentDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ArticleDetailMapperTest {
    private val mapper = ArticleDetailMapper(ChildContentExtractor())

    /**
     * The cast fails unless the parsed content is a DetailContent.
     */
    private fun map(json: String) = mapper.map(AppGson.CUSTOM.fromJson(json, Content::class.java) as DetailContent, true)

    /** Each item by kind; a listicle entry by its number and title, an embed by its media type. */
    private fun ContentDetails.kinds() = contentList.map {
        when (it) {
            is ArticleListicleItem -> "${it.listicleItemNumber} ${it.title}"
            is ArticleEmbeddedMedia -> it.mediaType.name
            else -> it.javaClass.simpleName.removePrefix("Article")
        }
    }

    @Test
    fun `a countdown listicle numbers the items it shows down to 1, with an MREC after every third and the footer ad last`() {
        val details = map(
            """{"type":"listicle","countdown":1,"meta":{},"grafs":[{"type":"graf","text":"Intro"}],"items":[
            {"type":"image","headline":"A"},{"type":"link","title":"Not shown"},{"type":"webview","html":"<b>B</b>","headline":"B"},
            {"type":"image","headline":"C"},{"type":"video","coid":5,"headline":"D"}]}"""
        )
        // The link entry is not shown, so four entries remain, numbered 4 down to 1. The webview
        // also adds a WebContent item before entry 3. The RectangularAd follows the third shown
        // entry, and NativoAd ends the list.
        assertEquals(listOf("Paragraph", "4 A", "WebContent", "3 B", "2 C", "RectangularAd", "1 D", "NativoAd"), details.kinds())
        // Index 6 is entry 1 D, which keeps its video's coid.
        assertEquals(5, (details.contentList[6] as ArticleListicleItem).videoContent?.coid)
        // The header is an ImageHeader even with empty meta.
        assertEquals("ImageHeader", details.detailContent.javaClass.simpleName)
    }

    @Test
    fun `an article's body keeps its order, opens a list gallery into its photos and ends with commerce and the footer ad`() {
        val details = map(
            """{"type":"article","meta":{},"grafs":[{"type":"graf","text":"One"},{"type":"html","title":"Agenda","url":"u"},
            {"type":"image"},{"type":"gallery","display":"list","images":[{"type":"image"},{"type":"video"},{"type":"image"}]},
            {"type":"gallery"},{"type":"video"},{"type":"related","coid":9,"related_type":"video"},{"type":"mrec"},
            {"type":"webview","html":"x"},{"type":"article","coid":8,"title":"Nested"}],
            "commerce":{"title":"Shop","media":[{"title":"Radio","link_url":"l"}]}}"""
        )
        // The titled html graf becomes a second Paragraph. The list gallery opens into two
        // GalleryItem entries, its video dropped. A gallery without a display stays one GALLERY
        // embed. The nested article becomes the ImageHeader at index 10. Commerce and NativoAd
        // close the list.
        assertEquals(
            listOf("Paragraph", "Paragraph", "Image", "GalleryItem", "GalleryItem", "GALLERY", "VIDEO", "RelatedContent",
                "RectangularAd", "WebContent", "ImageHeader", "Commerce", "NativoAd"),
            details.kinds()
        )
        // The html graf's url is kept on its paragraph.
        assertEquals("u", (details.contentList[1] as ArticleParagraph).url)
        // related_type video gives the play icon.
        assertTrue((details.contentList[7] as ArticleRelatedContent).showPlayIcon)
        // Only the story's own header offers the map of its places.
        assertTrue(details.detailContent.showViciniEligibility && !(details.contentList[10] as ArticleHeader).showViciniEligibility)
    }
}
