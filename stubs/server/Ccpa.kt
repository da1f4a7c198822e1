// Stands in for the station's CCPA cloud function (/ccpa/dp?deviceId=: {"dp": 1} once that device
// opted out of sale) and its "do not sell" page (/ccpa/optout; the app opens it with its device id
// as "coreappand"), where a device opts out or back in.
package stubserver

import java.util.concurrent.ConcurrentHashMap

class Ccpa {
    private val optedOut = ConcurrentHashMap<String, Int>()

    fun handle(r: Req): Resp {
        val deviceId = r.q("deviceId")
        return when (r.path.firstOrNull()) {
            "dp" -> deviceId?.let { json(mapOf("dp" to (optedOut[it] ?: 0))) } ?: json(mapOf("error" to "deviceId required"), 400)
            "optout" -> {
                val text = if (deviceId == null) {
                    """<p>Enter the device id shown in the app's settings to opt out of the sale or sharing of your personal information.</p>
                      |<form><input name="deviceId" value="${r.q("coreappand").orEmpty()}"><button name="dp" value="1">Do not sell or share</button><button name="dp" value="0">Allow</button></form>""".trimMargin()
                } else {
                    optedOut[deviceId] = if (r.q("dp") == "0") 0 else 1
                    if (optedOut[deviceId] == 1) "<p>Your choice is saved: your information will not be sold or shared.</p>" else "<p>Your choice is saved: you allowed the sharing of your information.</p>"
                }
                Resp(200, "<html><body><h1>${Store.station.brand} privacy choices</h1>$text</body></html>", "text/html; charset=utf-8")
            }
            else -> notFound("ccpa route")
        }
    }
}
