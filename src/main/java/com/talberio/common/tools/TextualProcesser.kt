/*
 * Rewrites an HTML fragment: for each medias key, it sets the src of elements with that id to the
 * entry's videoUrl.
 */
package com.talberio.common.tools

import com.zalsatia.photo.manager.bean.NetMediaMeta
import org.jsoup.Jsoup

class TextualProcesser(val html: String, private val medias: Map<String, NetMediaMeta>) {

    fun execute(): String {
        // Empty html or an empty map returns the input unchanged, without parsing.
        if (html.isEmpty()) return html
        if (medias.isEmpty()) return html

        val document = Jsoup.parse(html)

        medias.entries.forEach {
            it.value
            val imgElement = document.select("#${it.key}")
            imgElement.attr("src", it.value.videoUrl)

        }
        // Only the body's inner HTML is returned, so the html and head wrapper that Jsoup adds is
        // left out.
        return document.body().html()
    }
}
