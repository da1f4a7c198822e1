/*
 * Inflates a list row whose root is a SizeChangeListenerLayout and holds its number, title and
 * branding texts, an image and a divider. The root is exposed twice, through getRoot and the
 * public storyRowRoot field, and both refer to the same object. bind casts the root first, then
 * finds the five child views in order, throwing and naming the first one absent. Both inflate
 * overloads end in bind.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;

/** Binding for layout story_row.xml. */
public final class StoryRowBinding implements ViewBinding {
    /**
     * Returned by getRoot, and also exposed through storyRowRoot.
     */
    @NonNull
    private final SizeChangeListenerLayout rootView;

    /**
     * The same object as rootView. bind takes it from the passed view itself rather than from a
     * child search.
     */
    @NonNull
    public final SizeChangeListenerLayout storyRowRoot;

    @NonNull
    public final TextView tabItemNumberTV;

    @NonNull
    public final TextView tabItemTitleTV;

    @NonNull
    public final TextView tabItemBrandingTV;

    @NonNull
    public final SimpleDraweeView tabItemImageIV;

    /**
     * Typed only as View, so a view of any type with this id is accepted.
     */
    @NonNull
    public final View tabItemDivider;

    private StoryRowBinding(@NonNull SizeChangeListenerLayout rootView, @NonNull SizeChangeListenerLayout storyRowRoot, @NonNull TextView tabItemNumberTV, @NonNull TextView tabItemTitleTV, @NonNull TextView tabItemBrandingTV, @NonNull SimpleDraweeView tabItemImageIV, @NonNull View tabItemDivider) {
        this.rootView = rootView;
        this.storyRowRoot = storyRowRoot;
        this.tabItemNumberTV = tabItemNumberTV;
        this.tabItemTitleTV = tabItemTitleTV;
        this.tabItemBrandingTV = tabItemBrandingTV;
        this.tabItemImageIV = tabItemImageIV;
        this.tabItemDivider = tabItemDivider;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryRowBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the row's params come only from its own XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoryRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only shapes the layout params here. A true attachToParent then calls addView,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.story_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoryRowBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            // This cast runs before any lookup, so a root of another type throws
            // ClassCastException even when child views are also missing.
            SizeChangeListenerLayout storyRowRoot = (SizeChangeListenerLayout) rootView;
            // id is set before each lookup. If the number and title exist but tabItemBrandingTV
            // does not, the break leaves id there, and the image and divider are never searched.
            id = R.id.tabItemNumberTV;
            TextView tabItemNumberTV = ViewBindings.findChildViewById(rootView, id);
            if (tabItemNumberTV == null) {
                break missingId;
            }
            id = R.id.tabItemTitleTV;
            TextView tabItemTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (tabItemTitleTV == null) {
                break missingId;
            }
            id = R.id.tabItemBrandingTV;
            TextView tabItemBrandingTV = ViewBindings.findChildViewById(rootView, id);
            if (tabItemBrandingTV == null) {
                break missingId;
            }
            id = R.id.tabItemImageIV;
            SimpleDraweeView tabItemImageIV = ViewBindings.findChildViewById(rootView, id);
            if (tabItemImageIV == null) {
                break missingId;
            }
            id = R.id.tabItemDivider;
            View tabItemDivider = ViewBindings.findChildViewById(rootView, id);
            if (tabItemDivider == null) {
                break missingId;
            }
            // rootView is cast a second time and passed alongside storyRowRoot, so the two fields
            // hold the same reference.
            return new StoryRowBinding((SizeChangeListenerLayout) rootView, storyRowRoot, tabItemNumberTV, tabItemTitleTV, tabItemBrandingTV, tabItemImageIV, tabItemDivider);
        }
        // Reached only by a break, with id at the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
