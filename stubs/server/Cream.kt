// Stands in for the CREAM video recommendation service (/cream/recommendations): the newest stored
// videos, those of the section of the video playing (?coid=) first, without that video.
package stubserver

object Cream {
    fun handle(r: Req): Resp {
        if (r.path != listOf("recommendations")) return notFound("recommendations route")
        val playing = r.q("coid")?.toIntOrNull()?.let(Store::story)
        val section = playing?.section?.substringBefore('/')
        val videos = Store.stories.filter { it.type == "video" && it.coid != playing?.coid }
            .sortedByDescending { it.section.substringBefore('/') == section }
            .take(r.q("limit")?.toIntOrNull() ?: 5)
        return json(videos.map {
            mapOf("coid" to it.coid, "uuid" to Store.uuid(it), "title" to it.title, "description" to it.dek,
                "url" to Store.streamUrl(it), "pub_date" to Store.date(it))
        })
    }
}
