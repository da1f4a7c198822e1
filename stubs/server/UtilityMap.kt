// Stands in for the utility map's query handler (/vicini/query): the stories that have a place
// (stubs/data/content.json), filtered by category and by distance from the asked location within
// the radius (in metres, as the app compares it with its own distances); with display_id it answers
// whether that story is near enough to the user.
package stubserver

object UtilityMap {
    fun handle(r: Req): Resp {
        if (r.path != listOf("query")) return notFound("query handler route")
        if (r.q("station") != null && r.q("station") != Store.station.station) return json(mapOf("error" to "unknown station ${r.q("station")}"), 404)
        val vicini = Store.station.config["vicini"].asJsonObject
        val default = vicini["default_location"].asJsonObject
        val userLat = r.q("lat")?.toDoubleOrNull()
        val userLon = r.q("lon")?.toDoubleOrNull()
        val isDefault = userLat == null || userLon == null
        val lat = if (isDefault) default["latitude"].asDouble else userLat!!
        val lon = if (isDefault) default["longitude"].asDouble else userLon!!
        val radius = (r.q("radius")?.toDoubleOrNull() ?: vicini["radius"].asDouble) / METRES_PER_MILE

        r.q("display_id")?.let { id ->
            val place = id.toIntOrNull()?.let(Store::story)?.place
            return json(mapOf("data" to mapOf("eligible" to (place != null && miles(lat, lon, place.lat, place.lon) <= radius))))
        }
        val categories = r.q("categories")?.split(',')?.map { it.trim() }?.toSet()
        val found = Store.stories.mapNotNull { s -> s.place?.let { s to miles(lat, lon, it.lat, it.lon) } }
            .filter { (s, distance) -> distance <= radius && (categories == null || s.place!!.category in categories) }
        val sorted = if (r.q("sort") == "date") found.sortedBy { it.first.hours } else found.sortedBy { it.second }
        val items = sorted.take(r.q("max")?.toIntOrNull() ?: sorted.size).map { (s, distance) ->
            mapOf(
                "coid" to s.coid, "title" to s.title, "category" to s.place!!.category, "latitude" to s.place.lat, "longitude" to s.place.lon,
                "distance" to String.format(java.util.Locale.US, "%.1f mi", distance), "timestamp" to ago(s.hours),
                "share_url" to Store.shareUrl(s), "share_type" to s.type, "image" to Store.imageStub("s${s.coid}", 320, s.title),
                "developing" to (s.place.developing ?: false)
            )
        }
        return json(mapOf("data" to mapOf("items" to items, "is_default_location" to isDefault)))
    }

    private const val METRES_PER_MILE = 1609.344

    private fun ago(hours: Double) = when {
        hours < 1.0 / 60 -> "Just now"
        hours < 1 -> "${(hours * 60).toInt()} min ago"
        hours < 2 -> "1 hour ago"
        hours < 24 -> "${hours.toInt()} hours ago"
        hours < 48 -> "Yesterday"
        else -> "${(hours / 24).toInt()} days ago"
    }
}
