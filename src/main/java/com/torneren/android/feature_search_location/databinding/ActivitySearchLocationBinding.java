/*
 * Binds the activity_search_location layout to typed fields, one for each of its thirteen child
 * views plus the root. Both inflate overloads inflate the layout and then call bind. bind looks up
 * each child by id in a fixed order and builds the binding only once all of them are found.
 * Otherwise it throws, naming the first id it could not find. The constructor is private, so a
 * binding exists only after every view was found.
 */
package com.torneren.android.feature_search_location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.HTVErrorTimeoutView;
import com.torneren.android.app.customview.HTVErrorView;
import com.torneren.android.feature_search_location.R;

/** Binding for layout activity_search_location.xml. */
public final class ActivitySearchLocationBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the root to LinearLayout, so a layout whose root is any
     * other type fails with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout currentLocationLayout;

    /**
     * Declared as a plain View, so any view type with this id binds.
     */
    @NonNull
    public final View loadingFadeBackground;

    @NonNull
    public final RecyclerView locationsRecyclerView;

    @NonNull
    public final TextView noLocationFoundMessageTV;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView recentLocationTextView;

    @NonNull
    public final LinearLayout recentsLocationLayout;

    @NonNull
    public final RecyclerView recentsLocationRecyclerView;

    /**
     * The two error views are custom view types. The layout must use exactly these classes for the
     * lookups to succeed.
     */
    @NonNull
    public final HTVErrorTimeoutView searchLocationErrorTimeoutView;

    @NonNull
    public final HTVErrorView searchLocationErrorView;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final Button useMyLocationMessageButton;

    private ActivitySearchLocationBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout currentLocationLayout, @NonNull View loadingFadeBackground,
            @NonNull RecyclerView locationsRecyclerView, @NonNull TextView noLocationFoundMessageTV,
            @NonNull ProgressBar progressBar, @NonNull TextView recentLocationTextView,
            @NonNull LinearLayout recentsLocationLayout, @NonNull RecyclerView recentsLocationRecyclerView,
            @NonNull HTVErrorTimeoutView searchLocationErrorTimeoutView,
            @NonNull HTVErrorView searchLocationErrorView, @NonNull SearchView searchView,
            @NonNull Toolbar toolbar, @NonNull Button useMyLocationMessageButton) {
        this.rootView = rootView;
        this.currentLocationLayout = currentLocationLayout;
        this.loadingFadeBackground = loadingFadeBackground;
        this.locationsRecyclerView = locationsRecyclerView;
        this.noLocationFoundMessageTV = noLocationFoundMessageTV;
        this.progressBar = progressBar;
        this.recentLocationTextView = recentLocationTextView;
        this.recentsLocationLayout = recentsLocationLayout;
        this.recentsLocationRecyclerView = recentsLocationRecyclerView;
        this.searchLocationErrorTimeoutView = searchLocationErrorTimeoutView;
        this.searchLocationErrorView = searchLocationErrorView;
        this.searchView = searchView;
        this.toolbar = toolbar;
        this.useMyLocationMessageButton = useMyLocationMessageButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout params are not resolved against a container, and the
     * caller adds the root itself.
     */
    @NonNull
    public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and added by hand afterwards. Inflating with
        // attach set to true would return the parent, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.activity_search_location, parent, false);
        // A caller passing true must also pass a parent, or addView fails on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The caller must pass the root of activity_search_location or an equivalent view tree.
     */
    @NonNull
    public static ActivitySearchLocationBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            // Each lookup stores its id first, so a failed check leaves id pointing at the view
            // that was missing.
            id = R.id.currentLocationLayout;
            LinearLayout currentLocationLayout = ViewBindings.findChildViewById(rootView, id);
            if (currentLocationLayout == null) {
                // Leaves the labelled block, skipping the return and falling through to the throw
                // below.
                break missingId;
            }
            id = R.id.loadingFadeBackground;
            View loadingFadeBackground = ViewBindings.findChildViewById(rootView, id);
            if (loadingFadeBackground == null) {
                break missingId;
            }
            id = R.id.locationsRecyclerView;
            RecyclerView locationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (locationsRecyclerView == null) {
                break missingId;
            }
            id = R.id.noLocationFoundMessageTV;
            TextView noLocationFoundMessageTV = ViewBindings.findChildViewById(rootView, id);
            if (noLocationFoundMessageTV == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.recentLocationTextView;
            TextView recentLocationTextView = ViewBindings.findChildViewById(rootView, id);
            if (recentLocationTextView == null) {
                break missingId;
            }
            id = R.id.recentsLocationLayout;
            LinearLayout recentsLocationLayout = ViewBindings.findChildViewById(rootView, id);
            if (recentsLocationLayout == null) {
                break missingId;
            }
            id = R.id.recentsLocationRecyclerView;
            RecyclerView recentsLocationRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recentsLocationRecyclerView == null) {
                break missingId;
            }
            id = R.id.searchLocationErrorTimeoutView;
            HTVErrorTimeoutView searchLocationErrorTimeoutView = ViewBindings.findChildViewById(rootView, id);
            if (searchLocationErrorTimeoutView == null) {
                break missingId;
            }
            id = R.id.searchLocationErrorView;
            HTVErrorView searchLocationErrorView = ViewBindings.findChildViewById(rootView, id);
            if (searchLocationErrorView == null) {
                break missingId;
            }
            id = R.id.searchView;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.useMyLocationMessageButton;
            Button useMyLocationMessageButton = ViewBindings.findChildViewById(rootView, id);
            if (useMyLocationMessageButton == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups found a view.
            return new ActivitySearchLocationBinding((LinearLayout) rootView, currentLocationLayout,
                    loadingFadeBackground, locationsRecyclerView, noLocationFoundMessageTV, progressBar,
                    recentLocationTextView, recentsLocationLayout, recentsLocationRecyclerView,
                    searchLocationErrorTimeoutView, searchLocationErrorView, searchView, toolbar,
                    useMyLocationMessageButton);
        }
        // getResourceName gives the full "package:id/name" form. For example, a missing toolbar
        // yields a message ending in ":id/toolbar".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never gets a binding with missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
