// Stands in for the ad SDK's server (/ads/clientErrorLogging): stores the error reports the SDK
// posts (GET lists them) with the cookies they came with, and gives each new client a session cookie.
package stubserver

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class AdSdk {
    private val reports = CopyOnWriteArrayList<Map<String, Any?>>()

    fun handle(r: Req): Resp {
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
