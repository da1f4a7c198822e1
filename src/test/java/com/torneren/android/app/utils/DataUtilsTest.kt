/*
 * Checks DataUtils: flattenSections turns sections into a header row followed by their units,
 * recursing into nested sections. isEmailValid accepts addresses with a name, an at sign and a
 * dotted domain.
 */
package com.torneren.android.app.utils

import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.SectionUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DataUtilsTest {

    @Test
    fun `a section becomes its header row followed by its own units, nested sections too`() {
        val (a, b, c, d) = List(4) { FeedUnit(UnitType.story) }
        val inner = SectionUnit("Inner", listOf(c))
        val outer = SectionUnit("Outer", listOf(b, inner))
        val empty = SectionUnit("Empty", null)
        // Each section stays in place as its own header row. Inner appears between b and c, and a
        // section with null units is only its header.
        assertEquals(listOf(a, outer, b, inner, c, empty, d), DataUtils.flattenSections(listOf(a, outer, empty, d)))
    }

    @Test
    fun `an e-mail address needs a name, an at sign and a dotted domain`() {
        assertTrue(DataUtils.isEmailValid("reader@example.com"))
        // Leading and trailing spaces, dots and plus signs in the name, and several domain levels
        // are all accepted.
        assertTrue(DataUtils.isEmailValid(" first.last+news@mail.example.co.uk "))
        // Null, blank, missing parts, an undotted domain and an inner space are each rejected; the
        // failing value is the message.
        listOf(null, "", " ", "reader", "reader@", "@example.com", "reader@example", "read er@example.com").forEach {
            assertFalse(it, DataUtils.isEmailValid(it))
        }
    }
}
