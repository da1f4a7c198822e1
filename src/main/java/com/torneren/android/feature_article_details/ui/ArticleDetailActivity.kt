/*
 * Wires the article screen together. The view model's states drive the loading, error and list
 * views. Its events raise the autoplay question or start a header video. Scrolling near the end
 * asks it for the next story. Video plays in one player fragment in videoHover, which
 * ScrollManager moves as the list scrolls. Header changes and headers reaching the top arrive over
 * the event bus while the screen is started, and update the toolbar, analytics and view tracking.
 * Fullscreen events switch between the list with the player and the player alone in landscape.
 */
package com.torneren.android.feature_article_details.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.support.events.ClickedEnterFullscreenEvent
import com.torneren.android.app.support.events.ClickedExitFullscreenEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.app.videoplayer.VideoPlayerFragmentProvider
import com.torneren.android.app.videoplayer.fragment.HTVContentVideoPlayerFragment
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.databinding.ActivityDetailArticleBinding
import com.torneren.android.feature_article_details.domain.model.VideoHeader
import com.torneren.android.feature_article_details.presentation.ArticleDetailViewModel
import com.torneren.android.feature_article_details.presentation.ArticleDetailViewModel.Event
import com.torneren.android.feature_article_details.presentation.ArticleDetailViewModel.ViewState
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A story, and below it the stories it leads to, one after another as the reader scrolls. A
 * header video plays in one floating player that follows its header and docks at the top.
 */
class ArticleDetailActivity : HTVActivity() {

    // Each story header loads its own banner, so the screen has no adhesion ad.
    override val mobileAdhesionAdContainerId: Int? = null

    private val viewModel by viewModel<ArticleDetailViewModel>()
    private val playerFragmentProvider by inject<VideoPlayerFragmentProvider>()

    private lateinit var binding: ActivityDetailArticleBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var articleAdapter: ArticleAdapter
    private lateinit var playerAdapter: PlayerAdapter
    private lateinit var scrollManager: ScrollManager
    /**
     * Portrait player height in pixels, set in onCreate and restored when fullscreen ends.
     */
    private var videoHeightPx = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailArticleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.appbar?.setNavigationOnClickListener { finish() }

        // The player is 16:9 across the screen, like the header images it covers.
        videoHeightPx = getDisplayDimensions().width * 9 / 16
        binding.videoHover.updateLayoutParams { height = videoHeightPx }
        // The player is set up before the list because ScrollManager, built below, needs
        // playerAdapter.
        playerAdapter = playerFragmentProvider.retrieveOrCreatePlayerFragment(supportFragmentManager, R.id.videoHover)

