package com.torneren.android.app.feed.views.utilitymap.marker

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class MapMarkersHelper(private val store: MapMarkerBitmapStore) {

    /**
     * Replaces every pin on the map with one per item. The bitmaps are got off the main thread;
     * the map itself is only touched on it.
     */
    suspend fun drawMarkers(
        items: List<UtilityMapItem>,
        googleMap: GoogleMap,
        onClick: (UtilityMapItem) -> Unit
    ) {
        val bitmaps = items.map { store.getMarkerBitmap(MapIconCategory(it.category.id, it.category.icon)) }
        coroutineContext.ensureActive()
        withContext(Dispatchers.Main) {
            googleMap.clear()
            items.forEachIndexed { index, item ->
                googleMap.addMarker(
                    MarkerOptions()
                        .position(LatLng(item.location.latitude, item.location.longitude))
                        .title(item.title)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmaps[index]))
                )?.tag = item
            }
            googleMap.setOnMarkerClickListener { marker ->
                (marker.tag as? UtilityMapItem)?.let(onClick)
                // Handled here, so the map neither centres on the pin nor opens its info window.
                true
            }
        }
    }
}
