// Stands in for the e-mail click tracker (/clicks/{id}): answers a redirect whose Location is the
// app link the e-mail's link stands for (station.json email_links, or a stored story by coid), with
// the campaign in its utm parameters.
package stubserver

object Clicks {
    fun handle(r: Req): Resp {
        val id = r.path.singleOrNull() ?: return notFound("link")
        val link = Store.station.email_links[id]
        val path = link?.get("path")?.asString
            ?: id.toIntOrNull()?.let(Store::story)?.let { "content/${it.type}/${it.coid}" } ?: return notFound("link $id")
        val campaign = link?.get("campaign")?.asString ?: "newsletter"
        return Resp(302, "", "text/plain", mapOf("Location" to "station://$path?utm_source=newsletter&utm_medium=email&utm_campaign=$campaign"))
    }
}
