/*
 * Binds the item_utility_map_carousel layout: a LinearLayout root with an image, three TextViews
 * and a share Button. The inflate overloads produce the tree and always pass it to bind. bind
 * searches under the root for each child in a fixed order and builds the binding only when all
 * five exist. Otherwise it throws a NullPointerException naming the first one absent. Instances
 * are immutable, so every later update through this object reaches the same views.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import com.torneren.android.app.R;

/** Binding for item_utility_map_carousel.xml. */
public final class ItemUtilityMapCarouselBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, which returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A Fresco SimpleDraweeView; this class only locates it and sets no image.
     */
    @NonNull
    public final SimpleDraweeView carouselItemImage;

    @NonNull
    public final TextView carouselItemCategoryTv;

    @NonNull
    public final TextView carouselItemTitleTv;

    @NonNull
    public final TextView carouselItemInfoTv;

    /**
     * Typed as Button; no click handler is attached here.
     */
    @NonNull
    public final Button carouselItemShareBt;

    private ItemUtilityMapCarouselBinding(@NonNull LinearLayout rootView,
            @NonNull SimpleDraweeView carouselItemImage, @NonNull TextView carouselItemCategoryTv,
            @NonNull TextView carouselItemTitleTv, @NonNull TextView carouselItemInfoTv,
            @NonNull Button carouselItemShareBt) {
        this.rootView = rootView;
        this.carouselItemImage = carouselItemImage;
        this.carouselItemCategoryTv = carouselItemCategoryTv;
        this.carouselItemTitleTv = carouselItemTitleTv;
        this.carouselItemInfoTv = carouselItemInfoTv;
        this.carouselItemShareBt = carouselItemShareBt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUtilityMapCarouselBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUtilityMapCarouselBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.item_utility_map_carousel, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUtilityMapCarouselBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            id = R.id.carouselItemImage;
            // Returns null when no view under the root has this id, which breaks out of the block.
            SimpleDraweeView carouselItemImage = ViewBindings.findChildViewById(rootView, id);
            if (carouselItemImage == null) {
                break missingId;
            }
            id = R.id.carouselItemCategoryTv;
            TextView carouselItemCategoryTv = ViewBindings.findChildViewById(rootView, id);
            if (carouselItemCategoryTv == null) {
                break missingId;
            }
            id = R.id.carouselItemTitleTv;
            TextView carouselItemTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (carouselItemTitleTv == null) {
                break missingId;
            }
            id = R.id.carouselItemInfoTv;
            TextView carouselItemInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (carouselItemInfoTv == null) {
                break missingId;
            }
            // If the share button is the only missing view, id stops here and the message names
            // carouselItemShareBt.
            id = R.id.carouselItemShareBt;
            Button carouselItemShareBt = ViewBindings.findChildViewById(rootView, id);
            if (carouselItemShareBt == null) {
                break missingId;
            }
            // The cast assumes the root is this layout's LinearLayout; any other type throws
            // ClassCastException.
            return new ItemUtilityMapCarouselBinding((LinearLayout) rootView, carouselItemImage,
                    carouselItemCategoryTv, carouselItemTitleTv, carouselItemInfoTv,
                    carouselItemShareBt);
        }
        // getResourceName gives the full package:id/name form of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
