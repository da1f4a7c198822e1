/*
 * Holds typed references to every view of the unit_weather_lead layout. The layout groups its
 * views into a header, current-conditions rows, badge and will-it-rain rows, four period rows, six
 * label-and-value detail rows, a show-more button and a navigation row. inflate builds the tree
 * and hands its root to bind, which looks up every id in declaration order. bind stops at the
 * first absent id and throws with its resource name. Only when all are found does it call the
 * private constructor, whose long argument list must stay in the same order as bind's call.
 * getRoot returns the root as a SizeChangeListenerLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;

import com.torneren.android.app.R;

/** Binding for unit_weather_lead.xml. */
public final class UnitWeatherLeadBinding implements ViewBinding {
    /**
     * Private and reached through getRoot. The cast at the end of bind enforces its class.
     */
    @NonNull
    private final SizeChangeListenerLayout rootView;

    /**
     * A ConstraintLayout found below the root, not the root itself. findChildViewById never
     * matches the view it is given.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Typed as a plain ImageView, so any ImageView subclass under backgroundIv satisfies the
     * lookup.
     */
    @NonNull
    public final ImageView backgroundIv;

    /**
     * wlSponsorAdAndLabelContainer, wlSponsorLabelTv and sponsorAdContainer are three separate
     * lookups. bind needs all three ids present but does not check how they are nested.
     */
    @NonNull
    public final LinearLayout wlSponsorAdAndLabelContainer;

    @NonNull
    public final TextView wlSponsorLabelTv;

    @NonNull
    public final FrameLayout sponsorAdContainer;

    /**
     * Start of the header group: weatherLeadHeaderRow, then locationTv, currentZipTv and the two
     * buttons.
     */
    @NonNull
    public final LinearLayout weatherLeadHeaderRow;

    @NonNull
    public final TextView locationTv;

    @NonNull
    public final TextView currentZipTv;

    /**
     * locateMeBt and changeLocationBt are plain Button fields, so the lookup accepts any Button
     * subclass.
     */
    @NonNull
    public final Button locateMeBt;

    @NonNull
    public final Button changeLocationBt;

    /**
     * Start of the current-conditions group: weatherLeadCurrentRow, wlCurrentTempContainer and the
     * value, icon, condition, feels-like and precipitation views after it.
     */
    @NonNull
    public final LinearLayout weatherLeadCurrentRow;

    @NonNull
    public final LinearLayout wlCurrentTempContainer;

    @NonNull
    public final TextView wlCurrentTempValueTv;

    @NonNull
    public final ImageView currentWeatherConditionsIconImg;

    @NonNull
    public final TextView weatherConditionTv;

    @NonNull
    public final TextView wlFeelsLikeLabelTv;

    /**
     * Found by its own id like every other field. Sitting next to wlFeelsLikeLabelTv here does not
     * mean bind checks that they share a parent.
     */
    @NonNull
    public final TextView feelsLikeValueTv;

    @NonNull
    public final TextView weatherLeadChancePrecipTv;

    /**
     * weatherLeadBadgesRow plus alertsCountTv and closingsCountTv form the badge group, looked up
     * in that order.
     */
    @NonNull
    public final LinearLayout weatherLeadBadgesRow;

    @NonNull
    public final TextView alertsCountTv;

    @NonNull
    public final TextView closingsCountTv;

    /**
     * weatherLeadWillItRainRoot, weatherLeadWillItRainIV and weatherLeadWillItRainTV are the
     * will-it-rain group. All three are required.
     */
    @NonNull
    public final LinearLayout weatherLeadWillItRainRoot;

    @NonNull
    public final ImageView weatherLeadWillItRainIV;

    @NonNull
    public final TextView weatherLeadWillItRainTV;

    /**
     * todayRow opens the first of four groups with the same shape: a LinearLayout row, a label
     * TextView, a conditions ImageView, a temperature TextView and a precipitation TextView. The
     * same shape repeats for tonight, tomorrow and tomorrowNight.
     */
    @NonNull
    public final LinearLayout todayRow;

