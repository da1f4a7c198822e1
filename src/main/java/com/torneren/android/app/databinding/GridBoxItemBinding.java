/*
 * Wraps one grid_box_item layout: a LinearLayout root holding a Fresco SimpleDraweeView, a
 * FrameLayout, an ImageView and two TextViews. inflate creates the tree, optionally adds it to a
 * parent, and always ends in bind. bind resolves the five children in field order and throws on
 * the first one it cannot find. The result holds direct references, so code filling an item does
 * not search by id again.
 */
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

/** Binding for layout grid_box_item.xml. */
public final class GridBoxItemBinding implements ViewBinding {
    /**
     * getRoot hands this back typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A Fresco SimpleDraweeView; loading an image into it is left to whoever sets its URI.
     */
    @NonNull
    public final SimpleDraweeView gridBoxImgIv;

    /**
     * Found by id anywhere below the root, not only among its direct children.
     */
    @NonNull
    public final FrameLayout gridBoxIconFrameLayout;

    @NonNull
    public final ImageView gridBoxIconIv;

    @NonNull
    public final TextView gridBoxTitleTv;

    @NonNull
    public final TextView gridBoxBrandingTv;

    private GridBoxItemBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView gridBoxImgIv, @NonNull FrameLayout gridBoxIconFrameLayout, @NonNull ImageView gridBoxIconIv, @NonNull TextView gridBoxTitleTv, @NonNull TextView gridBoxBrandingTv) {
        this.rootView = rootView;
        this.gridBoxImgIv = gridBoxImgIv;
        this.gridBoxIconFrameLayout = gridBoxIconFrameLayout;
        this.gridBoxIconIv = gridBoxIconIv;
        this.gridBoxTitleTv = gridBoxTitleTv;
        this.gridBoxBrandingTv = gridBoxBrandingTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root carries no parent layout params until it
        // is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridBoxItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.grid_box_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; otherwise this call throws
            // a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridBoxItemBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            id = R.id.gridBoxImgIv;
            // A miss breaks out with id left at this value, and the later lookups are skipped
            // entirely.
            SimpleDraweeView gridBoxImgIv = ViewBindings.findChildViewById(rootView, id);
            if (gridBoxImgIv == null) {
                break missingId;
            }
            id = R.id.gridBoxIconFrameLayout;
            FrameLayout gridBoxIconFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (gridBoxIconFrameLayout == null) {
                break missingId;
            }
            id = R.id.gridBoxIconIv;
            ImageView gridBoxIconIv = ViewBindings.findChildViewById(rootView, id);
            if (gridBoxIconIv == null) {
                break missingId;
            }
            id = R.id.gridBoxTitleTv;
            TextView gridBoxTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (gridBoxTitleTv == null) {
                break missingId;
            }
            // Checked last, so a missing branding view is reported only after the other four
            // checks pass.
            id = R.id.gridBoxBrandingTv;
            TextView gridBoxBrandingTv = ViewBindings.findChildViewById(rootView, id);
            if (gridBoxBrandingTv == null) {
                break missingId;
            }
            // Throws ClassCastException if the given root is not a LinearLayout.
            return new GridBoxItemBinding((LinearLayout) rootView, gridBoxImgIv, gridBoxIconFrameLayout, gridBoxIconIv, gridBoxTitleTv, gridBoxBrandingTv);
        }
        // For example, with gridBoxIconIv absent, the message reads Missing required view with ID:
        // followed by its full name, such as package:id/gridBoxIconIv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
