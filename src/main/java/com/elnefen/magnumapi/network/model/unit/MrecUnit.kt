package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

/** Place for a medium rectangle ad. */
class MrecUnit : FeedUnit(UnitType.mrec)