        val layoutManager = LinearLayoutManager(this)
        // The binding types this view as nullable; a layout without it fails here at once.
        recyclerView = checkNotNull(binding.articleRecyclerView)
        recyclerView.layoutManager = layoutManager
        articleAdapter = ArticleAdapter(this, layoutManager)
        recyclerView.adapter = articleAdapter
        // ScrollManager gets the list, the player container, its height, the adapter and the
        // player, so it can keep the player placed as rows scroll.
        scrollManager = ScrollManager(recyclerView, binding.videoHover, videoHeightPx, articleAdapter, playerAdapter)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A few items ahead of the end, so the next story is there before the reader is.
                if (layoutManager.findLastVisibleItemPosition() >= articleAdapter.itemCount - 3) {
                    viewModel.onScrolledNearTheEnd()
                }
            }
        })

        // Both error views retry the whole load for the same coid.
        binding.articleDetailErrorView?.setOnClickListener { loadArticle() }
        binding.articleDetailErrorTimeoutView?.setOnClickListener { loadArticle() }
        // Views follow the view model's state and events.
        doOnChange(viewModel.viewState, ::render)
        doOnChange(viewModel.events, ::handleEvent)
        loadArticle()
    }

    /**
     * The coid comes from the launching intent, and is 0 when the extra is absent.
     */
    private fun loadArticle() = viewModel.loadArticle(intent.getIntExtra(AppConstants.BUNDLE_ARG_ITEM_ID, 0))

    override fun onStart() {
        super.onStart()
        registerToEventBus()
    }

    /**
     * Restarts view tracking each time the screen returns to the foreground; onPause stops it.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onScreenShown()
    }

    override fun onPause() {
        viewModel.onScreenHidden()
        super.onPause()
    }

    override fun onStop() {
        unregisterFromEventBus()
        super.onStop()
    }

    /**
     * For any state, exactly one of the loading view, the two error views and the list is visible;
     * the list gets new items only on ShowingContent.
     */
    private fun render(state: ViewState) {
        binding.articleDetailLoadingView?.setVisible(state is ViewState.Loading)
        binding.articleDetailErrorView?.setVisible(state is ViewState.Failure && !state.isTimeoutError)
        binding.articleDetailErrorTimeoutView?.setVisible(state is ViewState.Failure && state.isTimeoutError)
        recyclerView.setVisible(state is ViewState.ShowingContent)
        if (state is ViewState.ShowingContent) articleAdapter.setItems(state.items)
    }

    private fun handleEvent(event: Event) {
        when (event) {
            // The modal gets onAutoplayAnswered as its callback, so the view model can decide on
            // autoplay.
            Event.ShowAutoplayModal -> binding.autoplayVideosModal?.show(viewModel::onAutoplayAnswered)
            // After layout, so the header the player goes over has its place on screen.
            is Event.PlayVideo -> recyclerView.post { playVideo(event.position, event.header) }
        }
    }

    /** Plays a header's video in the floating player, placed over that header. */
    fun playVideo(position: Int, header: VideoHeader) {
        // The row index is handed to ScrollManager first, and the player is positioned only after
        // the content is loaded.
        scrollManager.clickedVideoAdapterIndex = position
        // The provider's player is a content player, which builds the playlist from the video.
        (playerAdapter as HTVContentVideoPlayerFragment).loadContent(header.videoContent)
        scrollManager.calculateNewVideoHoverPositionAndUpdate()
    }

    @Subscribe
    fun onFirstVisibleContentChanged(event: OnFirstVisibleContentChangedEvent) {
        logEventReceived(event)
        val header = event.header
        meta = header.meta
        dataType = header.type?.name
        binding.appbar?.showHeader(header)
        viewModel.onFirstVisibleHeaderChanged(header)
        sendScreenViewAnalytics(header.coid.toString())
    }

    @Subscribe
    fun onHeaderReachedTheTop(event: OnHeaderReachedTheTopEvent) {
        logEventReceived(event)
        // Only the stories appended below the first one count as endless-scroll reads.
        if (event.index > 0) {
            // The event's label is the story's coid, and its value is 0L.
            analyticsService.sendEvent(
                event.header.meta,
                AnalyticsInfo(
                    AppConstants.CATEGORY_SCROLL_ENDLESS, AppConstants.ACTION_SCROLL_ARTICLE,
                    event.header.coid.toString(), 0L
                )
            )
        }
    }

    @Subscribe
    fun onEnterFullscreen(event: ClickedEnterFullscreenEvent) {
        logEventReceived(event)
        setFullscreen(true)
    }

    @Subscribe
    fun onExitFullscreen(event: ClickedExitFullscreenEvent) {
        logEventReceived(event)
        setFullscreen(false)
    }

    /** The player alone, across the whole screen in landscape, or back in its place. */
    private fun setFullscreen(fullscreen: Boolean) {
        // Fullscreen follows the sensor between either landscape side; leaving it locks the screen
        // back to portrait.
        lockScreenOrientation(
            if (fullscreen) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        )
        binding.appbar?.setVisible(!fullscreen)
        recyclerView.setVisible(!fullscreen)
        binding.videoHover.updateLayoutParams {
            height = if (fullscreen) ViewGroup.LayoutParams.MATCH_PARENT else videoHeightPx
        }
        // In fullscreen the player is pinned to the top. Otherwise ScrollManager places it again
        // for the current scroll.
        if (fullscreen) binding.videoHover.y = 0f else scrollManager.calculateNewVideoHoverPositionAndUpdate()
    }
}
