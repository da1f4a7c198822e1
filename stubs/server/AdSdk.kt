// Stands in for the ad SDK's server (/ads/clientErrorLogging): stores the error reports the SDK
// posts (GET lists them) with the cookies they came with, and gives each new client a session cookie;
// answers the SDK's native ad requests (/ads/request, data in ads.json) and counts their clicks
// (/ads/click; without "ad" it lists them); and for the video ad server (/ads/vast), which has no
// ads to give.
package stubserver

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class AdSdk {
    private val reports = CopyOnWriteArrayList<Map<String, Any?>>()
    private val clicks = CopyOnWriteArrayList<String>()
    private val ads = readData("ads.json", JsonObject::class.java)["ads"].asJsonArray.map { it.asJsonObject }

    fun handle(r: Req): Resp {
        // An empty VAST answer: no fill.
        if (r.path == listOf("vast")) return Resp(200, "<VAST version=\"3.0\"/>", "application/xml")
        if (r.path == listOf("click")) return json(clicks.apply { r.q("ad")?.let(::add) })
        if (r.path == listOf("request")) {
            val section = runCatching { gson.fromJson(r.body, JsonObject::class.java)["section"].asString }.getOrNull()
                ?: return json(mapOf("error" to "section expected"), 400)
            val ad = ads.firstOrNull { ad -> ad["sections"].asJsonArray.any { section == it.asString || section.startsWith("${it.asString}-") } }
            return json(mapOf("ad" to ad?.deepCopy()?.apply {
                remove("sections")
                addProperty("date", System.currentTimeMillis() - (remove("hours").asDouble * 3_600_000).toLong())
            }))
        }
        if (r.path != listOf("clientErrorLogging")) return notFound("ad server route")
        if (r.method == "GET") return json(reports)
        val cookies = r.headers.getFirst("Cookie").orEmpty().split(';').map { it.trim() }.filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        val report = runCatching { gson.fromJson(r.body, JsonObject::class.java) }.getOrNull() ?: return json(mapOf("error" to "JSON body expected"), 400)
        val session = cookies["ntv_session"] ?: UUID.randomUUID().toString()
        reports += mapOf("sdk" to r.q("ntv_sdk"), "visitor" to cookies["visitor"], "session" to session, "report" to report)
        val setCookie = if ("ntv_session" in cookies) emptyMap() else mapOf("Set-Cookie" to "ntv_session=$session; Path=/; Max-Age=86400")
        return Resp(200, gson.toJson(mapOf("stored" to reports.size)), headers = setCookie)
    }
}
