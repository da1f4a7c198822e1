/*
 * Binds a merge layout holding a RecyclerView and a MaterialButton. inflate adds the layout's
 * views straight into the given parent, then bind searches that parent for both views. getRoot
 * returns the parent itself, not a view of this layout. No parentless inflate exists, because the
 * merged views need a container to land in.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.torneren.android.app.R;

/** Binding for layout_text_weather_extended_carousel.xml. */
public final class LayoutTextWeatherExtendedCarouselBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView extCarouselTextTabRecycler;

    @NonNull
    public final MaterialButton textTabShowMoreLessBt;

    private LayoutTextWeatherExtendedCarouselBinding(@NonNull View rootView,
            @NonNull RecyclerView extCarouselTextTabRecycler,
            @NonNull MaterialButton textTabShowMoreLessBt) {
        this.rootView = rootView;
        this.extCarouselTextTabRecycler = extCarouselTextTabRecycler;
        this.textTabShowMoreLessBt = textTabShowMoreLessBt;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTextWeatherExtendedCarouselBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A merge layout has no root of its own: its views are added straight to parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, as a merge layout requires. Its return
        // value, the parent, is ignored, and parent is passed to bind directly.
        inflater.inflate(R.layout.layout_text_weather_extended_carousel, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutTextWeatherExtendedCarouselBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            // Lookups run in order. If the recycler is missing, the button is never searched, and
            // the message names the recycler.
            id = R.id.extCarouselTextTabRecycler;
            RecyclerView extCarouselTextTabRecycler = ViewBindings.findChildViewById(rootView, id);
            if (extCarouselTextTabRecycler == null) {
                break missingId;
            }
            id = R.id.textTabShowMoreLessBt;
            // The generic result is cast to MaterialButton at this assignment, so a view of
            // another type with this id throws ClassCastException instead of breaking.
            MaterialButton textTabShowMoreLessBt = ViewBindings.findChildViewById(rootView, id);
            if (textTabShowMoreLessBt == null) {
                break missingId;
            }
            // No root cast here. rootView stays a plain View, so any container works as the root.
            return new LayoutTextWeatherExtendedCarouselBinding(rootView,
                    extCarouselTextTabRecycler, textTabShowMoreLessBt);
        }
        // Reached only by a break. getResourceName turns the int id into a readable name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
