package com.torneren.android.feature_article_details.data

import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.support.MediaStub

/**
 * An article's commerce block as one child of the article, so it takes its place in the body
 * list like any other content.
 */
class CommerceContent(
    override val title: String,
    val media: List<MediaStub>
) : Content()
