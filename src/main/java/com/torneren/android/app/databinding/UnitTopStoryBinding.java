package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/** Binding for layout unit_top_story.xml. */
public final class UnitTopStoryBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot with its concrete type, so callers need no cast to
     * reach SizeChangeListenerLayout methods.
     */
    @NonNull
    private final SizeChangeListenerLayout rootView;

    @NonNull
    public final SimpleDraweeView topStoryIV;

    @NonNull
    public final HTVMapView topStoryMapView;

    /**
     * Declared as View, so the layout may use any view type for this id.
     */
    @NonNull
    public final View topStorySelector;

    @NonNull
    public final ImageView topStoryMediaIconIV;

    @NonNull
    public final TextView topStoryImgCopyrightTv;

    @NonNull
    public final LinearLayout topStoryBottomBg;

    @NonNull
    public final TextView topStoryBrandingTV;

    @NonNull
    public final SimpleDraweeView topStoryBrandingIV;

    @NonNull
    public final TextView topStoryTitleTV;

    @NonNull
    public final SimpleDraweeView topStoryAuthorPicIV;

    @NonNull
    public final TextView topStoryAuthorNameTV;

    @NonNull
    public final TextView topStoryTimeTV;

    @NonNull
    public final ShareContainerView topStoryShareContainer;

    private UnitTopStoryBinding(@NonNull SizeChangeListenerLayout rootView, @NonNull SimpleDraweeView topStoryIV, @NonNull HTVMapView topStoryMapView, @NonNull View topStorySelector, @NonNull ImageView topStoryMediaIconIV, @NonNull TextView topStoryImgCopyrightTv, @NonNull LinearLayout topStoryBottomBg, @NonNull TextView topStoryBrandingTV, @NonNull SimpleDraweeView topStoryBrandingIV, @NonNull TextView topStoryTitleTV, @NonNull SimpleDraweeView topStoryAuthorPicIV, @NonNull TextView topStoryAuthorNameTV, @NonNull TextView topStoryTimeTV, @NonNull ShareContainerView topStoryShareContainer) {
        this.rootView = rootView;
        this.topStoryIV = topStoryIV;
        this.topStoryMapView = topStoryMapView;
        this.topStorySelector = topStorySelector;
        this.topStoryMediaIconIV = topStoryMediaIconIV;
        this.topStoryImgCopyrightTv = topStoryImgCopyrightTv;
        this.topStoryBottomBg = topStoryBottomBg;
        this.topStoryBrandingTV = topStoryBrandingTV;
        this.topStoryBrandingIV = topStoryBrandingIV;
        this.topStoryTitleTV = topStoryTitleTV;
        this.topStoryAuthorPicIV = topStoryAuthorPicIV;
        this.topStoryAuthorNameTV = topStoryAuthorNameTV;
        this.topStoryTimeTV = topStoryTimeTV;
        this.topStoryShareContainer = topStoryShareContainer;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnitTopStoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout_ attributes from the XML
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitTopStoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false applies layout params suited to parent yet keeps the
        // returned view the layout root, which is what bind expects.
        View root = inflater.inflate(R.layout.unit_top_story, parent, false);
        if (attachToParent) {
            // Must not be reached with a null parent, since addView on null throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitTopStoryBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            // The thirteen lookups follow field order, and id is reassigned before each, so a
            // break leaves it naming the failed view.
            id = R.id.topStoryIV;
            SimpleDraweeView topStoryIV = ViewBindings.findChildViewById(rootView, id);
            if (topStoryIV == null) {
                break missingId;
            }
            id = R.id.topStoryMapView;
            HTVMapView topStoryMapView = ViewBindings.findChildViewById(rootView, id);
            if (topStoryMapView == null) {
                break missingId;
            }
            id = R.id.topStorySelector;
            View topStorySelector = ViewBindings.findChildViewById(rootView, id);
            if (topStorySelector == null) {
                break missingId;
            }
            id = R.id.topStoryMediaIconIV;
            ImageView topStoryMediaIconIV = ViewBindings.findChildViewById(rootView, id);
            if (topStoryMediaIconIV == null) {
                break missingId;
            }
            id = R.id.topStoryImgCopyrightTv;
            TextView topStoryImgCopyrightTv = ViewBindings.findChildViewById(rootView, id);
            if (topStoryImgCopyrightTv == null) {
                break missingId;
            }
            id = R.id.topStoryBottomBg;
            LinearLayout topStoryBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (topStoryBottomBg == null) {
                break missingId;
            }
            id = R.id.topStoryBrandingTV;
            TextView topStoryBrandingTV = ViewBindings.findChildViewById(rootView, id);
            if (topStoryBrandingTV == null) {
                break missingId;
            }
            id = R.id.topStoryBrandingIV;
            SimpleDraweeView topStoryBrandingIV = ViewBindings.findChildViewById(rootView, id);
            if (topStoryBrandingIV == null) {
                break missingId;
            }
            id = R.id.topStoryTitleTV;
            TextView topStoryTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (topStoryTitleTV == null) {
                break missingId;
            }
            id = R.id.topStoryAuthorPicIV;
            SimpleDraweeView topStoryAuthorPicIV = ViewBindings.findChildViewById(rootView, id);
            if (topStoryAuthorPicIV == null) {
                break missingId;
            }
            id = R.id.topStoryAuthorNameTV;
            TextView topStoryAuthorNameTV = ViewBindings.findChildViewById(rootView, id);
            if (topStoryAuthorNameTV == null) {
                break missingId;
            }
            id = R.id.topStoryTimeTV;
            TextView topStoryTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (topStoryTimeTV == null) {
                break missingId;
            }
            id = R.id.topStoryShareContainer;
            // Example: a layout with every view but topStoryShareContainer passes twelve checks
            // and leaves the block here with id equal to R.id.topStoryShareContainer.
            ShareContainerView topStoryShareContainer = ViewBindings.findChildViewById(rootView, id);
            if (topStoryShareContainer == null) {
                break missingId;
            }
            // A root of any other type makes this cast throw ClassCastException.
            return new UnitTopStoryBinding((SizeChangeListenerLayout) rootView, topStoryIV, topStoryMapView, topStorySelector, topStoryMediaIconIV, topStoryImgCopyrightTv, topStoryBottomBg, topStoryBrandingTV, topStoryBrandingIV, topStoryTitleTV, topStoryAuthorPicIV, topStoryAuthorNameTV, topStoryTimeTV, topStoryShareContainer);
        }
        // getResourceName gives the package:type/entry form, so the message shows the missing
        // view's full resource name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException, so callers catching other exception types will not
        // intercept a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
