package com.elnefen.utilitymap.data.model

/**
 * The eligibility answer for one story; every field defaults to null.
 */
data class ViciniEligibilityResponse(
    val data: Data? = null
) {
    data class Data(
        val eligible: Boolean? = null
    )
}
