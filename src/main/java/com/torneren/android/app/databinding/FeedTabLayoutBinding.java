/*
 * Gives typed access to the views of the feed_tab_layout resource. The inflate methods build the
 * view tree and hand it to bind, which looks up the tab strip and the pager beneath the root. bind
 * then wraps those two views, together with the root, in one instance. Callers reach the views
 * through the public fields and getRoot instead of repeating id lookups.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;
import com.torneren.android.app.feed.views.WrapContentViewPager;

/** Binding for layout feed_tab_layout.xml. */
public final class FeedTabLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed to the layout's root
     * class.
     */
    @NonNull
    private final SizeChangeListenerLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final WrapContentViewPager tabPager;

    private FeedTabLayoutBinding(@NonNull SizeChangeListenerLayout rootView, @NonNull TabLayout tabLayout, @NonNull WrapContentViewPager tabPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.tabPager = tabPager;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToParent false, the root gets no parent layout params and stays
        // detached until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feed_tab_layout, parent, false);
        if (attachToParent) {
            // Passing attachToParent true requires a non-null parent; with a null parent this call
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedTabLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            id = R.id.tabLayout;
            // Returns null, rather than throwing, both when no view under the root has this id and
            // when the root is not a ViewGroup.
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tabPager;
            WrapContentViewPager tabPager = ViewBindings.findChildViewById(rootView, id);
            if (tabPager == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a SizeChangeListenerLayout, so
            // bind only suits this layout's own root.
            return new FeedTabLayoutBinding((SizeChangeListenerLayout) rootView, tabLayout, tabPager);
        }
        // For example, if the tab strip is found but the pager is not, id still holds
        // R.id.tabPager and the message ends with its full name, such as package:id/tabPager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
