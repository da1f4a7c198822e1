/*
 * Inflates a layout whose root is a SizeChangeListenerLayout and holds a title text view and a
 * RecyclerView from it. Both inflate overloads end in bind, which finds the two views in order and
 * throws a NullPointerException naming the first missing one. getRoot returns the custom root
 * type, so callers need no cast.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;

/** Binding for layout unit_commerce.xml. */
public final class UnitCommerceBinding implements ViewBinding {
    /**
     * Typed as the custom layout. bind casts the passed view to it after both lookups.
     */
    @NonNull
    private final SizeChangeListenerLayout rootView;

    @NonNull
    public final TextView commerceTitleTv;

    @NonNull
    public final RecyclerView commerceRecycler;

    private UnitCommerceBinding(@NonNull SizeChangeListenerLayout rootView, @NonNull TextView commerceTitleTv, @NonNull RecyclerView commerceRecycler) {
        this.rootView = rootView;
        this.commerceTitleTv = commerceTitleTv;
        this.commerceRecycler = commerceRecycler;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnitCommerceBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless and unattached, so only the layout's own XML sets the root's params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitCommerceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the parent supplies only the layout params. The addView
        // below attaches it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.unit_commerce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitCommerceBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            // The title is searched first. If both views are absent, only commerceTitleTv is
            // named.
            id = R.id.commerceTitleTv;
            TextView commerceTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (commerceTitleTv == null) {
                break missingId;
            }
            id = R.id.commerceRecycler;
            // The generic result is cast to RecyclerView at this assignment, so a view of another
            // type with this id throws ClassCastException rather than breaking.
            RecyclerView commerceRecycler = ViewBindings.findChildViewById(rootView, id);
            if (commerceRecycler == null) {
                break missingId;
            }
            // Both views are non-null here. The root cast follows the lookups.
            return new UnitCommerceBinding((SizeChangeListenerLayout) rootView, commerceTitleTv, commerceRecycler);
        }
        // getResourceName turns the int id left by the break into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
