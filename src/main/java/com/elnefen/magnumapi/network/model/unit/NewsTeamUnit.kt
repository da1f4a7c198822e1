/*
 * Feed unit pairing a title with a list of author stubs.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.AuthorStub

data class NewsTeamUnit(
    val title: String,
    val team: List<AuthorStub>
) : FeedUnit()
