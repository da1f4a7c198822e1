/*
 * Turns a ContentDataResponse into the Content object it carries. It mutates that object in place
 * and returns it, setting its section from the navigation context and attaching the response meta.
 * Detail content also loses its untyped grafs and gets its dateline prefixed to the first text
 * graf.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.ContentDataResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Graf
import com.elnefen.magnumapi.network.model.type.ContentType

object ContentMapper : BaseMapper<ContentDataResponse, Content> {

    @Throws(ApiException::class)
    override fun map(source: ContentDataResponse): Content {
        // A missing content object is the only failure and stops mapping with ApiParseException.
        val mainContent = source.content ?: throw ApiParseException("null content in response")
        mainContent.apply {
            this.section = getSection(source.meta?.nav_context)
        }
        mainContent.meta = source.meta
        // Sanitizing runs before the dateline is injected, so only grafs that have a type can
        // receive the dateline.
        if (mainContent is DetailContent) {
            sanitizeGrafs(mainContent)
            injectDateline(mainContent)
        }
        return mainContent
    }

    /**
     * The last nav_context entry becomes the section; for example, ["news","local"] gives "local",
     * while a null array, an empty array or a blank last entry gives "News".
     */
    private fun getSection(navContext: Array<String>?): String {
        val section = navContext?.lastOrNull().orEmpty()
        return if (section.isBlank()) "News" else section
    }

    private fun sanitizeGrafs(content: DetailContent) {
        content.grafs = makeSafe(content.grafs).filter { it.type != null }
    }

    private fun injectDateline(article: DetailContent) {
        val dateline = article.dateline
        // With no dateline, or with no graf whose type is graf and that is a Graf instance, the
        // grafs stay unchanged.
        if (!dateline.isNullOrBlank()) {
            val grafs: List<Graf>? = article.grafs
                ?.filter { it?.type == ContentType.graf }
                ?.filterIsInstance<Graf>()
            grafs?.firstOrNull()?.apply {
                // Dateline "BOSTON" with text "Hi" becomes
                // "<strong>BOSTON&nbsp;&mdash;&nbsp;</strong>Hi".
                text = "<strong>${article.dateline}&nbsp;&mdash;&nbsp;</strong>${text}"
            }
        }
    }
}
