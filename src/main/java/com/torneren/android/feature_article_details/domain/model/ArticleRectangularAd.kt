package com.torneren.android.feature_article_details.domain.model

/** An MREC ad slot, targeted with the meta of the story it sits in. */
data class ArticleRectangularAd(val parentHeader: ArticleHeader) : ArticleContent
