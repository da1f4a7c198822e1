/*
 * Holds the root LinearLayout of the activity_sunset layout and its single button, which bind
 * finds after inflate creates the layout. If the button is absent, bind throws a
 * NullPointerException naming its resource ID.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/** View binding for layout/activity_sunset.xml. */
public final class ActivitySunsetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button sunsetUpdateBt;

    private ActivitySunsetBinding(@NonNull LinearLayout rootView, @NonNull Button sunsetUpdateBt) {
        this.rootView = rootView;
        this.sunsetUpdateBt = sunsetUpdateBt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySunsetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no container supplies layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySunsetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so a true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_sunset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySunsetBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view that is missing.
        missingId: {
            // There is only one lookup, so a failure here always reports sunsetUpdateBt.
            id = R.id.sunsetUpdateBt;
            Button sunsetUpdateBt = ViewBindings.findChildViewById(rootView, id);
            if (sunsetUpdateBt == null) {
                break missingId;
            }
            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new ActivitySunsetBinding((LinearLayout) rootView, sunsetUpdateBt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
