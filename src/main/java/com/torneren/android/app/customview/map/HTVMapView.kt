/*
 * Hosts a Google MapView, drives its lifecycle by hand, and applies the camera, style and GeoJSON
 * markers from a GeoMap. initialize runs once until destroy, starting the MapView and requesting
 * the GoogleMap asynchronously. configure may run before or after the map arrives, because both it
 * and the async callback apply camera and style. Each of those steps does nothing while googleMap
 * or geoMap is still null. clear removes overlays and switches tiles off, and destroy stops the
 * view so initialize can run again.
 */
package com.torneren.android.app.customview.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.elnefen.magnumapi.network.model.GeoMap
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import torneren.android.feature_common.R

import org.json.JSONObject

import timber.log.Timber

/**
 * Wraps the google maps view and manages its configuration from a [GeoMap].
 */
class HTVMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mapView: MapView
    private var googleMap: GoogleMap? = null
    private var geoMap: GeoMap? = null
    /**
     * When false, dispatchTouchEvent reports every touch as unhandled, so none reaches the map.
     */
    var allowPanAndZoom = true
    var isInitialized: Boolean = false
        private set

    init {
        inflate(context, R.layout.view_google_map, this)
        mapView = findViewById(R.id.mapView)
    }

    fun initialize() {
        if (!isInitialized) {
            MapsInitializer.initialize(context.applicationContext)
            // A null bundle means no saved map state is restored. The view is then started and
            // resumed in that order so it can draw.
            mapView.onCreate(null)
            mapView.onStart()
            mapView.onResume()
            mapView.getMapAsync {
                googleMap = it
                googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
                centerCamera()
                setStyleAndGeoJSON()
            }
            // The flag is set before the async callback fires, so a second call while the map is
            // loading does nothing.
            isInitialized = true
        }
    }

    /**
     * Call when binding the view so map can be set to correct state.
     */
    fun configure(map: GeoMap) {
        this.geoMap = map
        setStyleAndGeoJSON()
        centerCamera()
    }

    fun clear() {
        googleMap?.let {
            it.clear()
            it.mapType = GoogleMap.MAP_TYPE_NONE
        }
    }

    fun destroy() {
        if (isInitialized) {
            mapView.onPause()
            mapView.onStop()
            mapView.onDestroy()
            isInitialized = false
        }
    }

    private fun centerCamera() {
        if (geoMap != null && googleMap != null) {
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        geoMap!!.center.latitude,
                        geoMap!!.center.longitude
                    ),
                    geoMap!!.zoom
                )
            )
        }
    }

    private fun setStyleAndGeoJSON() {
        val map = googleMap ?: return
        val geoMap = geoMap ?: return
        // setMapStyle reports whether the style JSON parsed, and a failure is only logged.
        val success = map.setMapStyle(MapStyleOptions(geoMap.style ?: ""))
        Timber.tag(LOG_TAG)
        Timber.d("parsing map style. success: $success")

        // Points in the GeoJSON get the map_marker drawable as their icon. JSONObject throws
        // JSONException on malformed text.
        geoMap.geoJSON?.let {
            val layer = GeoJsonLayer(map, JSONObject(it))
            layer.defaultPointStyle.icon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker)
            layer.addLayerToMap()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (allowPanAndZoom) {
            // Asking the parent not to intercept keeps drag and pinch gestures on the map instead
            // of letting a scrolling parent take them.
            parent?.requestDisallowInterceptTouchEvent(true)
            super.dispatchTouchEvent(ev)
        } else {
            return false
        }
    }
}
