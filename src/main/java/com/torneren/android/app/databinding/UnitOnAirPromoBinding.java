/*
 * Binds the unit_on_air_promo layout, a SizeChangeListenerLayout root with nine required children.
 * These are an image container and its SimpleDraweeView, a bottom container and title TextView,
 * and a network group made of a separator, a content LinearLayout, an ImageView and two Buttons.
 * The inflate overloads produce the root view and hand it to bind, which resolves the children in
 * declaration order and stores them in final fields. The private constructor is reached only from
 * bind, so every field of an instance refers to a view that was found under the root.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;

/** Binding for layout unit_on_air_promo.xml. */
public final class UnitOnAirPromoBinding implements ViewBinding {
    /**
     * Typed as SizeChangeListenerLayout rather than View, so callers of getRoot get that layout's
     * own methods without a cast.
     */
    @NonNull
    private final SizeChangeListenerLayout rootView;

    @NonNull
    public final FrameLayout onAirPromoImageContainer;

    @NonNull
    public final SimpleDraweeView onAirPromoImageView;

    @NonNull
    public final LinearLayout onAirPromoBottomContainer;

    @NonNull
    public final TextView onAirPromoTitleTV;

    /**
     * Declared as plain View, so only View methods are available on the separator without a cast.
     */
    @NonNull
    public final View onAirPromoNetworkSeparator;

    @NonNull
    public final LinearLayout onAirPromoNetworkContent;

    @NonNull
    public final ImageView onAirPromoNetworkIV;

    @NonNull
    public final Button onAirPromoNetworkNewsBt;

    @NonNull
    public final Button onAirPromoNetworkShowsBt;

    private UnitOnAirPromoBinding(@NonNull SizeChangeListenerLayout rootView, @NonNull FrameLayout onAirPromoImageContainer, @NonNull SimpleDraweeView onAirPromoImageView, @NonNull LinearLayout onAirPromoBottomContainer, @NonNull TextView onAirPromoTitleTV, @NonNull View onAirPromoNetworkSeparator, @NonNull LinearLayout onAirPromoNetworkContent, @NonNull ImageView onAirPromoNetworkIV, @NonNull Button onAirPromoNetworkNewsBt, @NonNull Button onAirPromoNetworkShowsBt) {
        this.rootView = rootView;
        this.onAirPromoImageContainer = onAirPromoImageContainer;
        this.onAirPromoImageView = onAirPromoImageView;
        this.onAirPromoBottomContainer = onAirPromoBottomContainer;
        this.onAirPromoTitleTV = onAirPromoTitleTV;
        this.onAirPromoNetworkSeparator = onAirPromoNetworkSeparator;
        this.onAirPromoNetworkContent = onAirPromoNetworkContent;
        this.onAirPromoNetworkIV = onAirPromoNetworkIV;
        this.onAirPromoNetworkNewsBt = onAirPromoNetworkNewsBt;
        this.onAirPromoNetworkShowsBt = onAirPromoNetworkShowsBt;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnitOnAirPromoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate with a null parent and no attachment; the caller is responsible
        // for placing the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitOnAirPromoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false even when attaching, so the root is added by the explicit
        // addView below. Attaching inside inflate would make it return parent instead of the root,
        // and bind needs the root.
        View root = inflater.inflate(R.layout.unit_on_air_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitOnAirPromoBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            // The lookups run in field order. If, say, the first seven are found and
            // onAirPromoNetworkNewsBt is not, the block exits with id set to
            // R.id.onAirPromoNetworkNewsBt, and onAirPromoNetworkShowsBt is never looked up.
            id = R.id.onAirPromoImageContainer;
            FrameLayout onAirPromoImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (onAirPromoImageContainer == null) {
                break missingId;
            }
            id = R.id.onAirPromoImageView;
            SimpleDraweeView onAirPromoImageView = ViewBindings.findChildViewById(rootView, id);
            if (onAirPromoImageView == null) {
                break missingId;
            }
            id = R.id.onAirPromoBottomContainer;
            LinearLayout onAirPromoBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (onAirPromoBottomContainer == null) {
                break missingId;
            }
            id = R.id.onAirPromoTitleTV;
            TextView onAirPromoTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (onAirPromoTitleTV == null) {
                break missingId;
            }
            id = R.id.onAirPromoNetworkSeparator;
            // Looked up as View, so any view type with this id passes the check.
            View onAirPromoNetworkSeparator = ViewBindings.findChildViewById(rootView, id);
            if (onAirPromoNetworkSeparator == null) {
                break missingId;
            }
            id = R.id.onAirPromoNetworkContent;
            LinearLayout onAirPromoNetworkContent = ViewBindings.findChildViewById(rootView, id);
            if (onAirPromoNetworkContent == null) {
                break missingId;
            }
            id = R.id.onAirPromoNetworkIV;
            ImageView onAirPromoNetworkIV = ViewBindings.findChildViewById(rootView, id);
            if (onAirPromoNetworkIV == null) {
                break missingId;
            }
            id = R.id.onAirPromoNetworkNewsBt;
            Button onAirPromoNetworkNewsBt = ViewBindings.findChildViewById(rootView, id);
            if (onAirPromoNetworkNewsBt == null) {
                break missingId;
            }
            id = R.id.onAirPromoNetworkShowsBt;
            Button onAirPromoNetworkShowsBt = ViewBindings.findChildViewById(rootView, id);
            if (onAirPromoNetworkShowsBt == null) {
                break missingId;
            }
            // Reached only after all nine lookups succeed; the cast of rootView throws
            // ClassCastException if the root is not a SizeChangeListenerLayout.
            return new UnitOnAirPromoBinding((SizeChangeListenerLayout) rootView, onAirPromoImageContainer, onAirPromoImageView, onAirPromoBottomContainer, onAirPromoTitleTV, onAirPromoNetworkSeparator, onAirPromoNetworkContent, onAirPromoNetworkIV, onAirPromoNetworkNewsBt, onAirPromoNetworkShowsBt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException carrying the full resource name, not a
        // numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
