/*
 * Section-typed feed unit holding optional, mutable title and child units.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

data class SectionUnit(
    var title: String? = null,
    var units: List<FeedUnit>? = null
) : FeedUnit(UnitType.section)
