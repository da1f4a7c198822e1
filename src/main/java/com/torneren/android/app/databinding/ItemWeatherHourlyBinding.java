/*
 * Binds item_weather_hourly, a LinearLayout root with three TextViews and an ImageView. The
 * inflate overloads build the tree and always finish in bind, which searches beneath the root for
 * the four children in field order. The first missing child stops the search and raises a
 * NullPointerException with its resource name. On success the views sit in final fields for direct
 * access.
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

/** Binding for item_weather_hourly.xml. */
public final class ItemWeatherHourlyBinding implements ViewBinding {
    /**
     * getRoot returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView hourlyTimeTv;

    /**
     * Only located here; the icon it shows is set by whoever fills the item.
     */
    @NonNull
    public final ImageView hourlyIconImg;

    @NonNull
    public final TextView hourlyTempTv;

    @NonNull
    public final TextView hourlyChancePrecipTv;

    private ItemWeatherHourlyBinding(@NonNull LinearLayout rootView,
            @NonNull TextView hourlyTimeTv, @NonNull ImageView hourlyIconImg,
            @NonNull TextView hourlyTempTv, @NonNull TextView hourlyChancePrecipTv) {
        this.rootView = rootView;
        this.hourlyTimeTv = hourlyTimeTv;
        this.hourlyIconImg = hourlyIconImg;
        this.hourlyTempTv = hourlyTempTv;
        this.hourlyChancePrecipTv = hourlyChancePrecipTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWeatherHourlyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWeatherHourlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.item_weather_hourly, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null; otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWeatherHourlyBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            id = R.id.hourlyTimeTv;
            // Null when the id is not under the root or when the root is not a ViewGroup; both
            // cases break out here.
            TextView hourlyTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (hourlyTimeTv == null) {
                break missingId;
            }
            id = R.id.hourlyIconImg;
            ImageView hourlyIconImg = ViewBindings.findChildViewById(rootView, id);
            if (hourlyIconImg == null) {
                break missingId;
            }
            id = R.id.hourlyTempTv;
            TextView hourlyTempTv = ViewBindings.findChildViewById(rootView, id);
            if (hourlyTempTv == null) {
                break missingId;
            }
            // Checked last, so a missing hourlyChancePrecipTv is reported only once the time, icon
            // and temperature views exist.
            id = R.id.hourlyChancePrecipTv;
            TextView hourlyChancePrecipTv = ViewBindings.findChildViewById(rootView, id);
            if (hourlyChancePrecipTv == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new ItemWeatherHourlyBinding((LinearLayout) rootView, hourlyTimeTv,
                    hourlyIconImg, hourlyTempTv, hourlyChancePrecipTv);
        }
        // For example, with hourlyTempTv absent, the message ends with package:id/hourlyTempTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
