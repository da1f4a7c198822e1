/*
 * Wraps the unit_section layout, exposing its SizeChangeListenerLayout root and one TextView,
 * sectionTitleTv. The inflate overloads build the view and pass it to bind, which checks for that
 * single child and throws if it is absent.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;

/** Binding for layout unit_section.xml. */
public final class UnitSectionBinding implements ViewBinding {
    @NonNull
    private final SizeChangeListenerLayout rootView;

    @NonNull
    public final TextView sectionTitleTv;

    private UnitSectionBinding(@NonNull SizeChangeListenerLayout rootView, @NonNull TextView sectionTitleTv) {
        this.rootView = rootView;
        this.sectionTitleTv = sectionTitleTv;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnitSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root's layout_ attributes are dropped and must be set by
        // whoever adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.unit_section, parent, false);
        if (attachToParent) {
            // Requires a non-null parent; a null one here throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitSectionBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            // With only one required child, a failure always names sectionTitleTv.
            id = R.id.sectionTitleTv;
            TextView sectionTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitleTv == null) {
                break missingId;
            }
            // The root is cast without a check, so binding a view whose root is another type
            // throws ClassCastException.
            return new UnitSectionBinding((SizeChangeListenerLayout) rootView, sectionTitleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
