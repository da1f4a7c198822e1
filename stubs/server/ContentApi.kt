// Stands in for the station's content API (/<station>/...: config, header, feed, customfeed,
// content, author, stories, search, closings, widget/home, frequency/*, ott/*, chapters,
// policies) in its {head, data} envelope; answers are built from the stored content
// (stubs/data/content.json, feeds.json, station.json, closings.json).
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalTime
import java.time.ZonedDateTime

/**
 * Routes each request by its first path segment to a builder that turns stored stories, authors
 * and shows, plus the feeds.json and closings.json data, into maps. ok wraps a result with a
 * success head, and missing answers with a 404 code in the head. Feeds come either from feeds.json
 * specs, which unit resolves one by one and recurses into for section units, or from stories that
 * match a section slug or a content type. nowcast picks live, upcoming or on demand from the
 * newscast clock times in the store's zone, and both the header and the ott home and news pages
 * use it.
 */
private class Institution(val name: String, val city: String?, val state: String?, val status: String?, val dayparts: List<JsonObject>?)
/**
 * closings.json is read into this shape once, when ContentApi is first used. The closings route
 * groups its institutions by first letter.
 */
private class ClosingsFile(val institutions: List<Institution>, val search_message: String?)

object ContentApi {
    /**
     * This is read through Store on every access, not held here.
     */
    val station: String get() = Store.station.station
    /**
     * Keys are feed types. Only entries that are JSON objects count, and each needs a title string
     * and a units array (see feed).
     */
    private val feeds: JsonObject = readData("feeds.json", JsonObject::class.java)
    private val closings = readData("closings.json", ClosingsFile::class.java)
    /** The seconds the header tells the app to wait before asking again. */
    var headerReload = 60

    /**
     * Every successful answer is wrapped as {head: {success: true, code: 200}, data}.
     */
    private fun ok(data: Any?) = json(mapOf("head" to mapOf("success" to true, "code" to 200), "data" to data))
    /**
     * No HTTP status is passed to json, so the 404 appears only in the envelope's head.
     */
    private fun missing(what: String) = json(mapOf("head" to mapOf("success" to false, "code" to 404, "err" to "$what not found")))
    /**
     * Lets feed units, which are Gson objects, take the Kotlin maps and lists that Store builds.
     */
    private fun tree(value: Any?): JsonElement = gson.toJsonTree(value)

    fun handle(r: Req): Resp {
        val p = r.path
        // id is null for one-segment paths; feed then gets the empty type.
        val id = p.getOrNull(1)
        // config deep-copies the stored config before adding the DialogFlow project id, so the
        // stored object is not altered. closings sorts names case-sensitively and then groups them
        // by upper-cased first letter: "Zion" and "apex" sort as Zion, apex and give group Z
        // before group A. search defaults to page 1. policies adds the requested type back into a
        // copy of the policy.
        return when (p.firstOrNull()) {
            "config" -> ok(Store.station.config.deepCopy().apply { addProperty("dialogflow_project_id", DialogFlow.agent.projectId) })
            "header" -> ok(mapOf("alertbar" to mapOf("reload" to headerReload, "alerts" to alerts()), "nowcast" to nowcast()))
            "feed" -> feed(id.orEmpty())?.let(::ok) ?: missing("feed $id")
            "customfeed" -> ok(customFeed(r.q("coids").orEmpty()))
            "content" -> id?.toIntOrNull()?.let(Store::story)?.let { ok(mapOf("content" to Store.content(it), "meta" to Store.contentMeta(it))) } ?: missing("content $id")
            "author" -> Store.author(id)?.let { ok(mapOf("content" to author(it), "meta" to Store.meta("News/Team", "author: ${it.name}", null))) } ?: missing("author $id")
            "stories" -> Store.author(id)?.let { a -> ok(mapOf("page" to 1, "units" to Store.stories.filter { it.author == a.uuid }.map(::storyUnit))) } ?: missing("author $id")
            "search" -> ok(search(r.q("q").orEmpty(), r.q("page")?.toIntOrNull() ?: 1, r.q("types")))
            "closings" -> ok(mapOf(
                "closings" to closings.institutions.sortedBy { it.name }.groupBy { it.name.take(1).uppercase() }.map { (letter, list) -> mapOf("letter" to letter, "institutions" to list) },
                "search_message" to closings.search_message
            ))
            "widget" -> ok(widget())
            "frequency" -> frequency(p.drop(1), r)
            "ott" -> ott(p.drop(1))
            "chapters" -> r.q("nc_id")?.toIntOrNull()?.let(Store::story)?.takeIf { it.chapters != null }
                ?.let { ok(mapOf("nc_id" to "${it.coid}", "chapters" to it.chapters)) } ?: missing("newscast ${r.q("nc_id")}")
            "policies" -> Store.station.policies[r.q("type")]?.let { ok(it.deepCopy().apply { addProperty("type", r.q("type")) }) } ?: missing("policy ${r.q("type")}")
            else -> missing("route ${p.joinToString("/")}")
        }
    }

