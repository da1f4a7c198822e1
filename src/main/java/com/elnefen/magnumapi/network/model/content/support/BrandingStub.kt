package com.elnefen.magnumapi.network.model.content.support

import java.io.Serializable

/** Sponsor or partner label of a story, with its logo for light and dark backgrounds. */
data class BrandingStub(
    val text: String? = null,
    val logo: String? = null,
    val logo_white: String? = null
) : Serializable
