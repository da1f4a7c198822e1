/*
 * Holds typed references to the views of the unit_weather_home layout, plus a nested binding for
 * its featureStory view. inflate creates the tree and hands its root to bind. bind resolves each
 * id in a fixed order and stops at the first one that is absent, throwing with its resource name.
 * Once everything is found, bind wraps featureStory in its own binding and builds the instance
 * through the private constructor. The root must be a SizeChangeListenerLayout; getRoot returns it
 * with that type.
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
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;

import com.torneren.android.app.R;

/** Binding for unit_weather_home.xml. */
public final class UnitWeatherHomeBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot. Its class is enforced by the cast at the end of
     * bind.
     */
    @NonNull
    private final SizeChangeListenerLayout rootView;

    /**
     * Declared as Fresco's SimpleDraweeView, so the view under backgroundImg must be that class or
     * a subclass, or the lookup in bind throws ClassCastException.
     */
    @NonNull
    public final SimpleDraweeView backgroundImg;

    /**
     * sponsorAdAndLabelContainer and sponsorAdContainer are separate lookups; bind requires both
     * ids to be present under the root.
     */
    @NonNull
    public final LinearLayout sponsorAdAndLabelContainer;

    @NonNull
    public final FrameLayout sponsorAdContainer;

    @NonNull
    public final TextView locationTv;

    /**
     * locateMeBt and changeLocationBt are typed as plain Button, so any Button subclass under
     * these ids satisfies bind.
     */
    @NonNull
    public final Button locateMeBt;

    @NonNull
    public final Button changeLocationBt;

    @NonNull
    public final LinearLayout whCurrentTempValueContainer;

    /**
     * Each TextView field from here down is found independently from the root. bind does not check
     * that it sits inside any particular container.
     */
    @NonNull
    public final TextView whCurrentTempValueTv;

    @NonNull
    public final ImageView currentWeatherConditionsIconImg;

    @NonNull
    public final TextView weatherConditionTv;

    @NonNull
    public final TextView whFeelsLikeValueTv;

    @NonNull
    public final TextView chancePrecipTv;

    @NonNull
    public final TextView alertsCountTv;

    @NonNull
    public final TextView closingsCountTv;

    /**
     * Typed as Button, which is what the lookup casts to.
     */
    @NonNull
    public final Button viewInteractiveRadarTxt;

    /**
     * Holds a nested binding rather than a view. Its inner views are reached through this object,
     * built from the view found at featureStory.
     */
    @NonNull
    public final LayoutWeatherFeatureStoryBinding featureStory;

    /**
     * Private, so bind is the only path. Several parameters share the types TextView and Button,
     * so reordering them here or in bind's call would still compile and silently mix up fields.
     */
    private UnitWeatherHomeBinding(@NonNull SizeChangeListenerLayout rootView,
            @NonNull SimpleDraweeView backgroundImg,
            @NonNull LinearLayout sponsorAdAndLabelContainer,
            @NonNull FrameLayout sponsorAdContainer, @NonNull TextView locationTv,
            @NonNull Button locateMeBt, @NonNull Button changeLocationBt,
            @NonNull LinearLayout whCurrentTempValueContainer,
            @NonNull TextView whCurrentTempValueTv,
            @NonNull ImageView currentWeatherConditionsIconImg,
            @NonNull TextView weatherConditionTv, @NonNull TextView whFeelsLikeValueTv,
            @NonNull TextView chancePrecipTv, @NonNull TextView alertsCountTv,
            @NonNull TextView closingsCountTv, @NonNull Button viewInteractiveRadarTxt,
            @NonNull LayoutWeatherFeatureStoryBinding featureStory) {
        this.rootView = rootView;
        this.backgroundImg = backgroundImg;
        this.sponsorAdAndLabelContainer = sponsorAdAndLabelContainer;
        this.sponsorAdContainer = sponsorAdContainer;
        this.locationTv = locationTv;
        this.locateMeBt = locateMeBt;
        this.changeLocationBt = changeLocationBt;
        this.whCurrentTempValueContainer = whCurrentTempValueContainer;
        this.whCurrentTempValueTv = whCurrentTempValueTv;
        this.currentWeatherConditionsIconImg = currentWeatherConditionsIconImg;
        this.weatherConditionTv = weatherConditionTv;
        this.whFeelsLikeValueTv = whFeelsLikeValueTv;
        this.chancePrecipTv = chancePrecipTv;
        this.alertsCountTv = alertsCountTv;
        this.closingsCountTv = closingsCountTv;
        this.viewInteractiveRadarTxt = viewInteractiveRadarTxt;
        this.featureStory = featureStory;
    }

    /**
     * Returns the same root object bind received, typed as SizeChangeListenerLayout instead of
     * View.
     */
    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    /**
     * Detached shorthand: passes a null parent, so the root gets no container layout params and is
     * not attached.
     */
    @NonNull
    public static UnitWeatherHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true with a null parent throws NullPointerException at addView, after
     * the layout has been inflated.
     */
    @NonNull
    public static UnitWeatherHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.unit_weather_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows attachment, so a missing view throws while the root is already a child
        // of parent.
        return bind(root);
    }

    /**
     * Works for a root inflated elsewhere too. findChildViewById skips the root itself, searches
     * its children in order, and returns the first view with the id or null.
     */
    @NonNull
    public static UnitWeatherHomeBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            id = R.id.backgroundImg;
            // The declared type is applied by an unchecked generic cast, so a wrong view class
            // under this id throws ClassCastException instead of the missing-view message.
            SimpleDraweeView backgroundImg = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImg == null) {
                break missingId;
            }
            id = R.id.sponsorAdAndLabelContainer;
            LinearLayout sponsorAdAndLabelContainer = ViewBindings.findChildViewById(rootView, id);
            if (sponsorAdAndLabelContainer == null) {
                break missingId;
            }
            id = R.id.sponsorAdContainer;
            FrameLayout sponsorAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (sponsorAdContainer == null) {
                break missingId;
            }
            id = R.id.locationTv;
            TextView locationTv = ViewBindings.findChildViewById(rootView, id);
            if (locationTv == null) {
                break missingId;
            }
            id = R.id.locateMeBt;
            Button locateMeBt = ViewBindings.findChildViewById(rootView, id);
            if (locateMeBt == null) {
                break missingId;
            }
            id = R.id.changeLocationBt;
            Button changeLocationBt = ViewBindings.findChildViewById(rootView, id);
            if (changeLocationBt == null) {
                break missingId;
            }
            id = R.id.whCurrentTempValueContainer;
            LinearLayout whCurrentTempValueContainer = ViewBindings.findChildViewById(rootView, id);
            if (whCurrentTempValueContainer == null) {
                break missingId;
            }
            id = R.id.whCurrentTempValueTv;
            TextView whCurrentTempValueTv = ViewBindings.findChildViewById(rootView, id);
            if (whCurrentTempValueTv == null) {
                break missingId;
            }
            id = R.id.currentWeatherConditionsIconImg;
            ImageView currentWeatherConditionsIconImg = ViewBindings.findChildViewById(rootView, id);
            if (currentWeatherConditionsIconImg == null) {
                break missingId;
            }
            id = R.id.weatherConditionTv;
            TextView weatherConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (weatherConditionTv == null) {
                break missingId;
            }
            id = R.id.whFeelsLikeValueTv;
            TextView whFeelsLikeValueTv = ViewBindings.findChildViewById(rootView, id);
            if (whFeelsLikeValueTv == null) {
                break missingId;
            }
            id = R.id.chancePrecipTv;
            TextView chancePrecipTv = ViewBindings.findChildViewById(rootView, id);
            if (chancePrecipTv == null) {
                break missingId;
            }
            id = R.id.alertsCountTv;
            TextView alertsCountTv = ViewBindings.findChildViewById(rootView, id);
            if (alertsCountTv == null) {
                break missingId;
            }
            id = R.id.closingsCountTv;
            TextView closingsCountTv = ViewBindings.findChildViewById(rootView, id);
            if (closingsCountTv == null) {
                break missingId;
            }
            id = R.id.viewInteractiveRadarTxt;
            Button viewInteractiveRadarTxt = ViewBindings.findChildViewById(rootView, id);
            if (viewInteractiveRadarTxt == null) {
                break missingId;
            }
            id = R.id.featureStory;
            // Found as a plain View because only the nested binding below uses it.
            View featureStory = ViewBindings.findChildViewById(rootView, id);
            if (featureStory == null) {
                break missingId;
            }
            // The nested bind runs only after every other id has been verified, so any exception
            // it throws propagates as is, not as this method's missing-view message.
            LayoutWeatherFeatureStoryBinding binding_featureStory = LayoutWeatherFeatureStoryBinding.bind(featureStory);
            // Reached only when every lookup above succeeded. The root cast here is the final
            // check.
            return new UnitWeatherHomeBinding((SizeChangeListenerLayout) rootView, backgroundImg,
                    sponsorAdAndLabelContainer, sponsorAdContainer, locationTv, locateMeBt,
                    changeLocationBt, whCurrentTempValueContainer, whCurrentTempValueTv,
                    currentWeatherConditionsIconImg, weatherConditionTv, whFeelsLikeValueTv,
                    chancePrecipTv, alertsCountTv, closingsCountTv, viewInteractiveRadarTxt,
                    binding_featureStory);
        }
        // Reached only by a break. For example, if chancePrecipTv is absent, id holds
        // R.id.chancePrecipTv, alertsCountTv and the rest are never looked up, and getResourceName
        // gives its full package:id/chancePrecipTv style name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
