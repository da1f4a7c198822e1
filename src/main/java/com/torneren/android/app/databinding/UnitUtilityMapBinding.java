/*
 * Holds typed references to the views of the unit_utility_map layout. There are two ways to get
 * one: inflate that layout, or wrap a root that was inflated elsewhere. inflate builds the view
 * tree and passes its root to bind. bind looks up each required descendant by id in a fixed order,
 * wraps the two station-too-far views in their own bindings, and only then calls the private
 * constructor. A missing view stops the lookups and throws, naming the first absent id, so a
 * returned binding has every field set. The root must be a SizeChangeListenerLayout, which getRoot
 * returns as that type.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;
import com.torneren.android.app.feed.views.utilitymap.filter.UtilityMapFilterView;

import com.torneren.android.app.R;

/** Binding for unit_utility_map.xml. */
public final class UnitUtilityMapBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot. Its type is fixed by the cast in bind, so a root
     * of any other class fails there instead of being stored.
     */
    @NonNull
    private final SizeChangeListenerLayout rootView;

    /**
     * Callers read these public final fields directly. Each holds the descendant found under the
     * id of the same name and never changes after bind returns.
     */
    @NonNull
    public final View mapShadowAbove;

    @NonNull
    public final FrameLayout utilityMapContentLayout;

    @NonNull
    public final FrameLayout utilityMapHolder;

    @NonNull
    public final MaterialButton utilityMapExpandButton;

    @NonNull
    public final MaterialButton utilityMapCollapseButton;

    @NonNull
    public final MaterialButton utilityMapFilterButton;

    @NonNull
    public final MaterialButton utilityMapLocationButton;

    @NonNull
    public final MaterialButton searchButton;

    /**
     * Holds a nested binding over the view found at stationTooFarLayout rather than a view, so
     * that view's own children are reached through this object.
     */
    @NonNull
    public final LayoutStationTooFarBinding stationTooFarLayout;

    /**
     * Same binding type as stationTooFarLayout but built over the view found under a different id.
     * The two fields therefore wrap two separate views.
     */
    @NonNull
    public final LayoutStationTooFarBinding stationTooFarLayoutTimer;

    @NonNull
    public final ViewPager2 utilityMapCarousel;

    @NonNull
    public final UtilityMapFilterView utilityMapFilterLayout;

    @NonNull
    public final View mapShadowBelow;

    /**
     * Private, so bind is the only way to build an instance. It stores its arguments without
     * checks and relies on bind having already rejected nulls.
     */
    private UnitUtilityMapBinding(@NonNull SizeChangeListenerLayout rootView,
            @NonNull View mapShadowAbove, @NonNull FrameLayout utilityMapContentLayout,
            @NonNull FrameLayout utilityMapHolder, @NonNull MaterialButton utilityMapExpandButton,
            @NonNull MaterialButton utilityMapCollapseButton,
            @NonNull MaterialButton utilityMapFilterButton,
            @NonNull MaterialButton utilityMapLocationButton, @NonNull MaterialButton searchButton,
            @NonNull LayoutStationTooFarBinding stationTooFarLayout,
            @NonNull LayoutStationTooFarBinding stationTooFarLayoutTimer,
            @NonNull ViewPager2 utilityMapCarousel,
            @NonNull UtilityMapFilterView utilityMapFilterLayout, @NonNull View mapShadowBelow) {
        this.rootView = rootView;
        this.mapShadowAbove = mapShadowAbove;
        this.utilityMapContentLayout = utilityMapContentLayout;
        this.utilityMapHolder = utilityMapHolder;
        this.utilityMapExpandButton = utilityMapExpandButton;
        this.utilityMapCollapseButton = utilityMapCollapseButton;
        this.utilityMapFilterButton = utilityMapFilterButton;
        this.utilityMapLocationButton = utilityMapLocationButton;
        this.searchButton = searchButton;
        this.stationTooFarLayout = stationTooFarLayout;
        this.stationTooFarLayoutTimer = stationTooFarLayoutTimer;
        this.utilityMapCarousel = utilityMapCarousel;
        this.utilityMapFilterLayout = utilityMapFilterLayout;
        this.mapShadowBelow = mapShadowBelow;
    }

    /**
     * Narrows ViewBinding's View return type to the root's own class, so callers need no cast.
     */
    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    /**
     * Detached shorthand: with a null parent the root gets no layout params from a container, and
     * nothing is attached.
     */
    @NonNull
    public static UnitUtilityMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. With null, addView below throws
     * NullPointerException after the tree has already been inflated.
     */
    @NonNull
    public static UnitUtilityMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.unit_utility_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after addView, so if a required view is missing, the exception comes after
        // the root has already been added to parent.
        return bind(root);
    }

    /**
     * Accepts any root, inflated here or elsewhere, as long as every id below exists under it.
     * findChildViewById searches the root's children in order, not the root itself, and returns
     * the first match or null. With duplicate ids the earliest child subtree wins.
     */
    @NonNull
    public static UnitUtilityMapBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            id = R.id.mapShadowAbove;
            // The lookup is generic, so the declared local type acts as an unchecked cast. A view
            // of another class under this id throws ClassCastException here, not the missing-view
            // error.
            View mapShadowAbove = ViewBindings.findChildViewById(rootView, id);
            if (mapShadowAbove == null) {
                break missingId;
            }
            id = R.id.utilityMapContentLayout;
            FrameLayout utilityMapContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (utilityMapContentLayout == null) {
                break missingId;
            }
            id = R.id.utilityMapHolder;
            FrameLayout utilityMapHolder = ViewBindings.findChildViewById(rootView, id);
            if (utilityMapHolder == null) {
                break missingId;
            }
            id = R.id.utilityMapExpandButton;
            MaterialButton utilityMapExpandButton = ViewBindings.findChildViewById(rootView, id);
            if (utilityMapExpandButton == null) {
                break missingId;
            }
            id = R.id.utilityMapCollapseButton;
            MaterialButton utilityMapCollapseButton = ViewBindings.findChildViewById(rootView, id);
            if (utilityMapCollapseButton == null) {
                break missingId;
            }
            id = R.id.utilityMapFilterButton;
            MaterialButton utilityMapFilterButton = ViewBindings.findChildViewById(rootView, id);
            if (utilityMapFilterButton == null) {
                break missingId;
            }
            id = R.id.utilityMapLocationButton;
            MaterialButton utilityMapLocationButton = ViewBindings.findChildViewById(rootView, id);
            if (utilityMapLocationButton == null) {
                break missingId;
            }
            id = R.id.searchButton;
            MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }
            id = R.id.stationTooFarLayout;
            View stationTooFarLayout = ViewBindings.findChildViewById(rootView, id);
            if (stationTooFarLayout == null) {
                break missingId;
            }
            // The view is wrapped as soon as it is found. Any exception from the nested bind
            // therefore escapes before stationTooFarLayoutTimer and the later ids are looked up.
            LayoutStationTooFarBinding binding_stationTooFarLayout = LayoutStationTooFarBinding.bind(stationTooFarLayout);
            id = R.id.stationTooFarLayoutTimer;
            View stationTooFarLayoutTimer = ViewBindings.findChildViewById(rootView, id);
            if (stationTooFarLayoutTimer == null) {
                break missingId;
            }
            LayoutStationTooFarBinding binding_stationTooFarLayoutTimer = LayoutStationTooFarBinding.bind(stationTooFarLayoutTimer);
            id = R.id.utilityMapCarousel;
            ViewPager2 utilityMapCarousel = ViewBindings.findChildViewById(rootView, id);
            if (utilityMapCarousel == null) {
                break missingId;
            }
            id = R.id.utilityMapFilterLayout;
            UtilityMapFilterView utilityMapFilterLayout = ViewBindings.findChildViewById(rootView, id);
            if (utilityMapFilterLayout == null) {
                break missingId;
            }
            id = R.id.mapShadowBelow;
            View mapShadowBelow = ViewBindings.findChildViewById(rootView, id);
            if (mapShadowBelow == null) {
                break missingId;
            }
            // Reached only when every lookup above found its view. The cast to
            // SizeChangeListenerLayout comes last, so a wrong root class is reported only after
            // all ids have been checked.
            return new UnitUtilityMapBinding((SizeChangeListenerLayout) rootView, mapShadowAbove,
                    utilityMapContentLayout, utilityMapHolder, utilityMapExpandButton,
                    utilityMapCollapseButton, utilityMapFilterButton, utilityMapLocationButton,
                    searchButton, binding_stationTooFarLayout, binding_stationTooFarLayoutTimer,
                    utilityMapCarousel, utilityMapFilterLayout, mapShadowBelow);
        }
        // Reached only through a break, because the block's one normal exit is the return. For
        // example, if utilityMapHolder is absent, id still holds R.id.utilityMapHolder and nothing
        // after it is looked up. getResourceName turns that id into a package:id/utilityMapHolder
        // style name for the message. The String may share the label's name because Java keeps
        // labels and variables apart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