    /**
     * Social handles become full profile URLs only when set, and the team URL uses the slug of the
     * author's name.
     */
    private fun author(a: Author) = mapOf(
        "type" to "author", "coid" to a.coid, "uuid" to a.uuid, "name" to a.name, "title" to a.title, "bio" to a.bio,
        "credentials" to a.credentials, "img" to Store.image(a.coid, "a${a.coid}", a.name, null), "email" to a.email,
        "facebook" to a.facebook?.let { "https://www.facebook.com/$it" }, "twitter" to a.twitter?.let { "https://x.com/$it" }, "url" to "https://${Store.station.domain}/team/${slug(a.name)}"
    )

    /**
     * The unit shape shared by stories, customfeed and generated feeds: a story unit with the
     * Store stub as its media.
     */
    private fun storyUnit(s: Story) = mapOf("type" to "story", "media" to Store.stub(s))
    /**
     * This is recounted on each use. Zero hides the closings alert and reports 0 in weather units
     * and the widget.
     */
    private val closingsCount get() = closings.institutions.size

    /**
     * An alertbar entry with a coid becomes a detail alert carrying the stored story's type and
     * title, and is dropped if no story has that coid. A closings entry becomes a count alert, so
     * 12 institutions give "12 schools and businesses closed or delayed", and it is dropped when
     * the count is 0. Any other entry passes through as written.
     */
    private fun alerts() = Store.station.alertbar.mapNotNull { a ->
        val coid = a["coid"]?.asInt
        when {
            coid != null -> Store.story(coid)?.let { mapOf("type" to it.type, "dest" to "detail", "title" to a["title"]?.asString, "text" to it.title, "coid" to it.coid) }
            a["dest"]?.asString == "closings" -> closingsCount.takeIf { it > 0 }?.let {
                mapOf("dest" to "closings", "title" to a["title"]?.asString, "text" to "$it schools and businesses closed or delayed", "count" to it)
            }
            else -> a
        }
    }

    /** Live during a newscast, upcoming in the half hour before one, else the latest recording on demand. */
    private fun nowcast(): Map<String, Any?> {
        // Start and end are compared as clock times only, with no date.
        val t = ZonedDateTime.now(Store.zone).toLocalTime()
        val casts = Store.station.newscasts
        // This is the first newscast, in station.json order, whose window holds now. For a
        // 17:00–17:30 cast, 17:29 is live and 17:30 is not.
        val live = casts.firstOrNull { t >= LocalTime.parse(it.start) && t < LocalTime.parse(it.end) }
        // This is only searched when nothing is live. A cast starting at 18:00 is upcoming from
        // 17:30 through 17:59.
        val next = live ?: casts.firstOrNull { LocalTime.parse(it.start).let { s -> t < s && t >= s.minusMinutes(30) } }
        // first throws if no stored story has the type livevideo, so the store must hold one.
        val stream = Store.stories.first { it.type == "livevideo" }
        // Live and upcoming both point at the live stream. headline is the first stored story's
        // title, while title and programTitle come from the newscast.
        if (next != null) return mapOf(
            "mode" to if (live != null) "live" else "upcoming", "stream" to Store.streamUrl(stream), "title" to next.title,
            "headline" to Store.stories.first().title, "programTitle" to next.title, "coid" to stream.coid, "metadata" to Store.contentMeta(stream)
        )
        // This is the last cast, in list order, whose end is at or before now. When none has ended
        // yet, the list's last cast is used: with casts ending at 06:00 and 18:00, 05:00 gives the
        // 18:00 one. An empty newscast list makes last() throw.
        val last = casts.lastOrNull { LocalTime.parse(it.end) <= t } ?: casts.last()
        // The newscast's recording coid must name a stored story, or the !! throws and the header
        // fails.
        val recording = Store.story(last.recording)!!
        return mapOf(
            "mode" to "demand", "stream" to Store.streamUrl(recording), "title" to recording.title, "headline" to recording.dek,
            "programTitle" to last.title, "coid" to recording.coid, "metadata" to Store.contentMeta(recording)
        )
    }

