package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.elnefen.magnumapi.network.model.content.support.BrandingStub
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import java.util.Date

/** A story topped by a video (or live video) that plays in the floating player. */
class VideoHeader(
    coid: Int, meta: Meta?, nextContentCoids: List<Int>, type: ContentType?, section: String,
    subtype: String, title: String, subtitle: String, viciniEligibilityEnabled: Boolean,
    brandingFields: BrandingStub?, pubDate: Date?, authorFields: AuthorStub?, shareUrl: String,
    header: String?,
    val imageFields: Image?,
    val videoContent: DetailContent
) : ArticleHeader(
    coid, meta, nextContentCoids, type, section, subtype, title, subtitle,
    viciniEligibilityEnabled, brandingFields, pubDate, authorFields, shareUrl, header
)
