/*
 * Shows weather text items in a divided vertical list with a button that switches between a short
 * and a long view. Every constructor inflates the same binding, wires the list and the button,
 * then starts collapsed. Each tap flips the expanded flag through setExpandedState, which restyles
 * the button and passes an item limit to the adapter. The tap then reports the new state to
 * onToggleExpanded and moves accessibility focus into the list a moment later. Items arrive
 * through setItems and go straight to the adapter.
 */
package com.torneren.android.app.feed.views.extendedcarousel.text

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselTextDayPartItem
import com.torneren.android.app.R
import com.torneren.android.app.customview.SimpleDividerItemDecoration
import com.torneren.android.app.databinding.LayoutTextWeatherExtendedCarouselBinding
import com.torneren.android.app.feed.views.WeatherLeadViewHolder
import com.torneren.android.app.utils.kotlinextensions.accessibilityFullFocus

@SuppressLint("InflateParams")
class TextTabView : ConstraintLayout {
    private val binding: LayoutTextWeatherExtendedCarouselBinding
    private val adapter = TabAdapter()
    /**
     * Called after every button tap with the state that was just set; it stays null until a caller
     * assigns it.
     */
    var onToggleExpanded: ((Boolean) -> Unit)? = null
    /**
     * Starts false and changes only in setExpandedState, so it matches the button styling and item
     * limit last applied.
     */
    private var expanded = false

    /**
     * All three constructors run the same steps in the same order, and setExpandedState comes last
     * because it needs the binding and the configured adapter.
     */
    constructor (context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = LayoutTextWeatherExtendedCarouselBinding.inflate(
            inflater,
            this,
        )
        configureRecycler()
        configureShowMoreOrLessButton()
        setExpandedState(false)
    }

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = LayoutTextWeatherExtendedCarouselBinding.inflate(
            inflater,
            this,
        )
        configureRecycler()
        configureShowMoreOrLessButton()
        setExpandedState(false)
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = LayoutTextWeatherExtendedCarouselBinding.inflate(
            inflater,
            this,
        )
        configureRecycler()
        configureShowMoreOrLessButton()
        setExpandedState(false)
    }

    private fun configureRecycler() {
        binding.extCarouselTextTabRecycler.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            recycler.addItemDecoration(
                    SimpleDividerItemDecoration(
                            recycler.context,
                            LinearLayout.VERTICAL,
                            R.drawable.divider_light_gray)
            )
            recycler.adapter = adapter
            // The item animator can be null, so the 220 ms add and remove durations are set only
            // when one is attached.
            recycler.itemAnimator?.apply {
                removeDuration = 220L
                addDuration = 220L
            }
        }
    }

    private fun configureShowMoreOrLessButton() {
        binding.textTabShowMoreLessBt.setOnClickListener {
            // The state is set before the callback runs, so listeners receive the new value, not
            // the old one.
            setExpandedState(newState = !expanded)
            onToggleExpanded?.invoke(expanded)
            adapter.recyclerView?.let { recycler ->
                // Move accessibility focus to the first item past the collapsed limit
                recycler.postDelayed({
                    // Position 4 is the fifth row; the lookup runs 30 ms later so the limit change
                    // can reach the list first, and if no holder exists there the null-safe chain
                    // skips the focus step.
                    recycler.findViewHolderForAdapterPosition(4)?.itemView?.accessibilityFullFocus()
                }, 30L)
            }
        }
    }

    fun setItems(newItems: List<WeatherExtendedCarouselTextDayPartItem>) = adapter.set(newItems)

    private fun setExpandedState(newState: Boolean) {
        expanded = newState
        WeatherLeadViewHolder.setupShowMoreButton(binding.textTabShowMoreLessBt, expanded)
        // Collapsed passes 4, the same index the focus step targets; expanded passes 1000 rather
        // than lifting the limit altogether.
        adapter.limitNumberOfItems(if (expanded) 1000 else 4)
    }
}
