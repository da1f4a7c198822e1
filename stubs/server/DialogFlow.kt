// Stands in for DialogFlow (/dialogflow/: GET token, POST
// v2/projects/{projectId}/agent/sessions/{sessionId}:detectIntent with "Authorization: Bearer"):
// hands out short-lived tokens (DELETE token ends them all) and runs the agent of
// stubs/data/dialogflow-agent.json, matching events and texts against its intents and keeping each
// session's contexts and parameters.
package stubserver

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Issues tokens with an expiry and checks them on each detectIntent call. It then answers from the
 * agent read from dialogflow-agent.json, using the matched intent's messages or else the agent's
 * fallback, with $name placeholders filled from the session's parameters. Sessions are kept by
 * session id for as long as this object lives. A session holds the output contexts of its last
 * matched intent and the parameters of every event it was sent. A fallback answer leaves its
 * contexts unchanged. Intent and Agent are the shapes that file is read into.
 */
class Intent(val name: String, val events: List<String>?, val phrases: List<String>?, val contexts: List<String>?, val output: List<String>?, val messages: List<JsonObject>)
class Agent(val projectId: String, val tokenLifetimeSeconds: Long, val intents: List<Intent>, val fallback: List<JsonObject>)

class DialogFlow {
    private class Session(@Volatile var contexts: List<String> = emptyList(), val params: MutableMap<String, String> = ConcurrentHashMap())

    /** Token -> expiry (epoch millis). */
    private val tokens = ConcurrentHashMap<String, Long>()
    private val sessions = ConcurrentHashMap<String, Session>()

    private fun error(code: Int, status: String, message: String) = json(mapOf("error" to mapOf("code" to code, "message" to message, "status" to status)), code)

    fun handle(r: Req): Resp {
        val p = r.path
        // DELETE token ends every token handed out, as if their lifetime had run out.
        if (p == listOf("token") && r.method == "DELETE") {
            // An expiry of 0 makes every existing token fail the check below, while tokens issued
            // afterwards still work.
            tokens.replaceAll { _, _ -> 0L }
            return json(mapOf("expired" to tokens.size))
        }
        if (p == listOf("token")) {
            val token = UUID.randomUUID().toString()
            // A lifetime of 3600 gives now plus 3,600,000 ms.
            tokens[token] = System.currentTimeMillis() + agent.tokenLifetimeSeconds * 1000
            return json(mapOf("token" to token, "expires_in" to agent.tokenLifetimeSeconds))
        }
        val call = p.getOrNull(5)
        /**
         * The token is checked only after the path, and before the project id, so a bad token gets
         * 401 even for an unknown project.
         */
        if (r.method != "POST" || p.size != 6 || p[0] != "v2" || p[1] != "projects" || p[3] != "agent" || p[4] != "sessions" || call?.endsWith(":detectIntent") != true) {
            return error(404, "NOT_FOUND", "Unknown method ${p.joinToString("/")}")
        }
        val token = r.headers.getFirst("Authorization")?.removePrefix("Bearer ")
        /**
         * An unknown token counts as expiry 0. A header without the "Bearer " prefix is used whole
         * as the token.
         */
        if (token == null || (tokens[token] ?: 0) < System.currentTimeMillis()) {
            return error(401, "UNAUTHENTICATED", "Request had invalid authentication credentials.")
        }
        if (p[2] != agent.projectId) return error(404, "NOT_FOUND", "No agent in project ${p[2]}")
        val sessionId = call.removeSuffix(":detectIntent")
        val input = runCatching { gson.fromJson(r.body, JsonObject::class.java).getAsJsonObject("queryInput") }.getOrNull()
        val event = input?.getAsJsonObject("event")
        val text = input?.getAsJsonObject("text")?.get("text")?.asString
        val eventName = event?.get("name")?.asString
        if (eventName == null && text == null) return error(400, "INVALID_ARGUMENT", "queryInput needs an event or a text")

        val session = sessions.getOrPut(sessionId) { Session() }
        /**
         * Event parameters overwrite earlier values of the same name. Text queries add no
         * parameters.
         */
        event?.getAsJsonObject("parameters")?.entrySet()?.forEach { (key, value) -> session.params[key] = value.asString }
        val intent = match(session, eventName, text)
        if (intent != null) session.contexts = intent.output.orEmpty()
        val messages = (intent?.messages ?: agent.fallback).map { substitute(it, session.params) }
        return json(mapOf(
            "responseId" to UUID.randomUUID().toString(),
            "queryResult" to mapOf(
                "queryText" to (text ?: eventName), "languageCode" to "en", "intent" to mapOf("displayName" to (intent?.name ?: "Default Fallback Intent")),
                "fulfillmentMessages" to messages,
                "outputContexts" to session.contexts.map { mapOf("name" to "projects/${agent.projectId}/agent/sessions/$sessionId/contexts/$it", "lifespanCount" to 1) }
            )
        ))
    }

    /** Intents that wait for one of the session's contexts win over those that need none. */
    private fun match(session: Session, event: String?, text: String?): Intent? {
        // A phrase matches the whole collapsed, lower-cased text, or whole words inside it:
        // "weather" matches "the  Weather today" but not "weatherman". Phrases are not
        // lower-cased, so only lower-case phrases can match.
        val said = text?.lowercase()?.trim()?.replace(Regex("\\s+"), " ")
        // When an event is sent, only intents' events are checked and the text is ignored. Stable
        // sorting keeps file order within each group.
        return agent.intents
            .filter { it.contexts.isNullOrEmpty() || it.contexts.any(session.contexts::contains) }
            .sortedByDescending { !it.contexts.isNullOrEmpty() }
            .firstOrNull { intent ->
                if (event != null) event in intent.events.orEmpty()
                else intent.phrases.orEmpty().any { said == it || " $said ".contains(" $it ") }
            }
    }

    /**
     * Each value is JSON-escaped and its outer quotes trimmed, so quotes inside it keep the JSON
     * valid. Unknown names stay as written.
     */
    private fun substitute(message: JsonObject, params: Map<String, String>): JsonObject =
        gson.fromJson(gson.toJson(message).replace(Regex("\\$(\\w+)")) { m ->
            params[m.groupValues[1]]?.let { gson.toJson(it).trim('"') } ?: m.value
        }, JsonObject::class.java)

    companion object {
        // This is read when the class is first used, and ContentApi's config route takes projectId
        // from it.
        val agent: Agent = readData("dialogflow-agent.json", Agent::class.java)
    }
}
