/*
 * Wraps an inflated unit_mrec layout whose root is a SizeChangeListenerLayout and exposes its
 * single FrameLayout child, mrecAd. Callers either use one of the two inflate overloads, both of
 * which end in bind, or call bind on a view they already hold. bind is the one place that checks
 * the child exists and casts the root.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;

/** Binding for layout unit_mrec.xml. */
public final class UnitMrecBinding implements ViewBinding {
    @NonNull
    private final SizeChangeListenerLayout rootView;

    @NonNull
    public final FrameLayout mrecAd;

    private UnitMrecBinding(@NonNull SizeChangeListenerLayout rootView, @NonNull FrameLayout mrecAd) {
        this.rootView = rootView;
        this.mrecAd = mrecAd;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnitMrecBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params, so
        // whoever adds the view must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitMrecBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.unit_mrec, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitMrecBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            id = R.id.mrecAd;
            FrameLayout mrecAd = ViewBindings.findChildViewById(rootView, id);
            if (mrecAd == null) {
                break missingId;
            }
            // The cast throws ClassCastException unless the root is a SizeChangeListenerLayout.
            return new UnitMrecBinding((SizeChangeListenerLayout) rootView, mrecAd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
