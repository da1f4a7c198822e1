/*
 * Holds typed references to the views of the unit_vl1box layout: two image containers with Fresco
 * drawee views, a bottom container, a title text and a button. inflate builds the tree and passes
 * its root to bind. bind checks each id in order and builds the binding only if all are present;
 * otherwise it throws, naming the first missing id.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;

/** Binding for layout unit_vl1box.xml. */
public final class UnitVl1boxBinding implements ViewBinding {
    /**
     * Private and returned by getRoot. The cast in bind requires the layout's root to be a
     * SizeChangeListenerLayout.
     */
    @NonNull
    private final SizeChangeListenerLayout rootView;

    @NonNull
    public final FrameLayout vl1boxImageContainer;

    /**
     * Typed as Fresco's SimpleDraweeView, so bind fails with ClassCastException if the layout puts
     * a different view class under this id.
     */
    @NonNull
    public final SimpleDraweeView vl1boxImageView;

    @NonNull
    public final LinearLayout vl1boxBottomContainer;

    @NonNull
    public final TextView vl1boxTitleTV;

    @NonNull
    public final FrameLayout vl1boxLogoImageContainer;

    @NonNull
    public final SimpleDraweeView vl1boxLogoImageView;

    @NonNull
    public final Button vl1boxCTABt;

    /**
     * Only bind calls this, after confirming that every argument was found, so no field is ever
     * null.
     */
    private UnitVl1boxBinding(@NonNull SizeChangeListenerLayout rootView, @NonNull FrameLayout vl1boxImageContainer, @NonNull SimpleDraweeView vl1boxImageView, @NonNull LinearLayout vl1boxBottomContainer, @NonNull TextView vl1boxTitleTV, @NonNull FrameLayout vl1boxLogoImageContainer, @NonNull SimpleDraweeView vl1boxLogoImageView, @NonNull Button vl1boxCTABt) {
        this.rootView = rootView;
        this.vl1boxImageContainer = vl1boxImageContainer;
        this.vl1boxImageView = vl1boxImageView;
        this.vl1boxBottomContainer = vl1boxBottomContainer;
        this.vl1boxTitleTV = vl1boxTitleTV;
        this.vl1boxLogoImageContainer = vl1boxLogoImageContainer;
        this.vl1boxLogoImageView = vl1boxLogoImageView;
        this.vl1boxCTABt = vl1boxCTABt;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    /**
     * Detached form: no parent supplies layout params and nothing is attached.
     */
    @NonNull
    public static UnitVl1boxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitVl1boxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so parent only lends layout params. Attaching, when
        // requested, is done by addView before binding, and a null parent with attachToParent true
        // throws NullPointerException there.
        View root = inflater.inflate(R.layout.unit_vl1box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Usable on a root inflated elsewhere. Each id is searched among the root's children, not the
     * root itself, and the first match wins.
     */
    @NonNull
    public static UnitVl1boxBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            id = R.id.vl1boxImageContainer;
            // The generic lookup casts to the declared type, so a view of the wrong class under
            // this id throws ClassCastException rather than the missing-view error.
            FrameLayout vl1boxImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (vl1boxImageContainer == null) {
                break missingId;
            }
            id = R.id.vl1boxImageView;
            SimpleDraweeView vl1boxImageView = ViewBindings.findChildViewById(rootView, id);
            if (vl1boxImageView == null) {
                break missingId;
            }
            id = R.id.vl1boxBottomContainer;
            LinearLayout vl1boxBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (vl1boxBottomContainer == null) {
                break missingId;
            }
            id = R.id.vl1boxTitleTV;
            TextView vl1boxTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (vl1boxTitleTV == null) {
                break missingId;
            }
            id = R.id.vl1boxLogoImageContainer;
            FrameLayout vl1boxLogoImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (vl1boxLogoImageContainer == null) {
                break missingId;
            }
            id = R.id.vl1boxLogoImageView;
            SimpleDraweeView vl1boxLogoImageView = ViewBindings.findChildViewById(rootView, id);
            if (vl1boxLogoImageView == null) {
                break missingId;
            }
            id = R.id.vl1boxCTABt;
            Button vl1boxCTABt = ViewBindings.findChildViewById(rootView, id);
            if (vl1boxCTABt == null) {
                break missingId;
            }
            // Runs only when all seven lookups succeeded. The root cast comes last, so a wrong
            // root class surfaces only after every id has been verified.
            return new UnitVl1boxBinding((SizeChangeListenerLayout) rootView, vl1boxImageContainer, vl1boxImageView, vl1boxBottomContainer, vl1boxTitleTV, vl1boxLogoImageContainer, vl1boxLogoImageView, vl1boxCTABt);
        }
        // Reached only by a break. For example, if vl1boxTitleTV is missing, the three earlier
        // lookups succeeded and id still holds R.id.vl1boxTitleTV. The logo container, logo image
        // and button are never checked, and the message names only that one id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
