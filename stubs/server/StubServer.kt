// Stands in for every server the app talks to (content API, weather, TWC subscriptions, utility
// map query handler, zippy, DialogFlow, CCPA cloud function, e-mail click links, CREAM, the ad
// SDK's endpoints): one HTTP server on a free localhost port, each service under its own path
// prefix, its data read from the class path under stubs/.
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

/** A request as the handlers see it: [path] holds the segments after the service's prefix. */
class Req(val method: String, val path: List<String>, val query: Map<String, String>, val headers: Headers, val body: String) {
    fun q(name: String): String? = query[name]?.takeIf { it.isNotBlank() }
}

/** [body] is text (where "$BASE" becomes this server's URL) or bytes. */
class Resp(val status: Int, val body: Any, val type: String = "application/json; charset=utf-8", val headers: Map<String, String> = emptyMap())

fun json(value: Any?, status: Int = 200) = Resp(status, gson.toJson(value))
fun notFound(what: String) = json(mapOf("error" to "$what not found"), 404)

/** Reads a data file from the class path (stubs/data lands there under stubs/). */
fun <T> readData(name: String, type: Class<T>): T =
    StubServer::class.java.getResourceAsStream("/stubs/$name")!!.reader().use { gson.fromJson(it, type) }

class StubServer {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Starts on a free port and returns the base URL, e.g. "http://127.0.0.1:40123". */
    fun start(): String {
        val services = mapOf(
            ContentApi.station to ContentApi::handle,
            "weather" to Weather::handle,
            "twc" to Twc()::handle,
            "vicini" to UtilityMap::handle,
            "zippy" to Zippy::handle,
            "dialogflow" to DialogFlow()::handle,
            "ccpa" to Ccpa()::handle,
            "clicks" to Clicks::handle,
            "cream" to Cream::handle,
            "ads" to AdSdk()::handle,
            "img" to Assets::image,
            "media" to Assets::media,
            "web" to Assets::page
        )
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        httpServer.createContext("/") { exchange ->
            val resp = try {
                val uri = exchange.requestURI
                val segments = uri.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
                val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                    URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
                }
                val body = exchange.requestBody.reader().readText()
                val handler = services[segments.firstOrNull()]
                handler?.invoke(Req(exchange.requestMethod, segments.drop(1), query, exchange.requestHeaders, body))
                    ?: notFound("service ${segments.firstOrNull()}")
            } catch (e: Exception) {
                json(mapOf("error" to e.toString()), 500)
            }
            val base = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:${exchange.localAddress.port}")
            val bytes = (resp.body as? String)?.replace("\$BASE", base)?.toByteArray() ?: resp.body as ByteArray
            exchange.responseHeaders.add("Content-Type", resp.type)
            resp.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value.replace("\$BASE", base)) }
            exchange.sendResponseHeaders(resp.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        executor = Executors.newCachedThreadPool().also { httpServer.executor = it }
        httpServer.start()
        server = httpServer
        return "http://127.0.0.1:${httpServer.address.port}"
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }
}

/** Runs the servers on their own (for a manual start): prints the base URL and serves until killed. */
fun main() {
    println(StubServer().start())
    Thread.currentThread().join()
}
