/*
 * Binds one media entry of a tab unit into a story row: its title, an optional branding label, a
 * divider, an optional thumbnail, an optional number and a click that opens the detail screen.
 * TabViewHolder builds one of these per media entry and calls setup with the entry's index and the
 * unit's whole media array. That index sets both the 1-based number and whether the divider shows.
 * The unit's flags decide the thumbnail and the number.
 */
package com.torneren.android.app.feed.views.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.StoryRowBinding
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.kotlinextensions.setVisible

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TabUnitItemViewHolder(private val binding: StoryRowBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Resolved lazily from Koin the first time a row click runs.
     */
    private val navigator: INavigator by inject()

    private val context: Context
        get() = itemView.context


    fun setup(
        item: MediaStub,
        parentTabUnit: TabUnit,
        index: Int,
        mediaList: Array<MediaStub>,
        feedDistance: Int,
        inActivity: HTVActivity
    ) {
        binding.apply {
            tabItemTitleTV.text = item.title
                setBranding(item, parentTabUnit)
                tabItemTitleTV.setTextColor(ContextCompat.getColorStateList(context, R.color.unit_story_title_color))

                // Hides the divider only on the last row, e.g. with 3 entries index 2 hides it and
                // indexes 0 and 1 show it.
                tabItemDivider.setVisible(index != mediaList?.size?.minus(1))
                tabItemDivider.setBackgroundColor(ContextCompat.getColor(context,
                    torneren.android.feature_common.R.color.list_divider))
                // Set Image
                tabItemImageIV.apply {
                    // The thumbnail needs both the unit's right-thumb flag and an image on the
                    // entry. If either is missing, the title is widened to match its parent so it
                    // takes the space the hidden image leaves.
                    if (parentTabUnit.show_thumbs_right && item.img != null) {
                        visibility = View.VISIBLE
                        ImageUtils.setImage(this, item.img!!, true)
                    }else{
                        val layoutParams = tabItemTitleTV.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        tabItemTitleTV.layoutParams = layoutParams
                        tabItemImageIV.visibility = View.GONE
                    }
                }

                setTabNumber(parentTabUnit.show_numbers, index)

                // Passes the caller's feedDistance and the activity's meta along with the click.
                // The click itself only asks the navigator to open this entry's detail screen.
                storyRowRoot.setOnFeedClickListener(feedDistance, inActivity.meta) {
                    navigator.startBrowseDetailActivity(inActivity, item)

                }

        }
    }

    /**
     * Shows branding only when the entry has branding text and the parent unit is not the
     * sponsored one.
     */
    private fun setBranding(item: MediaStub, parentTabUnit: TabUnit) {

        val branding = item.branding
        val brandingText = branding?.text

        // The unit title is compared ignoring case, so a unit titled "Sponsored Content" also
        // hides the label. A null or empty branding text hides it too.
        if (branding?.text.isNullOrEmpty() || SPONSOR_TEXT.equals(parentTabUnit.title, true)) {
            binding.tabItemBrandingTV.visibility = View.GONE
            return
        }

        binding.tabItemBrandingTV.apply {
            visibility = View.VISIBLE
            this.text = brandingText
            // Text made only of spaces passes the empty check above, so it is shown but gets an
            // empty content description.
            contentDescription = when {
                brandingText.isNullOrBlank() -> {
                    ""
                }
                else -> {
                    context.getString(torneren.android.feature_common.R.string.story_branding_desc, brandingText)
                }
            }
        }
    }

    /**
     * Shows a 1-based position when the unit asks for numbers, e.g. index 0 shows "1".
     */
    private fun setTabNumber(showNumbers: Boolean, index: Int) {
        if (showNumbers) {
            binding.tabItemNumberTV.visibility = View.VISIBLE
            binding.tabItemNumberTV.text = (index + 1).toString()
        } else {
            binding.tabItemNumberTV.visibility = View.GONE
        }
    }

    companion object {
        private const val SPONSOR_TEXT = "sponsored content"

        fun create(parent: ViewGroup): TabUnitItemViewHolder {
            // Inflated against the parent without attaching, so the parent's layout params apply
            // while the caller adds the view itself.
            val binding = StoryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TabUnitItemViewHolder(binding)

        }

    }


}
