/*
 * Wraps an inflated weekend-weather unit whose root is a SizeChangeListenerLayout and exposes its
 * one required child, the days container. Both inflate overloads hand the root to bind, which
 * looks the container up by id and either builds the binding or throws naming the missing id.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;

import com.torneren.android.app.R;

/** Binding for unit_weather_weekend.xml. */
public final class UnitWeatherWeekendBinding implements ViewBinding {
    /**
     * Returned through getRoot; its type is fixed by the cast in bind.
     */
    @NonNull
    private final SizeChangeListenerLayout rootView;

    @NonNull
    public final LinearLayout weekendDaysContainer;

    private UnitWeatherWeekendBinding(@NonNull SizeChangeListenerLayout rootView,
            @NonNull LinearLayout weekendDaysContainer) {
        this.rootView = rootView;
        this.weekendDaysContainer = weekendDaysContainer;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach flag, so the root is built without parent layout params.
     */
    @NonNull
    public static UnitWeatherWeekendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitWeatherWeekendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.unit_weather_weekend, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitWeatherWeekendBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            id = R.id.weekendDaysContainer;
            LinearLayout weekendDaysContainer = ViewBindings.findChildViewById(rootView, id);
            if (weekendDaysContainer == null) {
                break missingId;
            }
            // The cast requires the layout root to be a SizeChangeListenerLayout; any other root
            // throws ClassCastException before a binding exists.
            return new UnitWeatherWeekendBinding((SizeChangeListenerLayout) rootView,
                    weekendDaysContainer);
        }
        // getResourceName turns the int id into its full resource name for the message, ending in
        // id/weekendDaysContainer here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
