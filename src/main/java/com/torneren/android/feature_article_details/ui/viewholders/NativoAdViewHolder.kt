package com.torneren.android.feature_article_details.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.domain.model.ArticleNativoAd
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.sydalor.sdk.NtvSDK
import net.sydalor.sdk.injectable.NtvVideoAdInjectable

/**
 * The sponsored video at the foot of a story, filled by the ad SDK with the ad server's ad for the
 * story's section. It stays collapsed while there is none.
 */
class NativoAdViewHolder private constructor(
    root: View,
    private val activity: HTVActivity
) : RecyclerView.ViewHolder(root), BodyViewHolder<ArticleNativoAd>, NtvVideoAdInjectable {

    override val view: View = root.findViewById(R.id.nativoAd)
    override val titleLabel: TextView = root.findViewById(R.id.nativoTitle)
    override val authorLabel: TextView = root.findViewById(R.id.nativoAuthor)
    override val previewTextLabel: TextView = root.findViewById(R.id.nativoPreviewText)
    override val authorImageView: ImageView = root.findViewById(R.id.nativoAuthorImage)
    override val dateLabel: TextView = root.findViewById(R.id.nativoDate)
    override val adChoicesImageView: ImageView = root.findViewById(R.id.nativoAdChoices)
    override val playButton: ImageView = root.findViewById(R.id.nativoPlayButton)
    override val restartButton: ImageView = root.findViewById(R.id.nativoRestartButton)
    override val progressBar: ProgressBar = root.findViewById(R.id.nativoProgressBar)
    override val videoContainer: ViewGroup = root.findViewById(R.id.nativoVideoContainer)
    override val shouldPrependAuthorByline = true

    private var placing: Job? = null

    override fun bind(item: ArticleNativoAd) {
        view.visibility = View.GONE
        // A rebound holder drops the request made for the story it showed before.
        placing?.cancel()
        placing = activity.launch(Dispatchers.Main) {
            view.visibility = if (NtvSDK.placeAd(item.section, this@NativoAdViewHolder)) View.VISIBLE else View.GONE
        }
    }

    override fun formatDate(date: Date?): String? = date?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }

    override fun displaySponsoredIndicators(isSponsored: Boolean) {
        view.findViewById<View>(R.id.nativoSponsoredLabel).visibility = if (isSponsored) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(parent: ViewGroup, activity: HTVActivity): NativoAdViewHolder {
            // The SDK runs in the screen's Activity, so that it follows the user's consent changes.
            NtvSDK.init(activity)
            return NativoAdViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.article_nativo_ad_item, parent, false), activity
            )
        }
    }
}
