package com.torneren.android.app.utils

import android.util.Patterns
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.SectionUnit

object DataUtils {
    private val ZIP_REGEX = Regex("^\\d{5}$")

    /** A US five-digit zip code. */
    fun isZipValid(zip: String?): Boolean = zip != null && ZIP_REGEX.matches(zip)

    fun isEmailValid(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /**
     * The feed list shows one unit per row: each section becomes its header row followed by its
     * own units, nested sections included.
     */
    fun flattenSections(units: List<FeedUnit>): List<FeedUnit> = units.flatMap { unit ->
        if (unit is SectionUnit) listOf(unit) + flattenSections(unit.units.orEmpty()) else listOf(unit)
    }
}
