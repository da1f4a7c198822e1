package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.support.ImageStub

/** One image of a gallery shown as a list in the body. */
data class ArticleGalleryItem(
    val images: Collection<ImageStub>,
    val title: String,
    val caption: String,
    val slideImageLinkTitle: String,
    val slideImageLinkUrl: String
) : ArticleContent
