/*
 * Turns a content JSON element into the concrete Content subclass named by its type field. Parsing
 * runs in two passes: AppGson.SIMPLE first reads the element as a plain Content only to learn its
 * type, then AppGson.CUSTOM reads the same element again as the matching subclass. A null element,
 * a null first-pass result, a footer ad or an unrecognized type all yield null, so callers receive
 * a missing item rather than an exception.
 */
package com.elnefen.magnumapi.network.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.model.content.Article
import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Graf
import com.elnefen.magnumapi.network.model.content.HtmlContent
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.Link
import com.elnefen.magnumapi.network.model.content.Listicle
import com.elnefen.magnumapi.network.model.content.LiveVideo
import com.elnefen.magnumapi.network.model.content.Mrec
import com.elnefen.magnumapi.network.model.content.Related
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.magnumapi.network.model.content.WebviewContent
import com.elnefen.magnumapi.network.model.type.ContentType

import java.lang.reflect.Type

class ContentDeserializer : JsonDeserializer<Content> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Content? {
        var content: Content? = null
        // First pass reads only the common fields to find the concrete type
        val simpleContent: Content? = AppGson.SIMPLE.fromJson(json, Content::class.java)
        // Both checks guard the second pass; if either value is null the lookup is skipped and the
        // initial null is returned.
        if (simpleContent != null && json != null) {
            content = when (simpleContent.type) {
                // Each branch re-parses the whole element as the subclass, so fields declared only
                // on that subclass are read too.
                ContentType.article -> AppGson.CUSTOM.fromJson(json, Article::class.java)
                ContentType.listicle -> AppGson.CUSTOM.fromJson(json, Listicle::class.java)
                ContentType.livevideo -> AppGson.CUSTOM.fromJson(json, LiveVideo::class.java)
                ContentType.video -> AppGson.CUSTOM.fromJson(json, Video::class.java)
                ContentType.image -> AppGson.CUSTOM.fromJson(json, Image::class.java)
                ContentType.gallery -> AppGson.CUSTOM.fromJson(json, Gallery::class.java)
                ContentType.author -> AppGson.CUSTOM.fromJson(json, Author::class.java)
                ContentType.html -> AppGson.CUSTOM.fromJson(json, HtmlContent::class.java)
                ContentType.webview -> AppGson.CUSTOM.fromJson(json, WebviewContent::class.java)
                ContentType.graf -> AppGson.CUSTOM.fromJson(json, Graf::class.java)
                ContentType.mrec -> AppGson.CUSTOM.fromJson(json, Mrec::class.java)
                ContentType.related -> AppGson.CUSTOM.fromJson(json, Related::class.java)
                // Footer ads are a known type but produce no content object, and unlike unknown
                // types they are not logged.
                ContentType.footer_ad -> null
                ContentType.link -> AppGson.CUSTOM.fromJson(json, Link::class.java)
                else -> {
                    // A missing type also ends up here, since a null enum matches no branch; the
                    // message then reads "Unrecognized ContentType: null".
                    val message = "Unrecognized ContentType: ${simpleContent.type?.name}"
                    println("$LOG_TAG W: $message")
                    null
                }
            }
        }
        // This can be null even for well-formed JSON, as the branches above show, so callers must
        // handle a null result.
        return content
    }
}
