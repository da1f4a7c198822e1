package com.torneren.android.app.feed.views.utilitymap.model

import com.elnefen.magnumapi.network.model.data.GeoPoint
import java.io.Serializable

/**
 * The var flags count in equals and hashCode, so changing one changes equality.
 * selectedItemContentId has no default, so callers must always pass it.
 */
data class UtilityMapState(
  val identifier: String,
  val mapItems: List<UtilityMapItem>,
  val categories: List<UtilityMapCategory>,
  /** The center of the map. */
  val mapCenter: GeoPoint?,
  val zoom: Float? = null,
  val showDefaultLocation: Boolean = false,
  /** The content ID of the [UtilityMapItem] that is selected, if any. */
  val selectedItemContentId: Int?,
  var isCameraAtUserLocation: Boolean = false,
  var showSearchButton: Boolean = false,
  var isLocationButtonEnabled: Boolean = true,
  var locationHasBeenAsked: Boolean = false,
  var isUpdatingContent: Boolean = false,
) : Serializable
