/*
 * Inflates a layout with a FrameLayout root and a single required TextView, and holds both. The
 * inflate overloads funnel into bind, which finds the text view and throws a NullPointerException
 * naming it if it is absent.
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

/** Binding for layout_station_too_far.xml. */
public final class LayoutStationTooFarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView stationTooFarTextView;

    private LayoutStationTooFarBinding(@NonNull FrameLayout rootView,
            @NonNull TextView stationTooFarTextView) {
        this.rootView = rootView;
        this.stationTooFarTextView = stationTooFarTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStationTooFarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root keeps only the layout params from its own XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutStationTooFarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.layout_station_too_far, parent, false);
        // A true attachToParent with a null parent fails at addView, so a parent is required in
        // that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutStationTooFarBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            // With only one required view, a break always leaves id at R.id.stationTooFarTextView,
            // and its resource name goes into the message.
            id = R.id.stationTooFarTextView;
            TextView stationTooFarTextView = ViewBindings.findChildViewById(rootView, id);
            if (stationTooFarTextView == null) {
                break missingId;
            }
            // The cast assumes the layout's top element is a FrameLayout. A root of another type
            // throws ClassCastException here rather than the missing-view error.
            return new LayoutStationTooFarBinding((FrameLayout) rootView, stationTooFarTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
