/*
 * Holds typed references to the views of the activity_custom_feed layout, whose root is a
 * LinearLayout, so callers look each view up only once. Instances come only from bind, either on a
 * view that is already inflated or through the inflate overloads, which inflate the layout and
 * pass its root to bind. bind looks up each required child in a fixed order and builds the binding
 * only when all of them are present. The app bar and loading container become nested bindings.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torneren.android.app.R;

/** Binding for layout activity_custom_feed.xml. */
public final class ActivityCustomFeedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding built from the view found under R.id.appbar.
     */
    @NonNull
    public final AppbarMainBinding appbar;

    @NonNull
    public final FrameLayout actionbarTrayFrag;

    @NonNull
    public final RecyclerView customFeedRecycler;

    @NonNull
    public final LayoutFeedLoadingBinding loadingContainer;

    @NonNull
    public final FrameLayout adFragContainer;

    private ActivityCustomFeedBinding(@NonNull LinearLayout rootView, @NonNull AppbarMainBinding appbar, @NonNull FrameLayout actionbarTrayFrag, @NonNull RecyclerView customFeedRecycler, @NonNull LayoutFeedLoadingBinding loadingContainer, @NonNull FrameLayout adFragContainer) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.actionbarTrayFrag = actionbarTrayFrag;
        this.customFeedRecycler = customFeedRecycler;
        this.loadingContainer = loadingContainer;
        this.adFragContainer = adFragContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomFeedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root takes its layout params from it, and attaching is
        // left to the next step. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_custom_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomFeedBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            id = R.id.appbar;
            View appbarView = ViewBindings.findChildViewById(rootView, id);
            if (appbarView == null) {
                break missingId;
            }
            // Binding the nested app bar here means a child missing inside it is reported before
            // any later view of this layout is checked.
            AppbarMainBinding appbar = AppbarMainBinding.bind(appbarView);
            id = R.id.actionbar_tray_frag;
            FrameLayout actionbarTrayFrag = ViewBindings.findChildViewById(rootView, id);
            if (actionbarTrayFrag == null) {
                break missingId;
            }
            id = R.id.customFeedRecycler;
            RecyclerView customFeedRecycler = ViewBindings.findChildViewById(rootView, id);
            if (customFeedRecycler == null) {
                break missingId;
            }
            id = R.id.loadingContainer;
            View loadingContainerView = ViewBindings.findChildViewById(rootView, id);
            if (loadingContainerView == null) {
                break missingId;
            }
            LayoutFeedLoadingBinding loadingContainer = LayoutFeedLoadingBinding.bind(loadingContainerView);
            id = R.id.ad_frag_container;
            FrameLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
            if (adFragContainer == null) {
                break missingId;
            }
            // The root is cast only after every child is found, and a root that is not a
            // LinearLayout makes this cast throw ClassCastException.
            return new ActivityCustomFeedBinding((LinearLayout) rootView, appbar, actionbarTrayFrag, customFeedRecycler, loadingContainer, adFragContainer);
        }
        // For example, a layout without customFeedRecycler gives a message ending in
        // id/customFeedRecycler, because getResourceName returns package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