    @NonNull
    public final TextView todayLabelTv;

    @NonNull
    public final ImageView todayConditionsImg;

    @NonNull
    public final TextView todayConditionTempTv;

    @NonNull
    public final TextView todayChancePrecipTv;

    /**
     * Same five-view shape as todayRow, with ids prefixed tonight.
     */
    @NonNull
    public final LinearLayout tonightRow;

    @NonNull
    public final TextView tonightLabelTv;

    @NonNull
    public final ImageView tonightConditionsImg;

    @NonNull
    public final TextView tonightConditionTempTv;

    @NonNull
    public final TextView tonightChancePrecipTv;

    /**
     * Same five-view shape as todayRow, with ids prefixed tomorrow.
     */
    @NonNull
    public final LinearLayout tomorrowRow;

    @NonNull
    public final TextView tomorrowLabelTv;

    @NonNull
    public final ImageView tomorrowConditionsImg;

    @NonNull
    public final TextView tomorrowConditionTempTv;

    @NonNull
    public final TextView tomorrowChancePrecipTv;

    /**
     * Same five-view shape as todayRow, with ids prefixed tomorrowNight.
     */
    @NonNull
    public final LinearLayout tomorrowNightRow;

    @NonNull
    public final TextView tomorrowNightLabelTv;

    @NonNull
    public final ImageView tomorrowNightConditionsImg;

    @NonNull
    public final TextView tomorrowNightConditionTempTv;

    @NonNull
    public final TextView tomorrowNightChancePrecipTv;

    /**
     * windRow opens six groups with the same three-view shape: a LinearLayout row, a label
     * TextView and a condition TextView. The same shape repeats for humidity, sunrise, sunset,
     * recordHigh and recordLow.
     */
    @NonNull
    public final LinearLayout windRow;

    @NonNull
    public final TextView windRowLabelTv;

    @NonNull
    public final TextView windConditionTv;

    @NonNull
    public final LinearLayout humidityRow;

    @NonNull
    public final TextView humidityRowLabelTv;

    @NonNull
    public final TextView humidityConditionTv;

    @NonNull
    public final LinearLayout sunriseRow;

    @NonNull
    public final TextView sunriseRowLabelTv;

    @NonNull
    public final TextView sunriseConditionTv;

    @NonNull
    public final LinearLayout sunsetRow;

    @NonNull
    public final TextView sunsetRowLabelTv;

    @NonNull
    public final TextView sunsetConditionTv;

    /**
     * recordHighRow and recordLowRow follow the same row, label and condition pattern as windRow.
     */
    @NonNull
    public final LinearLayout recordHighRow;

    @NonNull
    public final TextView recordHighRowLabelTv;

    @NonNull
    public final TextView recordHighConditionTv;

    @NonNull
    public final LinearLayout recordLowRow;

    @NonNull
    public final TextView recordLowRowLabelTv;

    @NonNull
    public final TextView recordLowConditionTv;

    /**
     * Typed as MaterialButton rather than Button, so bind requires that class or a subclass under
     * showMoreLessBt.
     */
    @NonNull
    public final MaterialButton showMoreLessBt;

    /**
     * weatherLeadNavRow opens the navigation group: hourlyBt, tenDayBt, weekendBt and
     * viewInteractiveRadarTxt.
     */
    @NonNull
    public final LinearLayout weatherLeadNavRow;

    @NonNull
    public final Button hourlyBt;

    @NonNull
    public final Button tenDayBt;

    @NonNull
    public final Button weekendBt;

    /**
     * Typed as Button, which is what bind's lookup casts to, and it is the last id checked.
     */
    @NonNull
    public final Button viewInteractiveRadarTxt;

