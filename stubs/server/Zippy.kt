// Stands in for the zippy location search (/zippy/search?q=): the places of the zip table
// (stubs/data/zips.json) whose zip starts with the digits asked, or whose city starts with the
// name asked ("bos", "Boston, MA").
package stubserver

object Zippy {
    fun handle(r: Req): Resp {
        if (r.path != listOf("search")) return notFound("zippy route")
        val q = r.q("q")?.trim()?.lowercase() ?: return json(mapOf("error" to "q required"), 400)
        val city = q.substringBefore(',').trim()
        val state = q.substringAfter(',', "").trim()
        val found = Weather.zips.filter {
            if (q.first().isDigit()) it.zip.startsWith(q)
            else it.city.lowercase().startsWith(city) && it.state.lowercase().startsWith(state)
        }.sortedBy { if (q.first().isDigit()) it.zip else "${it.city} ${it.zip}" }
        return json(found.take(r.q("limit")?.toIntOrNull() ?: 20).map { mapOf("zip" to it.zip, "city" to it.city, "state" to it.state) })
    }
}
