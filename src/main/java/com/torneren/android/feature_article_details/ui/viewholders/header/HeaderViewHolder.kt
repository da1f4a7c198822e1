/*
 * Binds the header row of an article-details RecyclerView from an ArticleHeader model. Each call
 * to setupView stores the item in currentItem and resets the shared views to a baseline. It then
 * fills in the labels, title, date, author, branding and a shopping disclosure. The map-link click
 * set up in init and the delayed ad load both read currentItem when they run, so they act on
 * whatever item is bound at that moment. Subclasses extend setupView and onViewRecycled and can
 * reuse setImageAndAdjustVisibility for their own images.
 */
package com.torneren.android.feature_article_details.ui.viewholders.header

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.elnefen.magnumapi.network.model.content.Image
import com.torneren.android.app.ads_analytics.BOTTOM_BANNER
import com.torneren.android.app.ads_analytics.getPgTypeForContentType
import com.torneren.android.app.ads_analytics.setupAd
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.displayBranding
import com.torneren.android.app.utils.setStringWithHrefs
import com.torneren.android.app.utils.content.CropSelectionUtils
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.databinding.ArticleDetailHeaderBinding
import com.torneren.android.feature_article_details.domain.model.ArticleHeader
import com.torneren.android.feature_article_details.ui.ArticleAdapter
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import torneren.android.feature_common.R as CommonR
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The type parameter gives each subclass a currentItem typed as its own header model.
 */
