/*
 * Inflates a layout under a LinearLayout root and collects eight views from it: a title, an author
 * block with image, name and overlay, a share container, and a branding text and logo. Both
 * inflate overloads end in bind, which finds the views one at a time in a fixed order and stops at
 * the first one missing. The resulting object only holds references; it sets no content and keeps
 * no other state.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.feed.views.share.ShareContainerView;

import com.torneren.android.app.R;

/** Binding for layout_weather_feature_story.xml. */
public final class LayoutWeatherFeatureStoryBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to LinearLayout only after all eight lookups
     * succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView featureTitle;

    /**
     * A container that the author image, name and overlay may sit in. bind does not check this
     * nesting; it only looks each view up under the root.
     */
    @NonNull
    public final FrameLayout authorInfo;

    @NonNull
    public final SimpleDraweeView authorImage;

    @NonNull
    public final TextView authorNameTv;

    /**
     * Typed only as View, so callers must cast it themselves to use any subtype methods.
     */
    @NonNull
    public final View authorOverlay;

    /**
     * A custom view type; bind needs a view with this id to be a ShareContainerView or a subclass
     * of it.
     */
    @NonNull
    public final ShareContainerView shareButtonContainer;

    @NonNull
    public final TextView weatherBrandingText;

    @NonNull
    public final SimpleDraweeView weatherBrandingLogo;

    private LayoutWeatherFeatureStoryBinding(@NonNull LinearLayout rootView,
            @NonNull TextView featureTitle, @NonNull FrameLayout authorInfo,
            @NonNull SimpleDraweeView authorImage, @NonNull TextView authorNameTv,
            @NonNull View authorOverlay, @NonNull ShareContainerView shareButtonContainer,
            @NonNull TextView weatherBrandingText, @NonNull SimpleDraweeView weatherBrandingLogo) {
        this.rootView = rootView;
        this.featureTitle = featureTitle;
        this.authorInfo = authorInfo;
        this.authorImage = authorImage;
        this.authorNameTv = authorNameTv;
        this.authorOverlay = authorOverlay;
        this.shareButtonContainer = shareButtonContainer;
        this.weatherBrandingText = weatherBrandingText;
        this.weatherBrandingLogo = weatherBrandingLogo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWeatherFeatureStoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root gets layout params only from its own XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWeatherFeatureStoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.layout_weather_feature_story, parent, false);
        // A true attachToParent with a null parent fails here, so a parent is required when
        // attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWeatherFeatureStoryBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            // Lookups follow the field order. If featureTitle and authorInfo exist but authorImage
            // does not, the break leaves id at R.id.authorImage, and the later five views are
            // never searched.
            id = R.id.featureTitle;
            TextView featureTitle = ViewBindings.findChildViewById(rootView, id);
            if (featureTitle == null) {
                break missingId;
            }
            id = R.id.authorInfo;
            FrameLayout authorInfo = ViewBindings.findChildViewById(rootView, id);
            if (authorInfo == null) {
                break missingId;
            }
            id = R.id.authorImage;
            SimpleDraweeView authorImage = ViewBindings.findChildViewById(rootView, id);
            if (authorImage == null) {
                break missingId;
            }
            id = R.id.authorNameTv;
            TextView authorNameTv = ViewBindings.findChildViewById(rootView, id);
            if (authorNameTv == null) {
                break missingId;
            }
            id = R.id.authorOverlay;
            // Searched as a plain View, so a view of any type with this id satisfies it.
            View authorOverlay = ViewBindings.findChildViewById(rootView, id);
            if (authorOverlay == null) {
                break missingId;
            }
            id = R.id.shareButtonContainer;
            // findChildViewById is generic, and its result is cast to ShareContainerView at this
            // assignment. A view of another type with this id therefore throws ClassCastException
            // rather than breaking to the missing-view error.
            ShareContainerView shareButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareButtonContainer == null) {
                break missingId;
            }
            id = R.id.weatherBrandingText;
            TextView weatherBrandingText = ViewBindings.findChildViewById(rootView, id);
            if (weatherBrandingText == null) {
                break missingId;
            }
            id = R.id.weatherBrandingLogo;
            SimpleDraweeView weatherBrandingLogo = ViewBindings.findChildViewById(rootView, id);
            if (weatherBrandingLogo == null) {
                break missingId;
            }
            // Every view is non-null here, which matches the @NonNull fields. The root cast comes
            // last.
            return new LayoutWeatherFeatureStoryBinding((LinearLayout) rootView, featureTitle,
                    authorInfo, authorImage, authorNameTv, authorOverlay, shareButtonContainer,
                    weatherBrandingText, weatherBrandingLogo);
        }
        // Reached only by a break. getResourceName turns the int id into a readable name such as
        // package:id/authorImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
