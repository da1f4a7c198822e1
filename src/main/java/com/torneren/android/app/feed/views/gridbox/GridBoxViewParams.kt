package com.torneren.android.app.feed.views.gridbox

import com.elnefen.magnumapi.network.model.content.support.ImageStub

/**
 * A null iconResource hides the icon.
 */
data class GridBoxViewParams(
    val titleText: String,
    val brandingText: String,
    val imageStub: ImageStub?,
    val iconResource: Int?
)
