/*
 * Wraps a loading layout: it inflates the layout, finds a loading frame and two error text views
 * inside it, and keeps them as fields so callers reach them without searching again. Both inflate
 * overloads end in bind, which does every lookup and throws if any view is absent. getRoot returns
 * the outer FrameLayout, the view callers place on screen or attach themselves.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torneren.android.app.R;

/** Binding for layout layout_feed_loading.xml. */
public final class LayoutFeedLoadingBinding implements ViewBinding {
    /**
     * Top view of the layout. bind casts the passed view to FrameLayout, so a layout whose top
     * element is another type fails there with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout loadingView;

    @NonNull
    public final TextView errorContainer;

    @NonNull
    public final TextView errorTimeoutContainer;

    private LayoutFeedLoadingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loadingView, @NonNull TextView errorContainer, @NonNull TextView errorTimeoutContainer) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.errorContainer = errorContainer;
        this.errorTimeoutContainer = errorTimeoutContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFeedLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets layout params only from its own XML and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFeedLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets parent build the root's layout params without
        // adding it. The addView below does the attach, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_feed_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFeedLoadingBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            // id is set before each lookup, so a break leaves it at the view not found. With only
            // errorTimeoutContainer absent, the message ends in a name like
            // package:id/errorTimeoutContainer.
            id = R.id.loadingView;
            FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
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
            // All three views were found by this point. The root cast runs last, after every
            // lookup.
            return new LayoutFeedLoadingBinding((FrameLayout) rootView, loadingView, errorContainer, errorTimeoutContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
