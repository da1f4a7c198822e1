package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.elnefen.magnumapi.network.model.content.support.BrandingStub
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import java.util.Date

/** A gallery, or a story whose top media is a gallery that opens from the header. */
class GalleryHeader(
    coid: Int, meta: Meta?, nextContentCoids: List<Int>, type: ContentType?, section: String,
    subtype: String, title: String, subtitle: String, viciniEligibilityEnabled: Boolean,
    brandingFields: BrandingStub?, pubDate: Date?, authorFields: AuthorStub?, shareUrl: String,
    header: String?,
    val imageFields: Image?,
    val galleryFields: Gallery
) : ArticleHeader(
    coid, meta, nextContentCoids, type, section, subtype, title, subtitle,
    viciniEligibilityEnabled, brandingFields, pubDate, authorFields, shareUrl, header
)
