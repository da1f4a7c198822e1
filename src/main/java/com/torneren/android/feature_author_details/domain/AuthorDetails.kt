package com.torneren.android.feature_author_details.domain

import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.unit.StoryUnit

/** An author's profile and stories; a profile built from a byline alone has no stories. */
data class AuthorDetails(
    val uuid: String?,
    val name: String,
    val title: String,
    val bio: String,
    val credentials: String,
    val image: Image?,
    val email: String,
    val facebook: String,
    val twitter: String,
    val stories: List<StoryUnit> = emptyList()
)
