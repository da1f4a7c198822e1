/*
 * Binds the item_weather_extended_text layout, whose LinearLayout root holds two TextViews.
 * inflate creates the tree and passes it to bind. bind looks up both views under the root and
 * returns a binding only if both are present; otherwise it throws a NullPointerException naming
 * the missing one.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/** Binding for item_weather_extended_text.xml. */
public final class ItemWeatherExtendedTextBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it with the LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textTabDayTv;

    @NonNull
    public final TextView textTabDescriptionTv;

    private ItemWeatherExtendedTextBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textTabDayTv, @NonNull TextView textTabDescriptionTv) {
        this.rootView = rootView;
        this.textTabDayTv = textTabDayTv;
        this.textTabDescriptionTv = textTabDescriptionTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWeatherExtendedTextBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the caller adds getRoot() to a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWeatherExtendedTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.item_weather_extended_text, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWeatherExtendedTextBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            id = R.id.textTabDayTv;
            TextView textTabDayTv = ViewBindings.findChildViewById(rootView, id);
            // If this first lookup fails, the second is never tried, so only textTabDayTv is
            // reported even when both views are missing.
            if (textTabDayTv == null) {
                break missingId;
            }
            id = R.id.textTabDescriptionTv;
            TextView textTabDescriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (textTabDescriptionTv == null) {
                break missingId;
            }
            // Throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new ItemWeatherExtendedTextBinding((LinearLayout) rootView, textTabDayTv,
                    textTabDescriptionTv);
        }
        // Resolves id to a name such as package:id/textTabDescriptionTv for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
