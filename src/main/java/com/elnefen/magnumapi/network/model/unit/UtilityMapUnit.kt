package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

/** The utility map; [tag] is set by the app to find this unit's view again. */
class UtilityMapUnit : FeedUnit(UnitType.utility_map) {
    var tag: String? = null
}
