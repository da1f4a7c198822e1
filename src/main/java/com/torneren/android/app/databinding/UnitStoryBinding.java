package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.map.HTVMapView;
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;
import com.torneren.android.app.feed.views.share.ShareContainerView;

/** Binding for layout unit_story.xml. */
public final class UnitStoryBinding implements ViewBinding {
    /**
     * Returned by getRoot; storyRoot below is a separate view looked up by id under this root.
     */
    @NonNull
    private final SizeChangeListenerLayout rootView;

    @NonNull
    public final LinearLayout storyRoot;

    @NonNull
    public final FrameLayout storyHeaderImageContainer;

    @NonNull
    public final SimpleDraweeView storyHeaderImage;

    @NonNull
    public final HTVMapView storyMapView;

    @NonNull
    public final ImageView storyHeaderOverlayIcon;

    @NonNull
    public final TextView imageCopyrightTv;

    @NonNull
    public final TextView storyTitleTv;

    /**
     * A nested binding for the included author layout, so that layout's contents are reached
     * through it rather than through fields of this class.
     */
    @NonNull
    public final StoryAuthorLayoutBinding authorLayout;

    @NonNull
    public final TextView storyTime;

    @NonNull
    public final ShareContainerView shareButtonContainer;

    @NonNull
    public final TextView storyBrandingTv;

    @NonNull
    public final SimpleDraweeView storyBrandingImg;

    private UnitStoryBinding(@NonNull SizeChangeListenerLayout rootView, @NonNull LinearLayout storyRoot, @NonNull FrameLayout storyHeaderImageContainer, @NonNull SimpleDraweeView storyHeaderImage, @NonNull HTVMapView storyMapView, @NonNull ImageView storyHeaderOverlayIcon, @NonNull TextView imageCopyrightTv, @NonNull TextView storyTitleTv, @NonNull StoryAuthorLayoutBinding authorLayout, @NonNull TextView storyTime, @NonNull ShareContainerView shareButtonContainer, @NonNull TextView storyBrandingTv, @NonNull SimpleDraweeView storyBrandingImg) {
        this.rootView = rootView;
        this.storyRoot = storyRoot;
        this.storyHeaderImageContainer = storyHeaderImageContainer;
        this.storyHeaderImage = storyHeaderImage;
        this.storyMapView = storyMapView;
        this.storyHeaderOverlayIcon = storyHeaderOverlayIcon;
        this.imageCopyrightTv = imageCopyrightTv;
        this.storyTitleTv = storyTitleTv;
        this.authorLayout = authorLayout;
        this.storyTime = storyTime;
        this.shareButtonContainer = shareButtonContainer;
        this.storyBrandingTv = storyBrandingTv;
        this.storyBrandingImg = storyBrandingImg;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnitStoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, leaving the root without layout params from the XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitStoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params for parent while keeping
        // inflate's return value the root rather than parent, which bind needs.
        View root = inflater.inflate(R.layout.unit_story, parent, false);
        if (attachToParent) {
            // A null parent here throws NullPointerException, so attaching needs a real parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitStoryBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            // id is updated before each lookup, so the exception always names the view whose
            // lookup failed.
            id = R.id.storyRoot;
            LinearLayout storyRoot = ViewBindings.findChildViewById(rootView, id);
            if (storyRoot == null) {
                break missingId;
            }
            id = R.id.storyHeaderImageContainer;
            FrameLayout storyHeaderImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (storyHeaderImageContainer == null) {
                break missingId;
            }
            id = R.id.storyHeaderImage;
            SimpleDraweeView storyHeaderImage = ViewBindings.findChildViewById(rootView, id);
            if (storyHeaderImage == null) {
                break missingId;
            }
            id = R.id.storyMapView;
            HTVMapView storyMapView = ViewBindings.findChildViewById(rootView, id);
            if (storyMapView == null) {
                break missingId;
            }
            id = R.id.storyHeaderOverlayIcon;
            ImageView storyHeaderOverlayIcon = ViewBindings.findChildViewById(rootView, id);
            if (storyHeaderOverlayIcon == null) {
                break missingId;
            }
            id = R.id.imageCopyrightTv;
            TextView imageCopyrightTv = ViewBindings.findChildViewById(rootView, id);
            if (imageCopyrightTv == null) {
                break missingId;
            }
            id = R.id.storyTitleTv;
            TextView storyTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (storyTitleTv == null) {
                break missingId;
            }
            id = R.id.authorLayout;
            // The included layout is first located as a plain View under its include id, and only
            // if present is it passed on for binding.
            View authorLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (authorLayoutView == null) {
                break missingId;
            }
            // Runs before storyTime and the later views are looked up, so any exception thrown
            // while binding the author layout leaves bind before those checks run.
            StoryAuthorLayoutBinding authorLayout = StoryAuthorLayoutBinding.bind(authorLayoutView);
            id = R.id.storyTime;
            TextView storyTime = ViewBindings.findChildViewById(rootView, id);
            if (storyTime == null) {
                break missingId;
            }
            id = R.id.shareButtonContainer;
            ShareContainerView shareButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareButtonContainer == null) {
                break missingId;
            }
            id = R.id.storyBrandingTv;
            TextView storyBrandingTv = ViewBindings.findChildViewById(rootView, id);
            if (storyBrandingTv == null) {
                break missingId;
            }
            id = R.id.storyBrandingImg;
            // Example: a layout lacking only storyBrandingImg passes the first eleven checks and
            // breaks here with id set to R.id.storyBrandingImg.
            SimpleDraweeView storyBrandingImg = ViewBindings.findChildViewById(rootView, id);
            if (storyBrandingImg == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the view passed to bind is not a
            // SizeChangeListenerLayout.
            return new UnitStoryBinding((SizeChangeListenerLayout) rootView, storyRoot, storyHeaderImageContainer, storyHeaderImage, storyMapView, storyHeaderOverlayIcon, imageCopyrightTv, storyTitleTv, authorLayout, storyTime, shareButtonContainer, storyBrandingTv, storyBrandingImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views surface as a NullPointerException whose message carries the resource name,
        // for instance one ending in id/storyTime.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
