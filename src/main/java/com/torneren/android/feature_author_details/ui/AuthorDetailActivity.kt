/*
 * Builds the author screen from view binding, shows the intent's byline at once, then asks the
 * view model for the full profile and renders each state. showAuthor fills the header views and
 * the stories list for both the byline and the loaded profile, resetting every field, visibility
 * and click action on each call. Both error views retry with the byline kept in the author field.
 */
package com.torneren.android.feature_author_details.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.getURLWithProtocol
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.utils.setStringWithHrefs
import com.torneren.android.feature_author_details.R
import com.torneren.android.feature_author_details.data.AuthorDetailsMapper
import com.torneren.android.feature_author_details.databinding.ActivityDetailAuthorBinding
import com.torneren.android.feature_author_details.domain.AuthorDetails
import com.torneren.android.feature_author_details.presentation.AuthorDetailViewModel
import com.torneren.android.feature_author_details.presentation.AuthorDetailViewModel.ViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * An author's profile (photo, role, bio, contact links) over the author's stories. The byline
 * the screen was opened from shows at once; the full profile replaces it when it arrives.
 */
class AuthorDetailActivity : HTVActivity() {

    /**
     * The base activity's ad container id, pointing at this layout's ad frame.
     */
    override val mobileAdhesionAdContainerId: Int = R.id.ad_frag_container

    private val viewModel by viewModel<AuthorDetailViewModel>()
    private val mapper: AuthorDetailsMapper by inject()
    private lateinit var binding: ActivityDetailAuthorBinding
    private val storiesAdapter = AuthorStoriesAdapter(this)
    /**
     * Null when the intent has no AuthorStub extra; kept so every retry reloads the same author.
     */
    private var author: AuthorDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailAuthorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarBackArrow.setOnClickListener { finish() }
        binding.mainContentContainer.layoutManager = LinearLayoutManager(this)
        binding.mainContentContainer.adapter = storiesAdapter

        // The safe cast turns a missing or differently typed extra into null, in which case
        // nothing is shown before loading and loadAuthor receives null.
        author = (intent.getSerializableExtra(AppConstants.BUNDLE_ARG_AUTHOR) as? AuthorStub)?.let(mapper::map)
        author?.let(::showAuthor)
        binding.errorView.setOnClickListener { viewModel.loadAuthor(author) }
        binding.errorTimeoutView.setOnClickListener { viewModel.loadAuthor(author) }
        doOnChange(viewModel.viewState, ::render)
        viewModel.loadAuthor(author)
        sendScreenViewAnalytics()
        setupMobileAdhesionAd()
    }

    private fun render(state: ViewState) {
        // Exactly one of these four views is visible for any state; e.g. Failure(isTimeoutError =
        // true) shows only errorTimeoutView and hides the stories list.
        binding.loadingView.setVisible(state is ViewState.Loading)
        binding.errorView.setVisible(state is ViewState.Failure && !state.isTimeoutError)
        binding.errorTimeoutView.setVisible(state is ViewState.Failure && state.isTimeoutError)
        binding.mainContentContainer.setVisible(state is ViewState.ShowingAuthorDetail)
        if (state is ViewState.ShowingAuthorDetail) showAuthor(state.details)
    }

    private fun showAuthor(details: AuthorDetails) = with(binding) {
        // Converts the dp integer resource to pixels and truncates; at density 2.0 a value of 90
        // gives 180 px, the size the best crop is picked for.
        val imageSizePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, resources.getInteger(R.integer.author_detail_image_dimension).toFloat(),
            resources.displayMetrics
        ).toInt()
        ImageUtils.setImage(authorImage, details.image.getBestCrop(imageSizePx), true)
        // The image view is hidden when the profile has no image, whatever the line above set.
        authorImage.setVisible(details.image != null)
        authorNameTv.text = details.name
        toolbarTitleTV.text = details.name
        authorTitleTv.text = details.title
        // A blank title or credentials string, even one of only spaces, hides its view.
        authorTitleTv.setVisible(details.title.isNotBlank())
        authorCredentials.text = details.credentials
        authorCredentials.setVisible(details.credentials.isNotBlank())
        // The bio scroll shows only when setStringWithHrefs returns true for this bio.
        authorBioScroll.setVisible(authorBioTv.setStringWithHrefs(this@AuthorDetailActivity, details.bio))

        with(authorSocialLinks) {
            navEmail.setVisible(details.email.isNotBlank())
            // Listeners are set even on hidden buttons and replaced on every call, so they always
            // use the latest details.
            navEmail.setOnClickListener {
                // The address goes into the mailto URI as given, with no encoding.
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${details.email}")))
            }
            navFb.setVisible(details.facebook.isNotBlank())
            navFb.setOnClickListener { navigator.launchBrowser(this@AuthorDetailActivity, getURLWithProtocol(details.facebook)) }
            navTwitter.setVisible(details.twitter.isNotBlank())
            navTwitter.setOnClickListener { navigator.launchBrowser(this@AuthorDetailActivity, getURLWithProtocol(details.twitter)) }
        }
        // Replaces the list on every call, so the loaded profile's stories overwrite whatever the
        // byline showed.
        storiesAdapter.setStories(details.stories)
    }
}
