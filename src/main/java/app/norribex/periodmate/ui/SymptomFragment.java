/*
 * Lets the user rate thirteen symptoms for one day picked on a RailDatePicker. onViewCreated binds
 * each RatingBar, gives all of them one shared change listener, and tags each bar with its
 * translated title and its icon drawable id. It then applies any day the activity asked to open,
 * attaches the date listener and runs it once for the active day. Finally it sets the toolbar and
 * starts the ad banner. The PeriodDatabase opened here is the one the rating listener writes
 * through.
 */
package app.norribex.periodmate.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;

import app.period.AppContext;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;

import ads.AdManager;

import views.RailDatePicker;

public class SymptomFragment extends ScreenTrackingFragment {
    public RatingBar
            fineRating,
            headacheRating,
            acneRating,
            nauseaRating,
            dizzinessRating,
            insomniaRating,
            bloatingRating,
            crampsRating,
            cravingRating,
            backacheRating,
            chillRating,
            flowRating,
            spottingRating;

    public RailDatePicker datePicker;
    /**
     * Created in onViewCreated; SymptomRatingListener reads it for every write.
     */
    public PeriodDatabase database;
    /**
     * Both listeners are built with this fragment at construction and shared by every view they
     * are attached to.
     */
    public RailDatePicker.DateChangeListener dateChangeListener = new DayRatingsUpdater(this);
    public RatingBar.OnRatingBarChangeListener ratingChangeListener = new SymptomRatingListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are bound in onViewCreated once the layout exists.
        return inflater.inflate(R.layout.fragment_symptom, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        database = new PeriodDatabase(AppContext.context);

        // Each findViewById result is cast without a check, so every one of these ids must exist
        // in fragment_symptom as a RatingBar.
        fineRating = (RatingBar) view.findViewById(R.id.ratingFine);
        headacheRating = (RatingBar) view.findViewById(R.id.ratingHeadache);
        acneRating = (RatingBar) view.findViewById(R.id.ratingAcne);
        nauseaRating = (RatingBar) view.findViewById(R.id.ratingNausea);
        dizzinessRating = (RatingBar) view.findViewById(R.id.ratingDizziness);
        insomniaRating = (RatingBar) view.findViewById(R.id.ratingInsomnia);
        bloatingRating = (RatingBar) view.findViewById(R.id.ratingBloating);
        crampsRating = (RatingBar) view.findViewById(R.id.ratingCramps);
        cravingRating = (RatingBar) view.findViewById(R.id.ratingCraving);
        backacheRating = (RatingBar) view.findViewById(R.id.ratingBackache);
        chillRating = (RatingBar) view.findViewById(R.id.ratingChill);
        flowRating = (RatingBar) view.findViewById(R.id.ratingFlow);
        spottingRating = (RatingBar) view.findViewById(R.id.ratingSpotting);

        // The picker's active day decides which day every rating is saved to.
        datePicker = (RailDatePicker)view.findViewById(R.id.railDatePicker);

        // One listener serves all thirteen bars, so it tells them apart only by the tags set
        // below.
        fineRating.setOnRatingBarChangeListener(ratingChangeListener);
        headacheRating.setOnRatingBarChangeListener(ratingChangeListener);
        acneRating.setOnRatingBarChangeListener(ratingChangeListener);
        nauseaRating.setOnRatingBarChangeListener(ratingChangeListener);
        dizzinessRating.setOnRatingBarChangeListener(ratingChangeListener);
        insomniaRating.setOnRatingBarChangeListener(ratingChangeListener);
        bloatingRating.setOnRatingBarChangeListener(ratingChangeListener);
        crampsRating.setOnRatingBarChangeListener(ratingChangeListener);
        cravingRating.setOnRatingBarChangeListener(ratingChangeListener);
        backacheRating.setOnRatingBarChangeListener(ratingChangeListener);
        chillRating.setOnRatingBarChangeListener(ratingChangeListener);
        flowRating.setOnRatingBarChangeListener(ratingChangeListener);
        spottingRating.setOnRatingBarChangeListener(ratingChangeListener);

        // setTag with a key needs an application resource id to keep keys unique; the string ids
        // symptom_tag_title and symptom_tag_drawable serve as the two keys.
        fineRating.setTag(R.string.symptom_tag_title, getResources().getString(R.string.fine));
        headacheRating.setTag(R.string.symptom_tag_title, getResources().getString(R.string.headache));
        acneRating.setTag(R.string.symptom_tag_title, getResources().getString(R.string.acne));
        nauseaRating.setTag(R.string.symptom_tag_title, getResources().getString(R.string.nausea));
        dizzinessRating.setTag(R.string.symptom_tag_title, getResources().getString(R.string.dizziness));
        insomniaRating.setTag(R.string.symptom_tag_title, getResources().getString(R.string.insomnia));
        bloatingRating.setTag(R.string.symptom_tag_title, getResources().getString(R.string.bloating));
        crampsRating.setTag(R.string.symptom_tag_title, getResources().getString(R.string.cramps));
        cravingRating.setTag(R.string.symptom_tag_title, getResources().getString(R.string.craving));
        backacheRating.setTag(R.string.symptom_tag_title, getResources().getString(R.string.backache));
        chillRating.setTag(R.string.symptom_tag_title, getResources().getString(R.string.chill));
        flowRating.setTag(R.string.symptom_tag_title, getResources().getString(R.string.flow));
        spottingRating.setTag(R.string.symptom_tag_title, getResources().getString(R.string.spotting));

        // SymptomRatingListener turns this drawable id into its resource entry name and stores
        // that as the symptom key. For example, crampsRating saves under "cramp_icon", so renaming
        // an icon changes the key used for stored ratings.
        fineRating.setTag(R.string.symptom_tag_drawable, R.drawable.fine_icon);
        headacheRating.setTag(R.string.symptom_tag_drawable, R.drawable.headache_icon);
        acneRating.setTag(R.string.symptom_tag_drawable, R.drawable.acne_icon);
        nauseaRating.setTag(R.string.symptom_tag_drawable, R.drawable.nausea_icon);
        dizzinessRating.setTag(R.string.symptom_tag_drawable, R.drawable.dizziness_icon);
        insomniaRating.setTag(R.string.symptom_tag_drawable, R.drawable.insomnia_icon);
        bloatingRating.setTag(R.string.symptom_tag_drawable, R.drawable.bloating_icon);
        crampsRating.setTag(R.string.symptom_tag_drawable, R.drawable.cramp_icon);
        cravingRating.setTag(R.string.symptom_tag_drawable, R.drawable.craving_icon);
        backacheRating.setTag(R.string.symptom_tag_drawable, R.drawable.backache_icon);
        chillRating.setTag(R.string.symptom_tag_drawable, R.drawable.chill_icon);
        flowRating.setTag(R.string.symptom_tag_drawable, R.drawable.flow_icon);
        spottingRating.setTag(R.string.symptom_tag_drawable, R.drawable.spotting_icon);

        // A positive pendingActiveDay from the activity opens that day once. It is reset to 0 so
        // the next opening uses the picker's own day, and pendingFragment is set to HomeFragment.
        if (((MainActivity) AppContext.currentActivity).pendingActiveDay > 0L) {
            // AppContext.currentActivity is cast to MainActivity here and below, so this fragment
            // must be shown inside a MainActivity.
            datePicker.setActiveDay(((MainActivity) AppContext.currentActivity).pendingActiveDay);
            ((MainActivity) AppContext.currentActivity).pendingActiveDay = 0L;
            ((MainActivity) AppContext.currentActivity).pendingFragment = new HomeFragment();
        }

        // The listener is attached only after any pending day is set, then called directly so the
        // ratings for the starting day are shown without waiting for a date change.
        datePicker.setOnDateChanged(dateChangeListener);
        dateChangeListener.onDateChanged(datePicker.getActiveDay());

        ((MainActivity) AppContext.currentActivity).configureToolbar(getResources().getString(R.string.symptoms), 0, "symptom", null);

        new AdManager(new SymptomAdBannerLoader(this, view));
    }
}
