package com.torneren.android.feature_article_details.ui

import com.torneren.android.feature_article_details.domain.model.ArticleHeader

/** A story header, at list position index, has scrolled up to the top of the screen. */
class OnHeaderReachedTheTopEvent(val index: Int, val header: ArticleHeader)
