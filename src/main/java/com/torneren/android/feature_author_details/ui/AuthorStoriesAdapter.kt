/*
 * Shows a list of story units with the shared feed view holder, which receives the activity and
 * the row position on each bind.
 */
package com.torneren.android.feature_author_details.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feed.views.StoryViewHolder

/** An author's stories, shown as the feed shows stories. */
class AuthorStoriesAdapter(private val activity: HTVActivity) : RecyclerView.Adapter<StoryViewHolder>() {

    private var stories: List<StoryUnit> = emptyList()

    fun setStories(newStories: List<StoryUnit>) {
        stories = newStories
        // Replaces the list wholesale, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = stories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StoryViewHolder.create(parent)

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) =
        holder.setupView(stories[position], activity, position)

    /**
     * Forwards recycling to the holder's own onViewRecycled.
     */
    override fun onViewRecycled(holder: StoryViewHolder) = holder.onViewRecycled()
}
