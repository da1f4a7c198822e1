/*
 * Holds typed references to the views of the activity_weather layout, whose root is a FrameLayout.
 * These include a SimpleDraweeView background and nested bindings for the included app bar and
 * loading container. inflate creates the layout and passes the root to bind. bind looks up the
 * required children in a fixed order and builds each nested binding as soon as its view is found.
 * If any child is absent, bind throws a NullPointerException naming the resource ID it was looking
 * for.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;

/** Binding for layout activity_weather.xml. */
public final class ActivityWeatherBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A Fresco SimpleDraweeView, and the first view that bind checks.
     */
    @NonNull
    public final SimpleDraweeView weatherDetailBg;

    @NonNull
    public final AppbarMainBinding appbar;

    @NonNull
    public final FrameLayout actionbarTrayFrag;

    @NonNull
    public final RecyclerView weatherFeedRecycler;

    @NonNull
    public final LayoutFeedLoadingBinding loadingContainer;

    @NonNull
    public final FrameLayout adFragContainer;

    private ActivityWeatherBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView weatherDetailBg, @NonNull AppbarMainBinding appbar, @NonNull FrameLayout actionbarTrayFrag, @NonNull RecyclerView weatherFeedRecycler, @NonNull LayoutFeedLoadingBinding loadingContainer, @NonNull FrameLayout adFragContainer) {
        this.rootView = rootView;
        this.weatherDetailBg = weatherDetailBg;
        this.appbar = appbar;
        this.actionbarTrayFrag = actionbarTrayFrag;
        this.weatherFeedRecycler = weatherFeedRecycler;
        this.loadingContainer = loadingContainer;
        this.adFragContainer = adFragContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here, so the root is added only by the addView below. That call needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_weather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWeatherBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            // Checked first, so a missing background is reported even if other views are also
            // missing.
            id = R.id.weatherDetailBg;
            SimpleDraweeView weatherDetailBg = ViewBindings.findChildViewById(rootView, id);
            if (weatherDetailBg == null) {
                break missingId;
            }
            id = R.id.appbar;
            View appbarView = ViewBindings.findChildViewById(rootView, id);
            if (appbarView == null) {
                break missingId;
            }
            // AppbarMainBinding.bind can throw for its own children, which names an app bar ID
            // rather than one from this layout.
            AppbarMainBinding appbar = AppbarMainBinding.bind(appbarView);
            id = R.id.actionbar_tray_frag;
            FrameLayout actionbarTrayFrag = ViewBindings.findChildViewById(rootView, id);
            if (actionbarTrayFrag == null) {
                break missingId;
            }
            id = R.id.weatherFeedRecycler;
            RecyclerView weatherFeedRecycler = ViewBindings.findChildViewById(rootView, id);
            if (weatherFeedRecycler == null) {
                break missingId;
            }
            id = R.id.loadingContainer;
            View loadingContainerView = ViewBindings.findChildViewById(rootView, id);
            if (loadingContainerView == null) {
                break missingId;
            }
            // As with the app bar, a child missing inside the loading container is reported from
            // that binding's own bind.
            LayoutFeedLoadingBinding loadingContainer = LayoutFeedLoadingBinding.bind(loadingContainerView);
            id = R.id.ad_frag_container;
            FrameLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
            if (adFragContainer == null) {
                break missingId;
            }
            // The root cast happens only after every child is found, and a root of another type
            // throws ClassCastException.
            return new ActivityWeatherBinding((FrameLayout) rootView, weatherDetailBg, appbar, actionbarTrayFrag, weatherFeedRecycler, loadingContainer, adFragContainer);
        }
        // For example, with ad_frag_container missing, id holds R.id.ad_frag_container and the
        // message ends in id/ad_frag_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
