/*
 * Binds the unit_weather_hourly_carousel layout to a single RecyclerView reference. inflate builds
 * the tree and passes its root to bind, which either finds hourlyCarouselRecycler under that root
 * or throws with the id's resource name.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;

import com.torneren.android.app.R;

/** Binding for unit_weather_hourly_carousel.xml. */
public final class UnitWeatherHourlyCarouselBinding implements ViewBinding {
    @NonNull
    private final SizeChangeListenerLayout rootView;

    /**
     * Found by id below the root in bind, and fixed for the life of the binding.
     */
    @NonNull
    public final RecyclerView hourlyCarouselRecycler;

    private UnitWeatherHourlyCarouselBinding(@NonNull SizeChangeListenerLayout rootView,
            @NonNull RecyclerView hourlyCarouselRecycler) {
        this.rootView = rootView;
        this.hourlyCarouselRecycler = hourlyCarouselRecycler;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnitWeatherHourlyCarouselBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitWeatherHourlyCarouselBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.unit_weather_hourly_carousel, parent, false);
        // Needs a non-null parent when attachToParent is true; addView throws NullPointerException
        // otherwise. Attachment happens before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitWeatherHourlyCarouselBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            // With only one lookup, a failure always names hourlyCarouselRecycler. That includes a
            // root that is not a ViewGroup, since findChildViewById then returns null.
            id = R.id.hourlyCarouselRecycler;
            RecyclerView hourlyCarouselRecycler = ViewBindings.findChildViewById(rootView, id);
            if (hourlyCarouselRecycler == null) {
                break missingId;
            }
            // The root cast happens only after the recycler was found, so a wrong root class
            // throws ClassCastException here.
            return new UnitWeatherHourlyCarouselBinding((SizeChangeListenerLayout) rootView,
                    hourlyCarouselRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
