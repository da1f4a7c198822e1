package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.elnefen.magnumapi.network.model.type.UnitType
import java.io.Serializable

/** A block of a feed; [type] picks its subclass when read and its view when shown. */
open class FeedUnit(var type: UnitType? = null) : Serializable {
    var style: SectionStyle? = null
}