    /**
     * Private, so bind is the only caller. Most parameters share the types TextView, ImageView or
     * LinearLayout, so swapping two here or in bind's call still compiles and silently binds
     * fields to the wrong views. Keep this order identical to the call in bind.
     */
    private UnitWeatherLeadBinding(@NonNull SizeChangeListenerLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull ImageView backgroundIv,
            @NonNull LinearLayout wlSponsorAdAndLabelContainer, @NonNull TextView wlSponsorLabelTv,
            @NonNull FrameLayout sponsorAdContainer, @NonNull LinearLayout weatherLeadHeaderRow,
            @NonNull TextView locationTv, @NonNull TextView currentZipTv,
            @NonNull Button locateMeBt, @NonNull Button changeLocationBt,
            @NonNull LinearLayout weatherLeadCurrentRow,
            @NonNull LinearLayout wlCurrentTempContainer, @NonNull TextView wlCurrentTempValueTv,
            @NonNull ImageView currentWeatherConditionsIconImg,
            @NonNull TextView weatherConditionTv, @NonNull TextView wlFeelsLikeLabelTv,
            @NonNull TextView feelsLikeValueTv, @NonNull TextView weatherLeadChancePrecipTv,
            @NonNull LinearLayout weatherLeadBadgesRow, @NonNull TextView alertsCountTv,
            @NonNull TextView closingsCountTv, @NonNull LinearLayout weatherLeadWillItRainRoot,
            @NonNull ImageView weatherLeadWillItRainIV, @NonNull TextView weatherLeadWillItRainTV,
            @NonNull LinearLayout todayRow, @NonNull TextView todayLabelTv,
            @NonNull ImageView todayConditionsImg, @NonNull TextView todayConditionTempTv,
            @NonNull TextView todayChancePrecipTv, @NonNull LinearLayout tonightRow,
            @NonNull TextView tonightLabelTv, @NonNull ImageView tonightConditionsImg,
            @NonNull TextView tonightConditionTempTv, @NonNull TextView tonightChancePrecipTv,
            @NonNull LinearLayout tomorrowRow, @NonNull TextView tomorrowLabelTv,
            @NonNull ImageView tomorrowConditionsImg, @NonNull TextView tomorrowConditionTempTv,
            @NonNull TextView tomorrowChancePrecipTv, @NonNull LinearLayout tomorrowNightRow,
            @NonNull TextView tomorrowNightLabelTv, @NonNull ImageView tomorrowNightConditionsImg,
            @NonNull TextView tomorrowNightConditionTempTv,
            @NonNull TextView tomorrowNightChancePrecipTv, @NonNull LinearLayout windRow,
            @NonNull TextView windRowLabelTv, @NonNull TextView windConditionTv,
            @NonNull LinearLayout humidityRow, @NonNull TextView humidityRowLabelTv,
            @NonNull TextView humidityConditionTv, @NonNull LinearLayout sunriseRow,
            @NonNull TextView sunriseRowLabelTv, @NonNull TextView sunriseConditionTv,
            @NonNull LinearLayout sunsetRow, @NonNull TextView sunsetRowLabelTv,
            @NonNull TextView sunsetConditionTv, @NonNull LinearLayout recordHighRow,
            @NonNull TextView recordHighRowLabelTv, @NonNull TextView recordHighConditionTv,
            @NonNull LinearLayout recordLowRow, @NonNull TextView recordLowRowLabelTv,
            @NonNull TextView recordLowConditionTv, @NonNull MaterialButton showMoreLessBt,
            @NonNull LinearLayout weatherLeadNavRow, @NonNull Button hourlyBt,
            @NonNull Button tenDayBt, @NonNull Button weekendBt,
            @NonNull Button viewInteractiveRadarTxt) {
        // Plain assignments with no checks. Non-null values are guaranteed only by bind having
        // rejected every null lookup.
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.backgroundIv = backgroundIv;
        this.wlSponsorAdAndLabelContainer = wlSponsorAdAndLabelContainer;
        this.wlSponsorLabelTv = wlSponsorLabelTv;
        this.sponsorAdContainer = sponsorAdContainer;
        this.weatherLeadHeaderRow = weatherLeadHeaderRow;
        this.locationTv = locationTv;
        this.currentZipTv = currentZipTv;
        this.locateMeBt = locateMeBt;
        this.changeLocationBt = changeLocationBt;
        this.weatherLeadCurrentRow = weatherLeadCurrentRow;
        this.wlCurrentTempContainer = wlCurrentTempContainer;
        this.wlCurrentTempValueTv = wlCurrentTempValueTv;
        this.currentWeatherConditionsIconImg = currentWeatherConditionsIconImg;
        this.weatherConditionTv = weatherConditionTv;
        this.wlFeelsLikeLabelTv = wlFeelsLikeLabelTv;
        this.feelsLikeValueTv = feelsLikeValueTv;
        this.weatherLeadChancePrecipTv = weatherLeadChancePrecipTv;
        this.weatherLeadBadgesRow = weatherLeadBadgesRow;
        this.alertsCountTv = alertsCountTv;
        this.closingsCountTv = closingsCountTv;
        this.weatherLeadWillItRainRoot = weatherLeadWillItRainRoot;
        this.weatherLeadWillItRainIV = weatherLeadWillItRainIV;
        this.weatherLeadWillItRainTV = weatherLeadWillItRainTV;
        this.todayRow = todayRow;
        this.todayLabelTv = todayLabelTv;
        this.todayConditionsImg = todayConditionsImg;
        this.todayConditionTempTv = todayConditionTempTv;
        this.todayChancePrecipTv = todayChancePrecipTv;
        this.tonightRow = tonightRow;
        this.tonightLabelTv = tonightLabelTv;
        this.tonightConditionsImg = tonightConditionsImg;
        this.tonightConditionTempTv = tonightConditionTempTv;
        this.tonightChancePrecipTv = tonightChancePrecipTv;
        this.tomorrowRow = tomorrowRow;
        this.tomorrowLabelTv = tomorrowLabelTv;
        this.tomorrowConditionsImg = tomorrowConditionsImg;
        this.tomorrowConditionTempTv = tomorrowConditionTempTv;
        this.tomorrowChancePrecipTv = tomorrowChancePrecipTv;
        this.tomorrowNightRow = tomorrowNightRow;
        this.tomorrowNightLabelTv = tomorrowNightLabelTv;
        this.tomorrowNightConditionsImg = tomorrowNightConditionsImg;
        this.tomorrowNightConditionTempTv = tomorrowNightConditionTempTv;
        this.tomorrowNightChancePrecipTv = tomorrowNightChancePrecipTv;
        this.windRow = windRow;
        this.windRowLabelTv = windRowLabelTv;
        this.windConditionTv = windConditionTv;
        this.humidityRow = humidityRow;
        this.humidityRowLabelTv = humidityRowLabelTv;
        this.humidityConditionTv = humidityConditionTv;
        this.sunriseRow = sunriseRow;
        this.sunriseRowLabelTv = sunriseRowLabelTv;
        this.sunriseConditionTv = sunriseConditionTv;
        this.sunsetRow = sunsetRow;
        this.sunsetRowLabelTv = sunsetRowLabelTv;
        this.sunsetConditionTv = sunsetConditionTv;
        this.recordHighRow = recordHighRow;
        this.recordHighRowLabelTv = recordHighRowLabelTv;
        this.recordHighConditionTv = recordHighConditionTv;
        this.recordLowRow = recordLowRow;
        this.recordLowRowLabelTv = recordLowRowLabelTv;
        this.recordLowConditionTv = recordLowConditionTv;
        this.showMoreLessBt = showMoreLessBt;
        this.weatherLeadNavRow = weatherLeadNavRow;
        this.hourlyBt = hourlyBt;
        this.tenDayBt = tenDayBt;
        this.weekendBt = weekendBt;
        this.viewInteractiveRadarTxt = viewInteractiveRadarTxt;
    }

