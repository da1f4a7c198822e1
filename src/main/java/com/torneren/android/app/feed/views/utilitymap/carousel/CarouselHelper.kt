/*
 * Keeps a ViewPager2 of map cards in step with the item list and passes page changes, card taps
 * and share taps on to the listener. setupViewPager must run first: until then selectedItem reads
 * index 0, and setItems or selectItem only change data without moving any page. setItems swaps the
 * list that the adapter reads from. selectItem moves to an item already in that list, and a page
 * change made this way reaches the listener through the page callback.
 */
package com.torneren.android.app.feed.views.utilitymap.carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torneren.android.app.databinding.ItemUtilityMapCarouselBinding
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem
import com.torneren.android.app.utils.ImageUtils

/**
 * Shows one card per map item in a pager and reports selections, taps and shares to [listener].
 */
class CarouselHelper(private val listener: CarouselInteractionListener) : CarouselController {

    private var viewPager: ViewPager2? = null
    private var items: List<UtilityMapItem> = emptyList()
    private val adapter = CardAdapter()

    /** The card in view; null while there are no items. */
    val selectedItem: UtilityMapItem?
        get() = items.getOrNull(viewPager?.currentItem ?: 0)

    fun setupViewPager(pager: ViewPager2) {
        viewPager = pager
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                items.getOrNull(position)?.let { listener.onCarouselItemSelected(it) }
            }
        })
    }

    fun setItems(newItems: List<UtilityMapItem>, selected: UtilityMapItem?) {
        items = newItems
        adapter.notifyDataSetChanged()
        // A null selection, or one missing from the new list (indexOf gives -1, raised to 0 by
        // coerceAtLeast), lands on the first card without animation.
        viewPager?.setCurrentItem(selected?.let { newItems.indexOf(it) }?.coerceAtLeast(0) ?: 0, false)
    }

    override fun selectItem(item: UtilityMapItem) {
        val index = items.indexOf(item)
        // indexOf matches by equals; an item not in the list leaves the pager where it is.
        if (index >= 0) viewPager?.setCurrentItem(index, true)
    }

    private inner class CardAdapter : RecyclerView.Adapter<CardViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardViewHolder(
            ItemUtilityMapCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount() = items.size
    }

    private inner class CardViewHolder(private val binding: ItemUtilityMapCarouselBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: UtilityMapItem) {
            binding.carouselItemTitleTv.text = item.title
            binding.carouselItemCategoryTv.text = item.category.name
            binding.carouselItemInfoTv.text =
                listOf(item.distance, item.timestamp).filter { it.isNotBlank() }.joinToString(" · ")
            ImageUtils.setImage(binding.carouselItemImage, item.image)
            // Holders are reused for other items, so both click listeners are set again on every
            // bind.
            binding.root.setOnClickListener { listener.onCarouselItemClicked(item) }
            binding.carouselItemShareBt.setOnClickListener { listener.onCarouselItemShareClicked(item) }
        }
    }
}
