package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.support.ImageStub

/**
 * One numbered entry of a listicle; listicleItemNumber is null when the numbers are hidden and
 * videoContent is set when the entry is a video.
 */
data class ArticleListicleItem(
    val listicleItemNumber: String?,
    val title: String,
    val caption: String,
    val images: Collection<ImageStub>,
    val rights: String,
    val videoContent: DetailContent?,
    val slideImageLinkTitle: String,
    val slideImageLinkUrl: String
) : ArticleContent