    /**
     * Returns the root bind was given, typed as SizeChangeListenerLayout instead of ViewBinding's
     * View.
     */
    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    /**
     * Detached shorthand: with a null parent the root receives no container layout params and is
     * not attached.
     */
    @NonNull
    public static UnitWeatherLeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, otherwise addView throws
     * NullPointerException after inflation.
     */
    @NonNull
    public static UnitWeatherLeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.unit_weather_lead, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after addView, so a missing id throws while the root is already inside
        // parent.
        return bind(root);
    }

    /**
     * Can wrap a root inflated elsewhere. Each lookup restarts from the root's children, finds the
     * first view with the id in child order, and never matches the root itself. The ids are
     * resolved independently, so a view found outside the row its name suggests is still accepted.
     */
    @NonNull
    public static UnitWeatherLeadBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            id = R.id.constraintLayout;
            // The generic lookup casts to the declared local type, so a view of a different class
            // under any of these ids throws ClassCastException rather than the missing-view error.
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }
            id = R.id.backgroundIv;
            ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
            if (backgroundIv == null) {
                break missingId;
            }
            id = R.id.wlSponsorAdAndLabelContainer;
            LinearLayout wlSponsorAdAndLabelContainer = ViewBindings.findChildViewById(rootView, id);
            if (wlSponsorAdAndLabelContainer == null) {
                break missingId;
            }
            id = R.id.wlSponsorLabelTv;
            TextView wlSponsorLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (wlSponsorLabelTv == null) {
                break missingId;
            }
            // sponsorAdContainer closes the sponsor group; the header group's lookups follow.
            id = R.id.sponsorAdContainer;
            FrameLayout sponsorAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (sponsorAdContainer == null) {
                break missingId;
            }
            // Header group lookups: the row, the two text views and the two buttons, each failing
            // fast on the first absent id.
            id = R.id.weatherLeadHeaderRow;
            LinearLayout weatherLeadHeaderRow = ViewBindings.findChildViewById(rootView, id);
            if (weatherLeadHeaderRow == null) {
                break missingId;
            }
            id = R.id.locationTv;
            TextView locationTv = ViewBindings.findChildViewById(rootView, id);
            if (locationTv == null) {
                break missingId;
            }
            id = R.id.currentZipTv;
            TextView currentZipTv = ViewBindings.findChildViewById(rootView, id);
            if (currentZipTv == null) {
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
            // Current-conditions lookups run from weatherLeadCurrentRow through
            // weatherLeadChancePrecipTv in declaration order.
            id = R.id.weatherLeadCurrentRow;
            LinearLayout weatherLeadCurrentRow = ViewBindings.findChildViewById(rootView, id);
            if (weatherLeadCurrentRow == null) {
                break missingId;
            }
            id = R.id.wlCurrentTempContainer;
            LinearLayout wlCurrentTempContainer = ViewBindings.findChildViewById(rootView, id);
            if (wlCurrentTempContainer == null) {
                break missingId;
            }
            id = R.id.wlCurrentTempValueTv;
            TextView wlCurrentTempValueTv = ViewBindings.findChildViewById(rootView, id);
            if (wlCurrentTempValueTv == null) {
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
            id = R.id.wlFeelsLikeLabelTv;
            TextView wlFeelsLikeLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (wlFeelsLikeLabelTv == null) {
                break missingId;
            }
            id = R.id.feelsLikeValueTv;
            TextView feelsLikeValueTv = ViewBindings.findChildViewById(rootView, id);
            if (feelsLikeValueTv == null) {
                break missingId;
            }
            id = R.id.weatherLeadChancePrecipTv;
            TextView weatherLeadChancePrecipTv = ViewBindings.findChildViewById(rootView, id);
            if (weatherLeadChancePrecipTv == null) {
                break missingId;
            }
            // Badge group lookups: the row first, then the two count text views.
            id = R.id.weatherLeadBadgesRow;
            LinearLayout weatherLeadBadgesRow = ViewBindings.findChildViewById(rootView, id);
            if (weatherLeadBadgesRow == null) {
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
            // Will-it-rain lookups: the root layout, its image and its text, all required.
            id = R.id.weatherLeadWillItRainRoot;
            LinearLayout weatherLeadWillItRainRoot = ViewBindings.findChildViewById(rootView, id);
            if (weatherLeadWillItRainRoot == null) {
                break missingId;
            }
            id = R.id.weatherLeadWillItRainIV;
            ImageView weatherLeadWillItRainIV = ViewBindings.findChildViewById(rootView, id);
            if (weatherLeadWillItRainIV == null) {
                break missingId;
            }
            id = R.id.weatherLeadWillItRainTV;
            TextView weatherLeadWillItRainTV = ViewBindings.findChildViewById(rootView, id);
            if (weatherLeadWillItRainTV == null) {
                break missingId;
            }
            // today group: row, label, conditions image, temperature and precipitation, in that
            // order. The next three groups follow the same sequence.
            id = R.id.todayRow;
            LinearLayout todayRow = ViewBindings.findChildViewById(rootView, id);
            if (todayRow == null) {
                break missingId;
            }
            id = R.id.todayLabelTv;
            TextView todayLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (todayLabelTv == null) {
                break missingId;
            }
            id = R.id.todayConditionsImg;
            ImageView todayConditionsImg = ViewBindings.findChildViewById(rootView, id);
            if (todayConditionsImg == null) {
                break missingId;
            }
            id = R.id.todayConditionTempTv;
            TextView todayConditionTempTv = ViewBindings.findChildViewById(rootView, id);
            if (todayConditionTempTv == null) {
                break missingId;
            }
            id = R.id.todayChancePrecipTv;
            TextView todayChancePrecipTv = ViewBindings.findChildViewById(rootView, id);
            if (todayChancePrecipTv == null) {
                break missingId;
            }
            // tonight group, same five lookups as today.
            id = R.id.tonightRow;
            LinearLayout tonightRow = ViewBindings.findChildViewById(rootView, id);
            if (tonightRow == null) {
                break missingId;
            }
            id = R.id.tonightLabelTv;
            TextView tonightLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (tonightLabelTv == null) {
                break missingId;
            }
            id = R.id.tonightConditionsImg;
            ImageView tonightConditionsImg = ViewBindings.findChildViewById(rootView, id);
            if (tonightConditionsImg == null) {
                break missingId;
            }
            id = R.id.tonightConditionTempTv;
            TextView tonightConditionTempTv = ViewBindings.findChildViewById(rootView, id);
            if (tonightConditionTempTv == null) {
                break missingId;
            }
            id = R.id.tonightChancePrecipTv;
            TextView tonightChancePrecipTv = ViewBindings.findChildViewById(rootView, id);
            if (tonightChancePrecipTv == null) {
                break missingId;
            }
            // tomorrow group, same five lookups as today.
            id = R.id.tomorrowRow;
            LinearLayout tomorrowRow = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowRow == null) {
                break missingId;
            }
            id = R.id.tomorrowLabelTv;
            TextView tomorrowLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowLabelTv == null) {
                break missingId;
            }
            id = R.id.tomorrowConditionsImg;
            ImageView tomorrowConditionsImg = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowConditionsImg == null) {
                break missingId;
            }
            id = R.id.tomorrowConditionTempTv;
            TextView tomorrowConditionTempTv = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowConditionTempTv == null) {
                break missingId;
            }
            id = R.id.tomorrowChancePrecipTv;
            TextView tomorrowChancePrecipTv = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowChancePrecipTv == null) {
                break missingId;
            }
            // tomorrowNight group, same five lookups as today.
            id = R.id.tomorrowNightRow;
            LinearLayout tomorrowNightRow = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowNightRow == null) {
                break missingId;
            }
            id = R.id.tomorrowNightLabelTv;
            TextView tomorrowNightLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowNightLabelTv == null) {
                break missingId;
            }
            id = R.id.tomorrowNightConditionsImg;
            ImageView tomorrowNightConditionsImg = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowNightConditionsImg == null) {
                break missingId;
            }
            id = R.id.tomorrowNightConditionTempTv;
            TextView tomorrowNightConditionTempTv = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowNightConditionTempTv == null) {
                break missingId;
            }
            id = R.id.tomorrowNightChancePrecipTv;
            TextView tomorrowNightChancePrecipTv = ViewBindings.findChildViewById(rootView, id);
            if (tomorrowNightChancePrecipTv == null) {
                break missingId;
            }
            // wind group: row, label, condition. Each later detail group follows the same
            // three-step sequence.
            id = R.id.windRow;
            LinearLayout windRow = ViewBindings.findChildViewById(rootView, id);
            if (windRow == null) {
                break missingId;
            }
            id = R.id.windRowLabelTv;
            TextView windRowLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (windRowLabelTv == null) {
                break missingId;
            }
            id = R.id.windConditionTv;
            TextView windConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (windConditionTv == null) {
                break missingId;
            }
            // humidity group, same three lookups as wind.
            id = R.id.humidityRow;
            LinearLayout humidityRow = ViewBindings.findChildViewById(rootView, id);
            if (humidityRow == null) {
                break missingId;
            }
            id = R.id.humidityRowLabelTv;
            TextView humidityRowLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (humidityRowLabelTv == null) {
                break missingId;
            }
            id = R.id.humidityConditionTv;
            TextView humidityConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (humidityConditionTv == null) {
                break missingId;
            }
            // sunrise group, same three lookups as wind.
            id = R.id.sunriseRow;
            LinearLayout sunriseRow = ViewBindings.findChildViewById(rootView, id);
            if (sunriseRow == null) {
                break missingId;
            }
            id = R.id.sunriseRowLabelTv;
            TextView sunriseRowLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (sunriseRowLabelTv == null) {
                break missingId;
            }
            id = R.id.sunriseConditionTv;
            TextView sunriseConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (sunriseConditionTv == null) {
                break missingId;
            }
            // sunset group, same three lookups as wind.
            id = R.id.sunsetRow;
            LinearLayout sunsetRow = ViewBindings.findChildViewById(rootView, id);
            if (sunsetRow == null) {
                break missingId;
            }
            id = R.id.sunsetRowLabelTv;
            TextView sunsetRowLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (sunsetRowLabelTv == null) {
                break missingId;
            }
            id = R.id.sunsetConditionTv;
            TextView sunsetConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (sunsetConditionTv == null) {
                break missingId;
            }
            // recordHigh group, same three lookups as wind.
            id = R.id.recordHighRow;
            LinearLayout recordHighRow = ViewBindings.findChildViewById(rootView, id);
            if (recordHighRow == null) {
                break missingId;
            }
            id = R.id.recordHighRowLabelTv;
            TextView recordHighRowLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (recordHighRowLabelTv == null) {
                break missingId;
            }
            id = R.id.recordHighConditionTv;
            TextView recordHighConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (recordHighConditionTv == null) {
                break missingId;
            }
            // recordLow group, same three lookups as wind.
            id = R.id.recordLowRow;
            LinearLayout recordLowRow = ViewBindings.findChildViewById(rootView, id);
            if (recordLowRow == null) {
                break missingId;
            }
            id = R.id.recordLowRowLabelTv;
            TextView recordLowRowLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (recordLowRowLabelTv == null) {
                break missingId;
            }
            id = R.id.recordLowConditionTv;
            TextView recordLowConditionTv = ViewBindings.findChildViewById(rootView, id);
            if (recordLowConditionTv == null) {
                break missingId;
            }
            id = R.id.showMoreLessBt;
            // The declared MaterialButton type makes the generic cast require that class, so a
            // plain Button under showMoreLessBt throws ClassCastException here.
            MaterialButton showMoreLessBt = ViewBindings.findChildViewById(rootView, id);
            if (showMoreLessBt == null) {
                break missingId;
            }
            // Navigation group: the row and its four buttons close the sequence.
            id = R.id.weatherLeadNavRow;
            LinearLayout weatherLeadNavRow = ViewBindings.findChildViewById(rootView, id);
            if (weatherLeadNavRow == null) {
                break missingId;
            }
            id = R.id.hourlyBt;
            Button hourlyBt = ViewBindings.findChildViewById(rootView, id);
            if (hourlyBt == null) {
                break missingId;
            }
            id = R.id.tenDayBt;
            Button tenDayBt = ViewBindings.findChildViewById(rootView, id);
            if (tenDayBt == null) {
                break missingId;
            }
            id = R.id.weekendBt;
            Button weekendBt = ViewBindings.findChildViewById(rootView, id);
            if (weekendBt == null) {
                break missingId;
            }
            id = R.id.viewInteractiveRadarTxt;
            // Last lookup. Reaching the return below means every id in the layout was found.
            Button viewInteractiveRadarTxt = ViewBindings.findChildViewById(rootView, id);
            if (viewInteractiveRadarTxt == null) {
                break missingId;
            }
            // Argument order must match the constructor's parameter list one for one. The root
            // cast here is the final check, so a root of the wrong class fails only after all
            // lookups succeed.
            return new UnitWeatherLeadBinding((SizeChangeListenerLayout) rootView,
                    constraintLayout, backgroundIv, wlSponsorAdAndLabelContainer, wlSponsorLabelTv,
                    sponsorAdContainer, weatherLeadHeaderRow, locationTv, currentZipTv, locateMeBt,
                    changeLocationBt, weatherLeadCurrentRow, wlCurrentTempContainer,
                    wlCurrentTempValueTv, currentWeatherConditionsIconImg, weatherConditionTv,
                    wlFeelsLikeLabelTv, feelsLikeValueTv, weatherLeadChancePrecipTv,
                    weatherLeadBadgesRow, alertsCountTv, closingsCountTv,
                    weatherLeadWillItRainRoot, weatherLeadWillItRainIV, weatherLeadWillItRainTV,
                    todayRow, todayLabelTv, todayConditionsImg, todayConditionTempTv,
                    todayChancePrecipTv, tonightRow, tonightLabelTv, tonightConditionsImg,
                    tonightConditionTempTv, tonightChancePrecipTv, tomorrowRow, tomorrowLabelTv,
                    tomorrowConditionsImg, tomorrowConditionTempTv, tomorrowChancePrecipTv,
                    tomorrowNightRow, tomorrowNightLabelTv, tomorrowNightConditionsImg,
                    tomorrowNightConditionTempTv, tomorrowNightChancePrecipTv, windRow,
                    windRowLabelTv, windConditionTv, humidityRow, humidityRowLabelTv,
                    humidityConditionTv, sunriseRow, sunriseRowLabelTv, sunriseConditionTv,
                    sunsetRow, sunsetRowLabelTv, sunsetConditionTv, recordHighRow,
                    recordHighRowLabelTv, recordHighConditionTv, recordLowRow, recordLowRowLabelTv,
                    recordLowConditionTv, showMoreLessBt, weatherLeadNavRow, hourlyBt, tenDayBt,
                    weekendBt, viewInteractiveRadarTxt);
        }
        // Reached only by a break from the labelled block. For example, if tomorrowRow is absent,
        // every lookup from constraintLayout through tonightChancePrecipTv succeeded, id holds
        // R.id.tomorrowRow, and nothing from tomorrowLabelTv onward is checked. The message then
        // names only tomorrowRow's resource name, even if later ids are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
