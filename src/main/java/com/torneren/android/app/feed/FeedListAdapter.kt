/*
 * Shows a list of feed units in a RecyclerView and hands view-type selection, holder creation and
 * binding to FeedListViewUtils. setFeedRenderingData replaces the whole unit list and rebinds
 * everything. Holders report their measured heights through setViewHeight, and each bind receives
 * the summed heights above its position. The adapter observes the activity lifecycle: on start it
 * redraws the weather and MREC units, and on stop it empties the shared ad view cache. Ad holders
 * call setupSponsorAd or setupMrecAd, which key cached ad views by holder position.
 */
package com.torneren.android.app.feed

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.MrecUnit
import com.elnefen.magnumapi.network.model.unit.UtilityMapUnit
import com.elnefen.magnumapi.network.model.unit.WeatherHomeUnit
import com.elnefen.magnumapi.network.model.unit.WeatherLeadUnit
import com.torneren.android.app.ads_analytics.SPONSORED_SIZE
import com.torneren.android.app.ads_analytics.getMrecSizes
import com.torneren.android.app.ads_analytics.setupAd
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feed.views.StoryViewHolder
import com.torneren.android.app.feed.views.TopStoryViewHolder
import com.torneren.android.app.feed.views.gridbox.GridBoxType
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewHolder
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewModel
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.isScreenReaderEnabled
import torneren.android.feature_common.R
import timber.log.Timber

/**
 * Passed to setupAd as onAdLoaded, so holders learn whether their ad container was filled.
 */
typealias OnFinishLoading = (success: Boolean) -> Unit

