/*
 * When the date picker moves to another day, loads that day's symptom records from the database
 * and shows them on the fragment's thirteen rating bars. Each record's symptom name is looked up
 * as a drawable resource name, and the icon it resolves to picks the bar that receives the
 * record's rate.
 */
package app.norribex.periodmate.ui;

import android.widget.RatingBar;

import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.PeriodDatabase;
import views.RailDatePicker;

import java.util.ArrayList;
import java.util.Calendar;

public class DayRatingsUpdater implements RailDatePicker.DateChangeListener {

    public final SymptomFragment fragment;

    public DayRatingsUpdater(SymptomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateChanged(Calendar activeDay) {
        // The day is read from the fragment's date picker, not from the activeDay argument, so the
        // picker must already hold the new day when this runs.
        ArrayList<PeriodDatabase.SymptomRecord> rates = this.fragment.database.getSymptomsOn(this.fragment.datePicker.getActiveDay().getTimeInMillis());
        // All bars are cleared first; without this, a symptom with no record on the new day would
        // keep the rating shown for the previous day.
        this.fragment.fineRating.setRating(0.0f);
        this.fragment.headacheRating.setRating(0.0f);
        this.fragment.acneRating.setRating(0.0f);
        this.fragment.nauseaRating.setRating(0.0f);
        this.fragment.dizzinessRating.setRating(0.0f);
        this.fragment.insomniaRating.setRating(0.0f);
        this.fragment.bloatingRating.setRating(0.0f);
        this.fragment.crampsRating.setRating(0.0f);
        this.fragment.cravingRating.setRating(0.0f);
        this.fragment.backacheRating.setRating(0.0f);
        this.fragment.chillRating.setRating(0.0f);
        this.fragment.flowRating.setRating(0.0f);
        this.fragment.spottingRating.setRating(0.0f);
        for (PeriodDatabase.SymptomRecord symptom : rates) {
            RatingBar ratingBar;
            // getIdentifier returns 0 when no drawable has that name, and 0 matches no case, so
            // unknown names fall to default. For example, a record whose symptom is "cramp_icon"
            // resolves to R.drawable.cramp_icon and fills crampsRating.
            switch (this.fragment.getResources().getIdentifier(symptom.symptom, "drawable", AppContext.context.getPackageName())) {
                case R.drawable.acne_icon:
                    ratingBar = this.fragment.acneRating;
                    break;
                case R.drawable.backache_icon:
                    ratingBar = this.fragment.backacheRating;
                    break;
                case R.drawable.bloating_icon:
                    ratingBar = this.fragment.bloatingRating;
                    break;
                case R.drawable.chill_icon:
                    ratingBar = this.fragment.chillRating;
                    break;
                case R.drawable.cramp_icon:
                    ratingBar = this.fragment.crampsRating;
                    break;
                case R.drawable.craving_icon:
                    ratingBar = this.fragment.cravingRating;
                    break;
                case R.drawable.dizziness_icon:
                    ratingBar = this.fragment.dizzinessRating;
                    break;
                case R.drawable.fine_icon:
                    ratingBar = this.fragment.fineRating;
                    break;
                case R.drawable.flow_icon:
                    ratingBar = this.fragment.flowRating;
                    break;
                case R.drawable.headache_icon:
                    ratingBar = this.fragment.headacheRating;
                    break;
                case R.drawable.insomnia_icon:
                    ratingBar = this.fragment.insomniaRating;
                    break;
                case R.drawable.nausea_icon:
                    ratingBar = this.fragment.nauseaRating;
                    break;
                case R.drawable.spotting_icon:
                    ratingBar = this.fragment.spottingRating;
                    break;
                default:
                    // continue skips setRating, so that bar keeps the zero set above.
                    continue;
            }
            // If two records name the same symptom, the one later in the list wins.
            ratingBar.setRating(symptom.rate);
        }
    }
}
