/*
 * Binds the unit_tab layout, whose SizeChangeListenerLayout root holds a tabUnitContainer
 * LinearLayout, a top divider View, a tabUnitTitle TextView, a headline divider View and a
 * childTabsContainer LinearLayout. Both inflate overloads create the root and delegate to bind,
 * which checks the five children in that order and throws on the first one absent. Fields are
 * final and set once by the private constructor, so the binding reflects the views present when
 * bind ran.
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
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;

/** Binding for layout unit_tab.xml. */
public final class UnitTabBinding implements ViewBinding {
    @NonNull
    private final SizeChangeListenerLayout rootView;

    @NonNull
    public final LinearLayout tabUnitContainer;

    /**
     * Typed as View, so any element the layout uses for this id is accepted.
     */
    @NonNull
    public final View tabUnitTopDivider;

    @NonNull
    public final TextView tabUnitTitle;

    @NonNull
    public final View tabUnitHeadlineDivider;

    @NonNull
    public final LinearLayout childTabsContainer;

    private UnitTabBinding(@NonNull SizeChangeListenerLayout rootView, @NonNull LinearLayout tabUnitContainer, @NonNull View tabUnitTopDivider, @NonNull TextView tabUnitTitle, @NonNull View tabUnitHeadlineDivider, @NonNull LinearLayout childTabsContainer) {
        this.rootView = rootView;
        this.tabUnitContainer = tabUnitContainer;
        this.tabUnitTopDivider = tabUnitTopDivider;
        this.tabUnitTitle = tabUnitTitle;
        this.tabUnitHeadlineDivider = tabUnitHeadlineDivider;
        this.childTabsContainer = childTabsContainer;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnitTabBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so XML layout_ attributes on the root are not applied as layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate never attaches here, so its return value is the root, and the add below happens
        // at most once.
        View root = inflater.inflate(R.layout.unit_tab, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitTabBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            id = R.id.tabUnitContainer;
            LinearLayout tabUnitContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabUnitContainer == null) {
                break missingId;
            }
            id = R.id.tabUnitTopDivider;
            View tabUnitTopDivider = ViewBindings.findChildViewById(rootView, id);
            if (tabUnitTopDivider == null) {
                break missingId;
            }
            id = R.id.tabUnitTitle;
            TextView tabUnitTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabUnitTitle == null) {
                break missingId;
            }
            id = R.id.tabUnitHeadlineDivider;
            View tabUnitHeadlineDivider = ViewBindings.findChildViewById(rootView, id);
            if (tabUnitHeadlineDivider == null) {
                break missingId;
            }
            id = R.id.childTabsContainer;
            LinearLayout childTabsContainer = ViewBindings.findChildViewById(rootView, id);
            if (childTabsContainer == null) {
                // Example: if every child but childTabsContainer exists, the four earlier lookups
                // succeed and id is R.id.childTabsContainer when the block is left here.
                break missingId;
            }
            // The cast throws ClassCastException when the root is not a SizeChangeListenerLayout.
            return new UnitTabBinding((SizeChangeListenerLayout) rootView, tabUnitContainer, tabUnitTopDivider, tabUnitTitle, tabUnitHeadlineDivider, childTabsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
