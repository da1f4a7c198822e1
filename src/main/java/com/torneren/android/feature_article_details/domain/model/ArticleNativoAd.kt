package com.torneren.android.feature_article_details.domain.model

/** The sponsored-content slot at the foot of a story; section is the story's ad category. */
data class ArticleNativoAd(val section: String) : ArticleContent
