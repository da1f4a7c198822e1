// Stands in for TWC's push subscription service (POST register / unregister under /twc/): the
// lightning and precipitation products each device push token is subscribed to, kept in memory.
package stubserver

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

class Twc {
    /** Per push token: product ("lightning", "precip") -> the location it watches. */
    private val subscriptions = ConcurrentHashMap<String, MutableMap<String, Pair<Double, Double>>>()

    fun handle(r: Req): Resp {
        val action = r.path.firstOrNull()
        // GET subscriptions/{token} shows what a device is subscribed to.
        if (r.method == "GET" && action == "subscriptions") {
            return json(subscriptions[r.path.getOrNull(1)].orEmpty().map { (product, at) -> mapOf("product" to product, "latitude" to at.first, "longitude" to at.second) })
        }
        if (r.method != "POST" || action !in setOf("register", "unregister")) return notFound("subscriptions route")
        val body = runCatching { gson.fromJson(r.body, JsonObject::class.java) }.getOrNull() ?: return json(mapOf("error" to "JSON body expected"), 400)
        val product = body["product"]?.asString?.takeIf { it in setOf("lightning", "precip") }
        val token = body["token"]?.asString
        if (product == null || token.isNullOrBlank()) return json(mapOf("error" to "product and token required"), 400)
        if (action == "unregister") {
            val removed = subscriptions[token]?.remove(product) != null
            return json(mapOf("token" to token, "product" to product, "status" to if (removed) "unregistered" else "not registered"))
        }
        val latitude = body["latitude"]?.asDouble
        val longitude = body["longitude"]?.asDouble
        if (latitude == null || longitude == null) return json(mapOf("error" to "latitude and longitude required"), 400)
        subscriptions.getOrPut(token) { ConcurrentHashMap() }[product] = latitude to longitude
        return json(mapOf("token" to token, "product" to product, "status" to "registered"), 201)
    }
}
