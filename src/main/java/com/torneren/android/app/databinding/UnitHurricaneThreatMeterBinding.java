/*
 * Inflates a layout whose root is a SizeChangeListenerLayout and collects six views under it:
 * three image views, two text views and a FrameLayout. The root is exposed both through getRoot
 * and through the public hurricaneThreatRoot field, and both refer to the same object. Both
 * inflate overloads end in bind, which casts the root first, then finds the six views in a fixed
 * order and throws, naming the first one absent. The object holds references only and sets no
 * content.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;

import com.torneren.android.app.R;

/** Binding for unit_hurricane_threat_meter.xml. */
public final class UnitHurricaneThreatMeterBinding implements ViewBinding {
    /**
     * Returned by getRoot, and also exposed through hurricaneThreatRoot.
     */
    @NonNull
    private final SizeChangeListenerLayout rootView;

    /**
     * The same object as rootView. bind takes it from the passed view itself rather than from a
     * child search.
     */
    @NonNull
    public final SizeChangeListenerLayout hurricaneThreatRoot;

    /**
     * SimpleDraweeView is an image view from the Fresco library. bind requires a view of this type
     * for each of the three image ids.
     */
    @NonNull
    public final SimpleDraweeView hurricaneBg;

    @NonNull
    public final SimpleDraweeView hurricaneThreatMeterTitleImg;

    @NonNull
    public final SimpleDraweeView hurricaneThreatLevelImg;

    @NonNull
    public final TextView hurricaneThreatTitleTv;

    @NonNull
    public final TextView hurricaneSponsorTv;

    /**
     * A FrameLayout that may hold the sponsor text. bind does not check the nesting; it looks each
     * view up under the root.
     */
    @NonNull
    public final FrameLayout hurricaneSponsorLayout;

    private UnitHurricaneThreatMeterBinding(@NonNull SizeChangeListenerLayout rootView,
            @NonNull SizeChangeListenerLayout hurricaneThreatRoot,
            @NonNull SimpleDraweeView hurricaneBg,
            @NonNull SimpleDraweeView hurricaneThreatMeterTitleImg,
            @NonNull SimpleDraweeView hurricaneThreatLevelImg,
            @NonNull TextView hurricaneThreatTitleTv, @NonNull TextView hurricaneSponsorTv,
            @NonNull FrameLayout hurricaneSponsorLayout) {
        this.rootView = rootView;
        this.hurricaneThreatRoot = hurricaneThreatRoot;
        this.hurricaneBg = hurricaneBg;
        this.hurricaneThreatMeterTitleImg = hurricaneThreatMeterTitleImg;
        this.hurricaneThreatLevelImg = hurricaneThreatLevelImg;
        this.hurricaneThreatTitleTv = hurricaneThreatTitleTv;
        this.hurricaneSponsorTv = hurricaneSponsorTv;
        this.hurricaneSponsorLayout = hurricaneSponsorLayout;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnitHurricaneThreatMeterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root gets layout params only from its own XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitHurricaneThreatMeterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.unit_hurricane_threat_meter, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails at this addView, so a parent is
            // required when attaching.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitHurricaneThreatMeterBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            // The cast runs before any lookup, so a root of another type throws ClassCastException
            // even when child views are also missing.
            SizeChangeListenerLayout hurricaneThreatRoot = (SizeChangeListenerLayout) rootView;
            // id is set before each lookup. If the first three images exist but
            // hurricaneThreatTitleTv does not, the break leaves id there, and the sponsor views
            // are never searched.
            id = R.id.hurricaneBg;
            SimpleDraweeView hurricaneBg = ViewBindings.findChildViewById(rootView, id);
            if (hurricaneBg == null) {
                break missingId;
            }
            id = R.id.hurricaneThreatMeterTitleImg;
            SimpleDraweeView hurricaneThreatMeterTitleImg = ViewBindings.findChildViewById(rootView, id);
            if (hurricaneThreatMeterTitleImg == null) {
                break missingId;
            }
            // Each lookup's generic result is cast to the declared type at assignment. A view with
            // the right id but the wrong type throws ClassCastException instead of breaking.
            id = R.id.hurricaneThreatLevelImg;
            SimpleDraweeView hurricaneThreatLevelImg = ViewBindings.findChildViewById(rootView, id);
            if (hurricaneThreatLevelImg == null) {
                break missingId;
            }
            id = R.id.hurricaneThreatTitleTv;
            TextView hurricaneThreatTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (hurricaneThreatTitleTv == null) {
                break missingId;
            }
            id = R.id.hurricaneSponsorTv;
            TextView hurricaneSponsorTv = ViewBindings.findChildViewById(rootView, id);
            if (hurricaneSponsorTv == null) {
                break missingId;
            }
            // This is the last lookup. A missing sponsor layout is reported only when all five
            // earlier views were found.
            id = R.id.hurricaneSponsorLayout;
            FrameLayout hurricaneSponsorLayout = ViewBindings.findChildViewById(rootView, id);
            if (hurricaneSponsorLayout == null) {
                break missingId;
            }
            // rootView is cast again and passed alongside hurricaneThreatRoot, so the two fields
            // hold the same reference.
            return new UnitHurricaneThreatMeterBinding((SizeChangeListenerLayout) rootView,
                    hurricaneThreatRoot, hurricaneBg, hurricaneThreatMeterTitleImg,
                    hurricaneThreatLevelImg, hurricaneThreatTitleTv, hurricaneSponsorTv,
                    hurricaneSponsorLayout);
        }
        // Reached only by a break. getResourceName gives a readable name such as
        // package:id/hurricaneSponsorTv for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
