/*
 * Contract for sharing a story's title, URL and meta from a context.
 */
package com.torneren.android.app.domain

import android.content.Context
import com.elnefen.magnumapi.network.model.data.Meta

interface ShareContent {
    fun share(context: Context, title: String?, url: String?, meta: Meta?)
}
