// Stand-in for kgeohash's com.fonfon.kgeohash.GeoHash (the library is not served here), with real
// geohash encoding.
package com.fonfon.kgeohash

import android.location.Location

/**
 * The geohash of a location in [charsCount] base-32 characters: longitude and latitude bits are
 * interleaved, longitude first, each halving its range.
 */
class GeoHash(location: Location, charsCount: Int) {

    private val hash: String

    init {
        require(charsCount in 1..12) { "charsCount must be between 1 and 12" }
        val latRange = doubleArrayOf(-90.0, 90.0)
        val lonRange = doubleArrayOf(-180.0, 180.0)
        val builder = StringBuilder()
        var isLon = true
        var bits = 0
        var ch = 0
        while (builder.length < charsCount) {
            val range = if (isLon) lonRange else latRange
            val value = if (isLon) location.longitude else location.latitude
            val mid = (range[0] + range[1]) / 2
            ch = ch shl 1
            if (value >= mid) {
                ch = ch or 1
                range[0] = mid
            } else {
                range[1] = mid
            }
            isLon = !isLon
            if (++bits == 5) {
                builder.append(BASE32[ch])
                bits = 0
                ch = 0
            }
        }
        hash = builder.toString()
    }

    override fun toString(): String = hash

    companion object {
        private const val BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"
    }
}
