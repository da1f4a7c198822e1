/*
 * Binds the unit_newsteam layout: a SizeChangeListenerLayout root holding a teamHeadlineTV
 * TextView and an ExpandableHeightListView named authorsLV. Both inflate overloads funnel into
 * bind. bind looks up the two children in a fixed order and either returns a binding holding both
 * or throws, naming the first one absent.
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
import com.torneren.android.app.feed.views.newsteam.ExpandableHeightListView;

/** Binding for layout unit_newsteam.xml. */
public final class UnitNewsteamBinding implements ViewBinding {
    @NonNull
    private final SizeChangeListenerLayout rootView;

    @NonNull
    public final TextView teamHeadlineTV;

    @NonNull
    public final ExpandableHeightListView authorsLV;

    private UnitNewsteamBinding(@NonNull SizeChangeListenerLayout rootView, @NonNull TextView teamHeadlineTV, @NonNull ExpandableHeightListView authorsLV) {
        this.rootView = rootView;
        this.teamHeadlineTV = teamHeadlineTV;
        this.authorsLV = authorsLV;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnitNewsteamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitNewsteamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.unit_newsteam, parent, false);
        // inflate itself never attaches, so the view is added at most once, here. A null parent
        // with attachToParent true throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitNewsteamBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            id = R.id.teamHeadlineTV;
            TextView teamHeadlineTV = ViewBindings.findChildViewById(rootView, id);
            if (teamHeadlineTV == null) {
                break missingId;
            }
            id = R.id.authorsLV;
            ExpandableHeightListView authorsLV = ViewBindings.findChildViewById(rootView, id);
            if (authorsLV == null) {
                // Example: if teamHeadlineTV is found but authorsLV is not, id still holds
                // R.id.authorsLV when the block is left here, so the message ends with the
                // resource name for id/authorsLV.
                break missingId;
            }
            return new UnitNewsteamBinding((SizeChangeListenerLayout) rootView, teamHeadlineTV, authorsLV);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
