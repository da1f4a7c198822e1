/*
 * Binds item_weather_weekend, a LinearLayout root with one ImageView and two TextViews. inflate
 * produces the tree and hands it to bind, which finds the three children in field order. bind
 * throws a NullPointerException naming the first one absent; otherwise it returns an instance
 * holding all four views in final fields.
 */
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

import com.torneren.android.app.R;

/** Binding for item_weather_weekend.xml. */
public final class ItemWeatherWeekendBinding implements ViewBinding {
    /**
     * Private; getRoot returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView weekendIconImg;

    @NonNull
    public final TextView weekendTitleTv;

    @NonNull
    public final TextView weekendDescriptionTv;

    private ItemWeatherWeekendBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView weekendIconImg, @NonNull TextView weekendTitleTv,
            @NonNull TextView weekendDescriptionTv) {
        this.rootView = rootView;
        this.weekendIconImg = weekendIconImg;
        this.weekendTitleTv = weekendTitleTv;
        this.weekendDescriptionTv = weekendDescriptionTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWeatherWeekendBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToParent false, so the root stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWeatherWeekendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.item_weather_weekend, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or a NullPointerException is
            // thrown here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWeatherWeekendBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            id = R.id.weekendIconImg;
            // The icon is checked first, so its absence is reported even if the text views are
            // missing too.
            ImageView weekendIconImg = ViewBindings.findChildViewById(rootView, id);
            if (weekendIconImg == null) {
                break missingId;
            }
            id = R.id.weekendTitleTv;
            TextView weekendTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (weekendTitleTv == null) {
                break missingId;
            }
            id = R.id.weekendDescriptionTv;
            TextView weekendDescriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (weekendDescriptionTv == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is of any type other than LinearLayout.
            return new ItemWeatherWeekendBinding((LinearLayout) rootView, weekendIconImg,
                    weekendTitleTv, weekendDescriptionTv);
        }
        // For example, a missing weekendTitleTv yields a message ending in
        // package:id/weekendTitleTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
