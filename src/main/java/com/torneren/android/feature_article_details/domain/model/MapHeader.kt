package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.elnefen.magnumapi.network.model.content.support.BrandingStub
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import java.util.Date

/** A story whose top media is a map. */
class MapHeader(
    coid: Int, meta: Meta?, nextContentCoids: List<Int>, type: ContentType?, section: String,
    subtype: String, title: String, subtitle: String, viciniEligibilityEnabled: Boolean,
    brandingFields: BrandingStub?, pubDate: Date?, authorFields: AuthorStub?, shareUrl: String,
    header: String?,
    val geoMap: GeoMap
) : ArticleHeader(
    coid, meta, nextContentCoids, type, section, subtype, title, subtitle,
    viciniEligibilityEnabled, brandingFields, pubDate, authorFields, shareUrl, header
)
