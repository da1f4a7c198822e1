package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.elnefen.magnumapi.network.model.content.support.BrandingStub
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import java.util.Date

/**
 * The top of one story in the list. Built with the content's field names (ArticleDetailMapper)
 * and read under the names the header view shows them by.
 */
abstract class ArticleHeader(
    val coid: Int,
    val meta: Meta?,
    val nextContentCoids: List<Int>,
    val type: ContentType?,
    val section: String,
    subtype: String,
    title: String,
    val subtitle: String,
    viciniEligibilityEnabled: Boolean,
    brandingFields: BrandingStub?,
    pubDate: Date?,
    authorFields: AuthorStub?,
    val shareUrl: String,
    val header: String?
) : ArticleContent {
    val workType: String = subtype
    val articleTitle: String = title
    val showViciniEligibility: Boolean = viciniEligibilityEnabled
    val branding: BrandingStub? = brandingFields
    val publicationDate: Date? = pubDate
    val author: AuthorStub? = authorFields
}