    private fun feedMeta(type: String, title: String) = Store.meta(title, "$title feed", "https://${Store.station.domain}/${if (type == "main") "" else type}")

    /** A feed laid out in feeds.json, else the stories of the section or content type it names. */
    private fun feed(type: String): Map<String, Any?>? {
        val spec = feeds[type]?.takeIf { it.isJsonObject }?.asJsonObject
        val title: String
        val units: List<Any>
        if (spec != null) {
            title = spec["title"].asString
            // A unit whose single coid is not stored is dropped, because unit returns null for it.
            units = spec["units"].asJsonArray.mapNotNull { unit(it.asJsonObject) }
        } else {
            // A story matches when type equals its section's slug, or that slug starts with type
            // and a hyphen, or type equals the story's content type.
            val stories = Store.stories.filter { slug(it.section) == type || slug(it.section).startsWith("$type-") || it.type == type }
            // No matching story means no feed, which handle turns into missing.
            if (stories.isEmpty()) return null
            // For example, local-news gives "Local News".
            title = type.split('-').joinToString(" ") { it.replaceFirstChar(Char::uppercase) }
            // An mrec unit follows every fifth story (i = 4, 9, …). Twelve stories give mrecs
            // after the 5th and 10th story, 14 units in all.
            units = stories.flatMapIndexed { i, s -> listOf(storyUnit(s)) + if (i % 5 == 4) listOf(mapOf("type" to "mrec")) else emptyList() }
        }
        return mapOf("type" to type, "title" to title, "page" to 1, "meta" to feedMeta(type, title), "units" to units)
    }

    /**
     * Blank entries, non-numbers and unknown coids are skipped, and the rest keep their order. "3,
     * x,99" with only 3 stored gives one unit, and an empty parameter gives none.
     */
    private fun customFeed(coids: String) = mapOf(
        "type" to "customfeed", "title" to "Saved Stories", "page" to 1, "meta" to feedMeta("saved", "Saved Stories"),
        "units" to coids.split(',').mapNotNull { it.trim().toIntOrNull()?.let(Store::story) }.map(::storyUnit)
    )

    /**
     * Returns a copy of the spec with the lookup keys removed and the resolved content added. It
     * returns null only when a single coid names no stored story.
     */
    private fun unit(spec: JsonObject): JsonObject? {
        val type = spec["type"].asString
        val u = spec.deepCopy().apply { listOf("coid", "coids", "query", "team").forEach { remove(it) } }
        // The return inside the lambda leaves unit with null. top_story units get the stub as
        // story, and all other units get it as media.
        spec["coid"]?.let { c -> u.add(if (type == "top_story") "story" else "media", tree(Store.stub(Store.story(c.asInt) ?: return null))) }
        // coids wins over query when both are given, and unknown coids in the list are skipped. A
        // query without a limit asks for 10.
        val list = spec["coids"]?.asJsonArray?.mapNotNull { Store.story(it.asInt) }
            ?: spec["query"]?.asJsonObject?.let { q -> Store.query(q["section"]?.asString, q["type"]?.asString, q["limit"]?.asInt ?: 10) }
        list?.let { u.add("media", tree(it.map(Store::stub))) }
        // team is replaced by the stubs of the authors whose team equals its value.
        spec["team"]?.let { t -> u.add("team", tree(Store.authors.filter { it.team == t.asString }.map(Store::authorStub))) }
        // Each child spec is resolved by this same method, and children that come back null are
        // left out. A section spec must have a units array, or asJsonArray fails.
        if (type == "section") u.add("units", JsonArray().apply { spec["units"].asJsonArray.forEach { s -> unit(s.asJsonObject)?.let(::add) } })
        // Weather units get no weather here: the app fills it from the weather service for its active zip.
        if (type == "weather_home" || type == "weather_lead") {
            // The feature is the first Weather article the store query returns; there is none if
            // it returns nothing.
            Store.query("Weather", "article", 1).firstOrNull()?.let { u.add("feature", tree(Store.stub(it))) }
            u.addProperty("closings", closingsCount)
        }
        return u
    }

