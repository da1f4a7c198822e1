/*
 * Holds one map entry's position, display text, image, share data and category as an immutable
 * value that implements Serializable.
 */
package com.torneren.android.app.feed.views.utilitymap.model

import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.data.GeoPoint
import java.io.Serializable

/**
 * UtilityMapState.selectedItemContentId refers to an item by its contentId.
 */
data class UtilityMapItem(
  val title: String,
  val location: GeoPoint,
  val distance: String,
  val timestamp: String,
  val shareUrl: String,
  val shareType: String?,
  val image: ImageStub?,
  val contentId: Int,
  val category: UtilityMapCategory,
  val developing: Boolean,
) : Serializable
