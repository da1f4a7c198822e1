package com.torneren.android.feature_author_details.data

import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.torneren.android.feature_author_details.domain.AuthorDetails

class AuthorDetailsMapper {
    /** A full profile; the author's title is their role. Stories without media can't be shown. */
    fun map(author: Author, stories: List<StoryUnit>) = AuthorDetails(
        uuid = author.uuid,
        name = author.name.orEmpty(),
        title = author.title.orEmpty(),
        bio = author.bio.orEmpty(),
        credentials = author.credentials.orEmpty(),
        image = author.img,
        email = author.email.orEmpty(),
        facebook = author.facebook.orEmpty(),
        twitter = author.twitter.orEmpty(),
        stories = stories.filter { it.media != null }
    )

    /** What a story byline knows of its author, shown until (or instead of) the full profile. */
    fun map(stub: AuthorStub) = AuthorDetails(
        uuid = stub.uuid,
        name = stub.name.orEmpty(),
        title = stub.title.orEmpty(),
        bio = "",
        credentials = "",
        image = stub.img,
        email = "",
        facebook = "",
        twitter = ""
    )
}