    /** Stories whose title, dek or text hold every word of [q], title matches first; pages of 10. */
    private fun search(q: String, page: Int, types: String?): Map<String, Any?> {
        // Splitting on non-word runs turns "Snow, school-closings!" into snow, school, closings. A
        // query that is empty or only punctuation has no words and so no hits.
        val words = q.lowercase().split(Regex("\\W+")).filter { it.isNotBlank() }
        // A blank or all-empty types parameter means no type filter.
        val typeList = types?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }
        val hits = Store.stories.filter { typeList == null || it.type in typeList }.mapNotNull { s ->
            val title = s.title.lowercase()
            val text = (listOfNotNull(s.dek) + s.grafs.orEmpty().filter { it.isJsonPrimitive }.map { it.asString } + s.items.orEmpty().map { "${it.title} ${it.text}" })
                .joinToString(" ").lowercase()
            // Words match as substrings, so "rain" matches "training". The rank is the number of
            // words found in the title, and the stable sort keeps store order among ties.
            if (words.isEmpty() || !words.all { it in title || it in text }) null else s to words.count { it in title }
        }.sortedByDescending { it.second }.map { it.first }
        // Page 0 or below slices as page 1, but the answer echoes the page asked for. Page 3 gives
        // hits 21 to 30.
        val pageHits = hits.drop((page.coerceAtLeast(1) - 1) * 10).take(10)
        return mapOf("hits" to pageHits.map(Store::stub), "page" to page, "total" to hits.size, "types" to (types ?: ""), "sort" to "relevance")
    }

    private fun widget(): Map<String, Any?> {
        // Weather must know the default zip, or the !! throws.
        val z = Weather.find(Store.defaultZip)!!
        val now = Weather.current(z)
        // first throws if the main feed has no top_story unit. unit may then return null for it
        // when its coid is not stored.
        val top = feeds["main"].asJsonObject["units"].asJsonArray.map { it.asJsonObject }.first { it["type"].asString == "top_story" }
        return mapOf(
            "station" to Store.station.brand, "zip" to z.zip, "icon" to now.icon, "conditions" to now.sky, "city" to z.city, "state" to z.state,
            "temp" to "${now.temp}", "alerts" to mapOf("weather" to z.alerts.orEmpty().size, "closings" to closingsCount), "top_story" to unit(top)
        )
    }

    // The streaming channel: videos of the stored content, the newscast schedule and the shows of station.json.
    private fun video(s: Story) = mapOf(
        "video_id" to "${s.coid}", "media_url" to Store.streamUrl(s), "title" to s.title, "description" to s.dek,
        "keywords" to s.section.replace('/', ','), "media_type" to s.type, "image_url" to Store.imageStub("s${s.coid}", 640, null)["url"],
        "duration" to s.duration, "date_publish" to Store.date(s), "analytics_cat" to s.section.substringBefore('/'),
        "analytics_screenname" to "video: ${s.title}", "ad_cat" to slug(s.section), "genre" to s.section.substringBefore('/'),
        "series" to showOf(s)?.title, "episode_title" to s.title, "show_logo" to showOf(s)?.let { "\$BASE/img/show-${it.id}/300x300.png" }
    )
    /**
     * This is the first show, in station.json order, with a season listing the coid. Without one,
     * series and show_logo are null.
     */
    private fun showOf(s: Story) = Store.station.shows.firstOrNull { show -> show.seasons.any { s.coid in it.coids } }
    private fun show(id: String?) = Store.station.shows.firstOrNull { it.id == id }
    /**
     * Videos follow season order, then coid order within each season. Coids that are not stored
     * are skipped.
     */
    private fun showVideos(show: Show) = show.seasons.flatMap { it.coids }.mapNotNull(Store::story)
    /**
     * $BASE is written literally into every image URL here. The show-{id} and show-{id}-bg keys
     * give the image route different colours.
     */
    private fun showData(show: Show) = mapOf(
        "id" to show.id, "title" to show.title, "description" to show.description, "custom_metadata" to mapOf(
            "eyebrow_text" to (show.eyebrow ?: ""), "keyart" to "\$BASE/img/show-${show.id}/1280x720.png", "poster" to "\$BASE/img/show-${show.id}/600x900.png",
            "show_logo" to "\$BASE/img/show-${show.id}/300x300.png", "keywords" to show.title, "year" to show.year,
            "background" to "\$BASE/img/show-${show.id}-bg/1920x1080.png", "type" to "show"
        )
    )
    private fun utility(show: Show) = mapOf(
        "type" to "show", "title" to show.title, "description" to show.description, "image_url" to "\$BASE/img/show-${show.id}/1280x720.png",
        "id" to show.id, "series" to show.title, "series_id" to show.id, "show_logo" to "\$BASE/img/show-${show.id}/300x300.png"
    )
    private val videoMeta get() = Store.meta("Video", "Streaming", "https://${Store.station.domain}/video")

    private fun frequency(p: List<String>, r: Req): Resp = when (p.firstOrNull()) {
        "main" -> {
            // Schedule times are today's date at each newscast's clock times in the store's zone,
            // written as ISO offset date-times.
            val today = ZonedDateTime.now(Store.zone).toLocalDate()
            val live = Store.stories.first { it.type == "livevideo" }
            ok(mapOf(
                "schedule" to Store.station.newscasts.map {
                    // videoId is the newscast's recording coid. programId and the thumbnail key
                    // come from the slug of the title.
                    mapOf("title" to it.title, "description" to "The latest news, weather and sports.", "programId" to slug(it.title), "videoId" to "${it.recording}",
                        "genre" to "News", "series" to Store.station.brand, "keywords" to "news,weather", "start" to today.atTime(LocalTime.parse(it.start)).atZone(Store.zone).toOffsetDateTime().toString(),
                        "end" to today.atTime(LocalTime.parse(it.end)).atZone(Store.zone).toOffsetDateTime().toString(), "thumbnail" to "\$BASE/img/${slug(it.title)}/640x360.png")
                },
                "utilities" to listOf(mapOf("type" to "live", "title" to live.title, "description" to live.dek, "id" to "live", "hls_url" to Store.streamUrl(live),
                    "preroll" to true, "media_type" to "livevideo", "full_screen_title" to live.title, "image_url" to "\$BASE/img/s${live.coid}/1280x720.png")) +
                    Store.station.shows.map(::utility),
                "meta" to videoMeta
            ))
        }
        "originals" -> ok(mapOf("originals" to Store.station.shows.map(::utility), "meta" to videoMeta))
        "search" -> {
            val words = r.q("query").orEmpty().lowercase().split(Regex("\\W+")).filter { it.isNotBlank() }
            // Only video stories match, and only when every query word is found in their title and
            // dek. A query with no words finds nothing.
            val found = Store.stories.filter { s -> s.type == "video" && words.isNotEmpty() && words.all { it in "${s.title} ${s.dek}".lowercase() } }
            // page_size (default 10) caps the list, while total counts every match.
            ok(mapOf("videos" to found.take(r.q("page_size")?.toIntOrNull() ?: 10).map(::video), "total" to found.size, "meta" to videoMeta))
        }
        "videos" -> p.getOrNull(1)?.toIntOrNull()?.let(Store::story)?.takeIf { it.type == "video" }?.let { ok(mapOf("video" to video(it), "meta" to Store.contentMeta(it))) } ?: missing("video ${p.getOrNull(1)}")
        "playlist" -> show(p.getOrNull(1))?.let { ok(mapOf("title" to it.title, "videos" to showVideos(it).map(::video), "meta" to videoMeta)) } ?: missing("playlist ${p.getOrNull(1)}")
        "show" -> show(p.getOrNull(1))?.let { ok(showData(it)) } ?: missing("show ${p.getOrNull(1)}")
        else -> missing("route frequency/${p.joinToString("/")}")
    }

    /**
     * Only show/{id}/seasons answers. Any other third segment, or none, gives missing.
     */
    private fun ott(p: List<String>): Resp = when (p.firstOrNull()) {
        "show" -> show(p.getOrNull(1))?.takeIf { p.getOrNull(2) == "seasons" }?.let { show ->
            ok(mapOf("seasons" to show.seasons.map { s -> mapOf("title" to s.title, "episodes" to s.coids.mapNotNull(Store::story).map(::video)) }))
        } ?: missing("show ${p.getOrNull(1)}")
        "home", "news" -> {
            // Both pages reuse nowcast, so the player carries the live stream, the upcoming stream
            // or the latest recording depending on the time of day.
            val cast = nowcast()
            // While live or upcoming, the coid is the live stream's story, so duration and
            // chapters come from that story.
            val recording = Store.story(cast["coid"] as Int)!!
            // home lists every show, and news only the shows whose eyebrow is NEWS.
            val shows = Store.station.shows.filter { p[0] == "home" || it.eyebrow == "NEWS" }
            ok(mapOf(
                "player" to mapOf("video_id" to "${recording.coid}", "mode" to cast["mode"], "headline_title" to cast["title"], "url" to cast["stream"],
                    "duration" to recording.duration, "chapters" to recording.chapters),
                "nowcast" to mapOf("video_id" to "${recording.coid}", "mode" to cast["mode"], "title" to cast["programTitle"], "icon_image" to "\$BASE/img/nowcast/96x96.png",
                    "url" to cast["stream"], "duration" to recording.duration, "chapters" to recording.chapters),
                "shows" to shows.map(::showData)
            ))
        }
        else -> missing("route ott/${p.joinToString("/")}")
    }
}
