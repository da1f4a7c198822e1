/*
 * Binds the item_weather_extended layout, a LinearLayout root holding five TextViews and one
 * ImageView. inflate builds the tree and hands it to bind, which resolves the six children
 * strictly in field order. bind returns a binding only if every child is found. A missing view
 * stops the lookup at that point and raises a NullPointerException carrying the id's resource
 * name. A mismatch between the layout file and this class therefore shows up at bind time, not
 * later as a null field.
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

/** Binding for item_weather_extended.xml. */
public final class ItemWeatherExtendedBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout, so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView extendedDayTv;

    @NonNull
    public final TextView extendedDateTv;

    /**
     * Only located here; which drawable it shows is set by callers.
     */
    @NonNull
    public final ImageView extendedIconImg;

    @NonNull
    public final TextView extendedSkyTv;

    @NonNull
    public final TextView extendedHighLowTv;

    @NonNull
    public final TextView extendedChancePrecipTv;

    private ItemWeatherExtendedBinding(@NonNull LinearLayout rootView,
            @NonNull TextView extendedDayTv, @NonNull TextView extendedDateTv,
            @NonNull ImageView extendedIconImg, @NonNull TextView extendedSkyTv,
            @NonNull TextView extendedHighLowTv, @NonNull TextView extendedChancePrecipTv) {
        this.rootView = rootView;
        this.extendedDayTv = extendedDayTv;
        this.extendedDateTv = extendedDateTv;
        this.extendedIconImg = extendedIconImg;
        this.extendedSkyTv = extendedSkyTv;
        this.extendedHighLowTv = extendedHighLowTv;
        this.extendedChancePrecipTv = extendedChancePrecipTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWeatherExtendedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and false, so the root is left detached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWeatherExtendedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.item_weather_extended, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWeatherExtendedBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            id = R.id.extendedDayTv;
            // findChildViewById also returns null when the root is not a ViewGroup, so a leaf view
            // passed to bind fails on this first check.
            TextView extendedDayTv = ViewBindings.findChildViewById(rootView, id);
            if (extendedDayTv == null) {
                break missingId;
            }
            id = R.id.extendedDateTv;
            TextView extendedDateTv = ViewBindings.findChildViewById(rootView, id);
            if (extendedDateTv == null) {
                break missingId;
            }
            id = R.id.extendedIconImg;
            ImageView extendedIconImg = ViewBindings.findChildViewById(rootView, id);
            if (extendedIconImg == null) {
                break missingId;
            }
            id = R.id.extendedSkyTv;
            TextView extendedSkyTv = ViewBindings.findChildViewById(rootView, id);
            if (extendedSkyTv == null) {
                break missingId;
            }
            // Fifth of six lookups; reaching it means the day, date, icon and sky views were all
            // found.
            id = R.id.extendedHighLowTv;
            TextView extendedHighLowTv = ViewBindings.findChildViewById(rootView, id);
            if (extendedHighLowTv == null) {
                break missingId;
            }
            id = R.id.extendedChancePrecipTv;
            TextView extendedChancePrecipTv = ViewBindings.findChildViewById(rootView, id);
            if (extendedChancePrecipTv == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new ItemWeatherExtendedBinding((LinearLayout) rootView, extendedDayTv,
                    extendedDateTv, extendedIconImg, extendedSkyTv, extendedHighLowTv,
                    extendedChancePrecipTv);
        }
        // For example, with extendedHighLowTv missing, id still holds its value and the message
        // ends with package:id/extendedHighLowTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
