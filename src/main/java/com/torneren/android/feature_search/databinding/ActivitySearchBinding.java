/*
 * Holds typed view references for the search screen's layout. inflate builds the view tree and
 * hands it to bind, which looks up each required child by id and throws as soon as one is absent.
 * The app bar and the search bar are included layouts, so bind wraps each of them in its own
 * binding, and the search bar binding checks its three views in turn. All fields are final and set
 * once by the private constructor, and bind only fills them with views found under the root it was
 * given.
 */
package com.torneren.android.feature_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.databinding.AppbarMainBinding;
import com.torneren.android.feature_search.R;

/** Binding for layout activity_search.xml. */
public final class ActivitySearchBinding implements ViewBinding {
    /**
     * bind casts the given view to LinearLayout, so a layout whose root has another type fails
     * there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout adFragContainer;

    @NonNull
    public final AppbarMainBinding appbar;

    @NonNull
    public final TextView errorContainer;

    @NonNull
    public final TextView errorTimeoutContainer;

    @NonNull
    public final ProgressBar loadingSpinner;

    @NonNull
    public final TextView noResults;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A nested binding rather than a plain view; its fields reach the search field and buttons.
     */
    @NonNull
    public final IncludeSearchbarBinding searchBarContainer;

    private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adFragContainer,
            @NonNull AppbarMainBinding appbar, @NonNull TextView errorContainer,
            @NonNull TextView errorTimeoutContainer, @NonNull ProgressBar loadingSpinner,
            @NonNull TextView noResults, @NonNull RecyclerView recyclerView,
            @NonNull IncludeSearchbarBinding searchBarContainer) {
        this.rootView = rootView;
        this.adFragContainer = adFragContainer;
        this.appbar = appbar;
        this.errorContainer = errorContainer;
        this.errorTimeoutContainer = errorTimeoutContainer;
        this.loadingSpinner = loadingSpinner;
        this.noResults = noResults;
        this.recyclerView = recyclerView;
        this.searchBarContainer = searchBarContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so that the returned view is the new root and not the
        // parent, and bind runs on it; attaching is then done by hand. With attachToParent true,
        // parent must not be null, or addView fails.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            id = R.id.ad_frag_container;
            FrameLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
            if (adFragContainer == null) {
                break missingId;
            }
            id = R.id.appbar;
            View appbarView = ViewBindings.findChildViewById(rootView, id);
            if (appbarView == null) {
                break missingId;
            }
            // The app bar's own views are resolved by its own binding.
            AppbarMainBinding appbar = AppbarMainBinding.bind(appbarView);
            id = R.id.errorContainer;
            TextView errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }
            id = R.id.errorTimeoutContainer;
            TextView errorTimeoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorTimeoutContainer == null) {
                break missingId;
            }
            id = R.id.loadingSpinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }
            id = R.id.noResults;
            TextView noResults = ViewBindings.findChildViewById(rootView, id);
            if (noResults == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.searchBarContainer;
            View searchBarContainerView = ViewBindings.findChildViewById(rootView, id);
            if (searchBarContainerView == null) {
                break missingId;
            }
            // IncludeSearchbarBinding.bind throws in turn if the text field or either button is
            // missing inside the included layout.
            IncludeSearchbarBinding searchBarContainer = IncludeSearchbarBinding.bind(searchBarContainerView);
            // Reached only when all eight lookups found their view.
            return new ActivitySearchBinding((LinearLayout) rootView, adFragContainer, appbar,
                    errorContainer, errorTimeoutContainer, loadingSpinner, noResults, recyclerView,
                    searchBarContainer);
        }
        // Example: with no loadingSpinner in the layout, id is still R.id.loadingSpinner here, and
        // the message ends with its full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
