package com.torneren.android.feature_article_details.ui

import com.torneren.android.feature_article_details.domain.model.ArticleHeader

/** The story at the top of the screen is now the one under header. */
class OnFirstVisibleContentChangedEvent(val header: ArticleHeader)