abstract class HeaderViewHolder<T : ArticleHeader>(
    val binding: ArticleDetailHeaderBinding,
    protected val articleAdapter: ArticleAdapter,
    protected val activity: ArticleDetailActivity
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Read from the activity's display every time it is accessed, so the value follows the current
     * display size instead of being cached.
     */
    protected val screenWidthPx: Int
        get() = activity.getDisplayDimensions().width

    /**
     * Resolved from Koin the first time it is used.
     */
    protected val navigator: INavigator by inject()

    /**
     * Locale.US keeps the month abbreviation and the AM/PM marker in English whatever the device
     * locale is.
     */
    private val dateFormatter = SimpleDateFormat("h:mm a z MMM dd, yyyy", Locale.US)

    /**
     * Reading this before the first setupView throws UninitializedPropertyAccessException, so the
     * click listener in init depends on a bind having happened first.
     */
    lateinit var currentItem: T
    protected set

    init {
        // The listener is attached once for each holder but reads currentItem at click time, so it
        // follows every rebind.
        binding.viciniEligibilityView.root.setOnClickListener {
            // using currentItem's coid.
            navigator.startUtilityMapActivity(activity, currentItem.coid)
        }
    }

    /**
     * Holders are reused, so anything an earlier item changed must be undone here: the listed
     * views are hidden, the top image is shown with its click removed, and the title colour goes
     * back to black.
     */
    private fun reset(binding: ArticleDetailHeaderBinding) {
        listOf(
            binding.detailHeaderTopHeader.imageCopyrightTv,
            binding.articleTitleTv,
            binding.articleSubtitleTv,
            binding.articleAuthorImg,
            binding.detailBrandingImg,
            binding.detailBrandingTv,
            binding.htvMapView,
            binding.detailHeaderTopHeader.headerOverlayContainer,
            binding.articleLegalHeader,
            binding.legalHeaderTopDivider,
            binding.legalHeaderBottomDivider
        ).map {
            it.visibility = View.GONE
        }
        with(binding.topImageContainer) {
            visibility = View.VISIBLE
            setOnClickListener(null)
        }
        binding.articleTitleTv.setTextColor(Color.BLACK)
    }

    /**
     * currentItem is assigned first because every later step reads it, and reset runs before the
     * setters so that their visibility choices take effect.
     */
    open fun setupView(content: T) {
        currentItem = content
        reset(binding)
        setupNextStoryLabel()
        setMobileAdhesionAdIfNotFastScrolling()
        setWorkTypeLabel()
        setArticleTitle()
        setSubtitle()
        setPublicationDate()
        setUtilityMapLinkVisibility()
        setAuthor()
        setBranding()
        setLegalHeader()
    }

    private fun setLegalHeader() {
        // Only these two collection values show the disclosure, and a null meta counts as false.
        val isShoppingCategory =
            currentItem.meta?.collection == "ecommerce" ||
                currentItem.meta?.collection == "credit-card"

        // The text is set even when the views stay hidden.
        binding.articleLegalHeader.setStringWithHrefs(activity, currentItem.header)
        binding.articleLegalHeader.setVisible(isShoppingCategory)
        binding.legalHeaderTopDivider.setVisible(isShoppingCategory)
        binding.legalHeaderBottomDivider.setVisible(isShoppingCategory)
    }

    private fun setBranding() {
        // act on branding
        val branding = currentItem.branding
        displayBranding(branding, binding.detailBrandingTv, binding.detailBrandingImg)
        // A null branding puts an empty string into the description.
        binding.detailBrandingImg.contentDescription = binding.detailBrandingImg.resources.getString(
            CommonR.string.story_branding_desc, branding?.text ?: ""
        )
    }

    private fun setupNextStoryLabel() {
        // The position is 0 for the first item and -1 when the holder is not bound, and both cases
        // hide the label.
        binding.nextStoryLabel.setVisible(bindingAdapterPosition > 0)
    }

    private fun setWorkTypeLabel() {
        with(binding.articleWorkTypeTv) {
            text = currentItem.workType
            // A blank work type hides the label, and the same rule applies to the title and
            // subtitle below.
            setVisible(currentItem.workType.isNotBlank())
        }
    }

    private fun setArticleTitle() {
        with(binding.articleTitleTv) {
            text = currentItem.articleTitle
            setVisible(currentItem.articleTitle.isNotBlank())
        }
    }

    private fun setSubtitle() {
        with(binding.articleSubtitleTv) {
            text = currentItem.subtitle
            setVisible(currentItem.subtitle.isNotBlank())
        }
    }

    private fun setPublicationDate() {
        // A null date hides the row. Otherwise the formatted time is inserted into the
        // article_updated_date string.
        if (currentItem.publicationDate == null) {
            binding.articleDateTv.visibility = View.GONE
        } else {
            with(binding) {
                articleDateTv.text = root.context.getString(
                    R.string.article_updated_date,
                    dateFormatter.format(currentItem.publicationDate!!)
                )
                articleDateTv.visibility = View.VISIBLE
            }
        }
    }

    private fun setMobileAdhesionAdIfNotFastScrolling() {
        // The coroutine runs after this call has returned, so the position is read only after the
        // delay, when the holder may already show a different item.
        activity.onStopScope.launch {
            // wait briefly first, so that items being fast-scrolled past don't load an ad
            delay(250L)
            // This is -1 if the holder has been detached by then, and positionIsVisible decides
            // whether the ad still loads.
            val position = bindingAdapterPosition
            // only load the ad if this position is still visible after the wait
            if (articleAdapter.positionIsVisible(position)) {
                // The view and ad work is moved onto the main thread whatever dispatcher
                // onStopScope uses.
                withContext(Dispatchers.Main) {
                    setMobileAdhesionAd(activity, currentItem, position)
                }
            }
        }
    }

    internal fun setMobileAdhesionAd(
        activity: HTVActivity,
        header: T,
        position: Int
    ) {
        // An ad view left in the container from an earlier bind is found here and passed on to
        // setupAd.
        val recycledAdView =
            binding.articleHeaderAdContainer.children.firstOrNull { it is AdManagerAdView }
                ?.let { it as AdManagerAdView }

        // Position 0 gives "1" and any other position gives "2", so position 3 gives "2".
        val positionCode = if (position == 0) "1" else "2"

        // default pgType to article if it is not a known type
        val pgType = getPgTypeForContentType(header.type) ?: "article"

        // The container is INVISIBLE, not GONE, so it keeps its layout space while loading. The
        // callback then shows or hides the container and the label together based on success.
        binding.articleHeaderAdContainer.visibility = View.INVISIBLE
        setupAd(
            activity,
            cacheKey = position,
            recycledAdView = recycledAdView,
            adContainer = binding.articleHeaderAdContainer,
            adSizes = BOTTOM_BANNER,
            pos = positionCode,
            pgType = pgType,
            meta = header.meta
        ) { success ->
            binding.articleHeaderAdContainer.setVisible(success)
            binding.articleHeaderAdLabel.setVisible(success)
        }
    }

    private fun setUtilityMapLinkVisibility() {
        binding.viciniEligibilityView.root.setVisible(currentItem.showViciniEligibility)
    }

    private fun setAuthor() {
        val context = binding.root.context
        val author = currentItem.author

        // The author is captured at bind time, so a null author makes the listener do nothing.
        val authorClickListener = View.OnClickListener {
            if (author != null) {
                navigator.startAuthorDetailActivity(context, author)
            }
        }

        val imgDimension =
            context.resources.getDimensionPixelSize(CommonR.dimen.author_image_dimension)

        with(binding.articleAuthorImg) {
            // The author image is hidden when no crop fits imgDimension.
            setImageAndAdjustVisibility(context, this, author?.img, imgDimension)
            setOnClickListener(authorClickListener)
        }

        val authorLabelText = author?.name ?: ""
        authorLabelText.also { text ->
            binding.articleAuthorNameTv.let {
                it.text = text
                it.setVisible(text.isNotBlank())
            }

            // The name is clickable only when it has visible text.
            binding.articleAuthorNameTv.setOnClickListener(if (text.isBlank()) null else authorClickListener)
        }

        with(authorLabelText) {
            val authorRole = author?.title ?: ""
            binding.articleAuthorTitleTv.text = authorRole
            // INVISIBLE rather than GONE keeps the row's space when the role is blank.
            binding.articleAuthorTitleTv.visibility = if (authorRole.isNotBlank()) View.VISIBLE else View.INVISIBLE
        }

    }

    /**
     * Returns whether a crop was found for the given width, and the view's visibility matches that
     * result.
     */
    protected fun setImageAndAdjustVisibility(
        context: Context, imageView: SimpleDraweeView, image: Image?,
        width: Int
    ): Boolean {
        val cropStub = CropSelectionUtils.getBestCrop(image, width)
        ImageUtils.setImage(imageView, cropStub, true)
        val hasCrop = cropStub != null
        // ifBlank covers alt text that is present but blank, and the run block covers a null image
        // or null alt_text, so both fall back to the default description.
        val description = image?.alt_text?.ifBlank {
            context.getString(CommonR.string.default_image_desc)
        } ?: run {
            context.getString(CommonR.string.default_image_desc)
        }
        imageView.setVisible(hasCrop)
        imageView.contentDescription = description

        return hasCrop
    }

    /**
     * Empty hook that subclasses can override.
     */
    open fun onViewRecycled() {
    }

}
