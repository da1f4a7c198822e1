/*
 * Gives typed access to the six controls of one alert carousel page: a play/pause image button,
 * title, count and description texts, and left and right carets. Both inflate overloads end in
 * bind, which looks up the six views by ID in declaration order and builds the binding only when
 * all six are found; the first one missing aborts with an exception naming it. getRoot returns the
 * LinearLayout passed to bind.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

/**
 * View binding for layout frag_carousel_alert: One page of the app bar's alert carousel.
 */
public final class FragCarouselAlertBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton slidePlayPauseBt;

    @NonNull
    public final TextView slideTitleTV;

    @NonNull
    public final TextView slideCountTV;

    @NonNull
    public final TextView slideDescriptionTV;

    /**
     * The carets are typed TextView while the play/pause control is an ImageButton; a layout
     * change to either type needs a matching change in bind.
     */
    @NonNull
    public final TextView slideCaretLeftBt;

    @NonNull
    public final TextView slideCaretRightBt;

    private FragCarouselAlertBinding(@NonNull LinearLayout rootView, @NonNull ImageButton slidePlayPauseBt, @NonNull TextView slideTitleTV, @NonNull TextView slideCountTV, @NonNull TextView slideDescriptionTV, @NonNull TextView slideCaretLeftBt, @NonNull TextView slideCaretRightBt) {
        this.rootView = rootView;
        this.slidePlayPauseBt = slidePlayPauseBt;
        this.slideTitleTV = slideTitleTV;
        this.slideCountTV = slideCountTV;
        this.slideDescriptionTV = slideDescriptionTV;
        this.slideCaretLeftBt = slideCaretLeftBt;
        this.slideCaretRightBt = slideCaretRightBt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragCarouselAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes yield no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragCarouselAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply, then added by hand if asked.
        View root = inflater.inflate(R.layout.frag_carousel_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragCarouselAlertBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after it still sees the last ID tried.
        int id;
        // id holds the first view not found, which the exception below names.
        missingId: {
            id = R.id.slidePlayPauseBt;
            // The assignment fixes the type: a view with this ID of another class throws
            // ClassCastException rather than reaching the missing-ID message.
            ImageButton slidePlayPauseBt = ViewBindings.findChildViewById(rootView, id);
            if (slidePlayPauseBt == null) {
                break missingId;
            }
            id = R.id.slideTitleTV;
            TextView slideTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (slideTitleTV == null) {
                break missingId;
            }
            id = R.id.slideCountTV;
            TextView slideCountTV = ViewBindings.findChildViewById(rootView, id);
            if (slideCountTV == null) {
                break missingId;
            }
            id = R.id.slideDescriptionTV;
            TextView slideDescriptionTV = ViewBindings.findChildViewById(rootView, id);
            if (slideDescriptionTV == null) {
                break missingId;
            }
            id = R.id.slideCaretLeftBt;
            TextView slideCaretLeftBt = ViewBindings.findChildViewById(rootView, id);
            if (slideCaretLeftBt == null) {
                break missingId;
            }
            // Worked case: if every view but this one is found, id equals R.id.slideCaretRightBt
            // at the break and the exception names that ID.
            id = R.id.slideCaretRightBt;
            TextView slideCaretRightBt = ViewBindings.findChildViewById(rootView, id);
            if (slideCaretRightBt == null) {
                break missingId;
            }
            // Reached only when all six lookups succeed; the cast needs the layout's root to be a
            // LinearLayout.
            return new FragCarouselAlertBinding((LinearLayout) rootView, slidePlayPauseBt, slideTitleTV, slideCountTV, slideDescriptionTV, slideCaretLeftBt, slideCaretRightBt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
