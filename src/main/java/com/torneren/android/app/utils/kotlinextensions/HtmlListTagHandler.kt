package com.torneren.android.app.utils.kotlinextensions

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Draws the lists that [replaceBrokenHtmlListTags] renamed: "• " items for htv_ul and "1. " items
 * for htv_ol, each item on its own line. Nested lists keep their own numbering.
 */
class HtmlListTagHandler : Html.TagHandler {

    /** One entry per open list: null for a bulleted list, else the next item number. */
    private val lists = mutableListOf<IntArray?>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            REPLACEMENT_UL -> if (opening) lists.add(null) else popList(output)
            REPLACEMENT_OL -> if (opening) lists.add(intArrayOf(1)) else popList(output)
            REPLACEMENT_LI -> if (opening) openItem(output) else newLine(output)
        }
    }

    private fun openItem(output: Editable) {
        newLine(output)
        val indent = "  ".repeat((lists.size - 1).coerceAtLeast(0))
        val counter = lists.lastOrNull()
        val marker = if (counter == null) "• " else "${counter[0]++}. "
        output.append(indent).append(marker)
    }

    private fun popList(output: Editable) {
        lists.removeLastOrNull()
        newLine(output)
    }

    private fun newLine(output: Editable) {
        if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
    }
}
