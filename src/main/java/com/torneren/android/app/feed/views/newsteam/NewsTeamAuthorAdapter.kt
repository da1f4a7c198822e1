/*
 * Backs a list of author rows. A null list is treated as empty, and each item id is the author's
 * coid. getView reuses the holder kept in a recycled row's tag and creates a holder only when no
 * row is passed in. isWeatherStyle is passed to each new holder.
 */
package com.torneren.android.app.feed.views.newsteam

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.elnefen.magnumapi.network.model.content.support.AuthorStub

class NewsTeamAuthorAdapter(items: List<AuthorStub>?,
                            private val context: Context,
                            private val isWeatherStyle: Boolean) : BaseAdapter() {

    /**
     * Replacing null with an empty list makes getCount return 0 instead of failing.
     */
    private val items : List<AuthorStub> = items ?: listOf()

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(i: Int): Any {
        return items[i]
    }

    override fun getItemId(i: Int): Long {
        return items[i].coid
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val view: View
        val holder: NewsTeamAuthorViewHolder

        if (convertView == null) {
            holder = NewsTeamAuthorViewHolder.create(viewGroup, isWeatherStyle)
            view = holder.itemView
            // The holder is stored in the tag so a recycled row can recover it in the else branch.
            view.tag = holder
        } else {
            holder = convertView.tag as NewsTeamAuthorViewHolder
            view = convertView
        }

        val author = getItem(position) as AuthorStub
        holder.setupView(author, context)
        return view
    }
}
