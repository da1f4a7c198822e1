// Stands in for the station's image CDN (/img/{key}/{w}x{h}.png: a PNG of that size in a colour
// taken from the key), its videos and live stream (/media/{coid|live}/*.mp4) and its website's pages
// (/web/{coid|slug}, /web/radar?zip=). Every video is one placeholder MP4 (stubs/data/placeholder.mp4:
// 12 s of solid blue H.264, no sound, made with ffmpeg), since HLS can't play here: media3's HLS
// module is not served at the version the app needs.
package stubserver

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

object Assets {
    fun image(r: Req): Resp {
        val size = r.path.getOrNull(1)?.removeSuffix(".png")?.split('x')?.mapNotNull { it.toIntOrNull() }
        if (r.path.size != 2 || size?.size != 2) return notFound("image")
        return Resp(200, png(size[0].coerceIn(1, 2048), size[1].coerceIn(1, 2048), r.path[0].hashCode()), "image/png")
    }

    /** A picture in the key's colour with a darker band at the bottom, so that crops tell apart. */
    private fun png(width: Int, height: Int, seed: Int): ByteArray {
        val color = intArrayOf(64 + (seed and 0x7F), 64 + (seed shr 8 and 0x7F), 64 + (seed shr 16 and 0x7F))
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels).use { out ->
            for (y in 0 until height) {
                out.write(0)
                val shade = if (y >= height * 3 / 4) 2 else 1
                val row = ByteArray(width * 3) { (color[it % 3] / shade).toByte() }
                out.write(row)
            }
        }
        val png = ByteArrayOutputStream()
        val data = DataOutputStream(png)
        fun chunk(type: String, body: ByteArray) {
            data.writeInt(body.size)
            val typed = type.toByteArray() + body
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        chunk("IHDR", ByteArrayOutputStream().apply {
            DataOutputStream(this).apply { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) }
        }.toByteArray())
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        return png.toByteArray()
    }

    private val placeholder: ByteArray by lazy { Assets::class.java.getResourceAsStream("/stubs/placeholder.mp4")!!.use { it.readBytes() } }

    fun media(r: Req): Resp {
        val file = r.path.getOrNull(1) ?: return notFound("media")
        if (!file.endsWith(".mp4")) return notFound("video data $file")
        if (r.path[0] != "live" && r.path[0].toIntOrNull()?.let(Store::story)?.duration == null) return notFound("video ${r.path[0]}")
        return Resp(200, placeholder, "video/mp4")
    }

    fun page(r: Req): Resp {
        val name = r.path.firstOrNull() ?: return notFound("page")
        val story = name.toIntOrNull()?.let(Store::story)
        val zip = Weather.find(r.q("zip") ?: Store.defaultZip)
        val (title, body) = when {
            story != null -> story.title to (listOfNotNull(story.dek) + story.grafs.orEmpty().filter { it.isJsonPrimitive }.map { it.asString }).joinToString("") { "<p>$it</p>" }
            name == "radar" && zip != null -> Weather.current(zip).let { now ->
                "Radar: ${zip.city}, ${zip.state}" to "<p>${now.sky}, ${now.temp}&deg;F.</p>" + zip.alerts.orEmpty().joinToString("") { "<p><b>${it.title}</b>: ${it.description}</p>" }
            }
            name.toIntOrNull() == null && name != "radar" -> name.split('-').joinToString(" ") { it.replaceFirstChar(Char::uppercase) } to "<p>${Store.station.brand}</p>"
            else -> return notFound("page $name")
        }
        return Resp(200, "<html><head><title>$title</title></head><body><h1>$title</h1>$body</body></html>", "text/html; charset=utf-8")
    }
}