@Suppress("CAST_NEVER_SUCCEEDS", "NullableProblems")
class FeedListAdapter @JvmOverloads constructor(
        val activity: HTVActivity,
        adViewCache: ViewCache<in Int>? = null,
        val utilityMapViewModel: UtilityMapViewModel,
        private val currentLocClickListener: GetCurrentLocationButtonClickListener? = null,
        private val changeLocBtClickListener: ChangeLocationButtonClickListener? = null,
        private val navigator: INavigator,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LifecycleObserver {

    /**
     * Non-null only while attached, so scrolling and redraws do nothing after detach.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Keeps the last non-null weather received, because setFeedRenderingData never overwrites it
     * with null.
     */
    var weatherData: FullWeather.BodyResponse? = null
        private set

    /**
     * Type arguments are erased at runtime, so the as? check only tests for ViewCache: any
     * supplied cache is kept, and null stays null.
     */
    val adViewCache: ViewCache<Int>? = adViewCache as? ViewCache<Int>

    private val mUnits = mutableListOf<FeedUnit>()

    /**
     * Keyed by adapter position and filled by setViewHeight; entries survive setFeedRenderingData,
     * so a position keeps its last reported height.
     */
    private val viewHeights: MutableMap<Int, Int> = mutableMapOf()

    init {
        // Subscribes the ON_START and ON_STOP handlers below.
        activity.lifecycle.addObserver(this)
    }

    /**
     * The RecyclerView's layout manager must be a CustomLayoutManager or null, because any other
     * type makes this cast throw.
     */
    private val layoutManager: CustomLayoutManager?
        get() = recyclerView?.layoutManager as CustomLayoutManager?

    override fun getItemId(position: Int) = position.toLong()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this@FeedListAdapter.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this@FeedListAdapter.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun isEmpty(): Boolean =
            itemCount == 0

    /**
     * getItem gives null for an out-of-range position, and FeedListViewUtils maps the unit to a
     * view type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return FeedListViewUtils.getViewTypeInt(item)
    }

    override fun getItemCount(): Int =
            mUnits.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FeedListViewUtils.getViewHolder(parent, viewType, this, layoutManager)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The distance is the sum of the heights reported for all earlier positions: heights 100
        // and 250 at positions 0 and 1 give 350 for position 2, and unmeasured positions count as
        // 0.
        FeedListViewUtils.setupView(
            holder,
            activity,
            this,
            getFeedDistance(position),
            position)
    }


    /**
     * Only these three holder types release resources on recycling, and other holders are left as
     * they are.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is TopStoryViewHolder -> holder.onViewRecycled()
            is StoryViewHolder -> holder.onViewRecycled()
            is UtilityMapViewHolder -> holder.onViewRecycled()
        }
    }

    fun setFeedRenderingData(feedRenderData: FeedViewModel.FeedRenderData) {
        val units = feedRenderData.units
        val weather = feedRenderData.weatherData

        // The list is replaced wholesale with no diffing, so notifyDataSetChanged must follow.
        mUnits.clear()
        mUnits.addAll(units)

        if (weather != null) {
            weatherData = weather
        }

        notifyDataSetChanged()
    }

    private fun clearAdInstances() {
        adViewCache?.clear()
    }

    /**
     * Does nothing when no unit matches, because indexOfFirst returns -1 in that case.
     */
    fun scrollToUnit(condition: (FeedUnit) -> Boolean) {
        mUnits.indexOfFirst(condition)
                .takeIf { it != -1 }
                ?.let { scrollToIndex(it) }
    }

    private fun scrollToIndex(index: Int) {
        // Returns silently when detached or when the layout manager is not linear.
        val linearLayoutManager = this.recyclerView?.layoutManager as? LinearLayoutManager
                ?: return

        if (activity.isScreenReaderEnabled) {
            // With a screen reader on, the list jumps instantly instead of animating. A negative
            // offset puts the item's top above the start edge by one unit margin, so a 16px margin
            // gives an offset of -16.
            val top = activity.resources.getDimensionPixelSize(R.dimen.feed_unit_margin) * -1

            linearLayoutManager.scrollToPositionWithOffset(index, top)
        } else {
            // Smooth scroll that snaps the target unit to the top of the list
            val smoothScroller = object : LinearSmoothScroller(activity) {
                override fun getVerticalSnapPreference(): Int = SNAP_TO_START
            }
            smoothScroller.targetPosition = index
            linearLayoutManager.startSmoothScroll(smoothScroller)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onActivityStart() {
        updateViewsWhenActivityShows()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        // Emptying the cache here means the redraw in updateViewsWhenActivityShows on the next
        // start rebinds MREC units against an empty cache.
        clearAdInstances()
    }

    private fun updateViewsWhenActivityShows() {
        redrawUnits {
            it is WeatherLeadUnit || it is WeatherHomeUnit || it is MrecUnit
        }
    }

    private fun redrawUnits(condition: (FeedUnit) -> Boolean) {
        mUnits.forEachIndexed { index, unit ->
            if (condition.invoke(unit)) {
                // Posting defers the change notification until after any layout pass in progress;
                // with no RecyclerView attached, nothing is redrawn.
                recyclerView?.post {
                    notifyItemChanged(index)
                }
            }
        }
    }

    fun getItem(position: Int): FeedUnit? = mUnits.getOrNull(position)

    fun setViewHeight(position: Int, height: Int) {
        viewHeights[position] = height
    }

    /**
     * Each call loops over every earlier position, so the cost grows with the position.
     */
    private fun getFeedDistance(position: Int): Int =
            (0 until position).sumBy { viewHeights[it] ?: 0 }
    
    fun setupSponsorAd(viewholderPosition: Int, adContainer: ViewGroup, onFinishLoading: OnFinishLoading) {
        val pgtype = activity.pgType

        Timber.tag(LOG_TAG).v("setupSponsorAd. activity = ${activity.LOG_TAG} pgtype = $pgtype")

        // The holder position is the cache key, so a holder bound at the same position maps to the
        // same cached ad.
        setupAd(
                activity = activity,
                adViewCache = adViewCache,
                cacheKey = viewholderPosition,
                adContainer = adContainer,
                adSizes = SPONSORED_SIZE,
                pos = "7",
                pgType = pgtype,
                onAdLoaded = onFinishLoading,
        )
    }


    fun setupMrecAd(viewholderPosition: Int, adContainer: ViewGroup, onFinishLoading: OnFinishLoading) {
        val pgtype = activity.pgType
        // The MREC sizes come from the app config rather than a fixed constant.
        val appConfig = activity.app.appConfig

        Timber.tag(LOG_TAG).v("setupMrecAd. activity = ${activity.LOG_TAG} pgtype = $pgtype")


        setupAd(activity, adViewCache, viewholderPosition, adContainer = adContainer, adSizes = getMrecSizes(appConfig = appConfig), pos = "4", pgType = pgtype, onAdLoaded = onFinishLoading)
    }

    /**
     * Both location listeners are optional, so a click does nothing when none was supplied.
     */
    fun onGetCurrentLocationButtonClicked() {
        this.currentLocClickListener?.onGetCurrentLocationClicked()
    }

    fun onChangeLocationButtonClicked() {
        this.changeLocBtClickListener?.onChangeLocationClick()
    }

    /**
     * Redraws only the utility map units whose tag equals the identifier.
     */
    fun onUtilityMapInfoUpdated(identifier: String) {
        redrawUnits { it is UtilityMapUnit && it.tag == identifier }
    }

    fun onFilmstripItemClicked(type: GridBoxType, mediaStub: MediaStub) {
        // Any other GridBoxType click is ignored.
        when (type) {
            GridBoxType.Hurricane -> navigator.startHurricaneActivity(activity, mediaStub)
            GridBoxType.Details -> navigator.startBrowseDetailActivity(activity, mediaStub)
            GridBoxType.Commerce -> navigator.launchBrowser(activity, mediaStub.link_url)
            else -> {}
        }
    }
}
