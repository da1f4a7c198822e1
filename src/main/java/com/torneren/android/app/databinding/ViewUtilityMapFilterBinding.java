/*
 * Binds a merge-based map filter panel whose title, close, reset and apply buttons and categories
 * container sit directly in a caller-supplied parent. inflate adds the layout's views into that
 * parent and then binds against the parent itself, so getRoot returns the parent rather than a
 * view of its own. bind checks the five ids in a fixed order and throws on the first one not
 * found, so a partly bound object is never returned.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/** Binding for view_utility_map_filter.xml. */
public final class ViewUtilityMapFilterBinding implements ViewBinding {
    /**
     * The root is whatever view bind received; after inflate it is the passed-in parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView filterTitleTv;

    @NonNull
    public final Button filterCloseBt;

    @NonNull
    public final LinearLayout filterCategoriesContainer;

    @NonNull
    public final Button filterResetBt;

    @NonNull
    public final Button filterApplyBt;

    private ViewUtilityMapFilterBinding(@NonNull View rootView, @NonNull TextView filterTitleTv,
            @NonNull Button filterCloseBt, @NonNull LinearLayout filterCategoriesContainer,
            @NonNull Button filterResetBt, @NonNull Button filterApplyBt) {
        this.rootView = rootView;
        this.filterTitleTv = filterTitleTv;
        this.filterCloseBt = filterCloseBt;
        this.filterCategoriesContainer = filterCategoriesContainer;
        this.filterResetBt = filterResetBt;
        this.filterApplyBt = filterApplyBt;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no overload without a parent or with an attach flag, because merge content can only
     * be inflated into an existing parent.
     */
    @NonNull
    public static ViewUtilityMapFilterBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A merge layout has no root of its own: its views are added straight to parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent and returns parent, which is why its result
        // is dropped and parent is bound instead.
        inflater.inflate(R.layout.view_utility_map_filter, parent);
        // Inflating twice into one parent adds a second copy of the views, and the lookups then
        // return whichever match is found first.
        return bind(parent);
    }

    @NonNull
    public static ViewUtilityMapFilterBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            // Lookup order decides the message: if both the title and the apply button are
            // missing, the exception names the title.
            id = R.id.filterTitleTv;
            TextView filterTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (filterTitleTv == null) {
                break missingId;
            }
            id = R.id.filterCloseBt;
            Button filterCloseBt = ViewBindings.findChildViewById(rootView, id);
            if (filterCloseBt == null) {
                break missingId;
            }
            id = R.id.filterCategoriesContainer;
            LinearLayout filterCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterCategoriesContainer == null) {
                break missingId;
            }
            id = R.id.filterResetBt;
            Button filterResetBt = ViewBindings.findChildViewById(rootView, id);
            if (filterResetBt == null) {
                break missingId;
            }
            id = R.id.filterApplyBt;
            Button filterApplyBt = ViewBindings.findChildViewById(rootView, id);
            if (filterApplyBt == null) {
                break missingId;
            }
            // Reached only when all five lookups succeeded; no cast is needed because the root
            // stays a plain View.
            return new ViewUtilityMapFilterBinding(rootView, filterTitleTv, filterCloseBt,
                    filterCategoriesContainer, filterResetBt, filterApplyBt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
