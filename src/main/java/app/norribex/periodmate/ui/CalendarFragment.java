/*
 * Shows the calendar screen: onViewCreated binds the layout's views to public fields, opens the
 * calendar on the current month, wires the day-selection listener, sets up the toolbar, may offer
 * a guided tour and starts an ad request. Other classes in the package reach the views through the
 * public fields or the static accessors, and append rows through appendSymptomRow. addSymptomRow
 * and getSymptomIcon both turn a drawable resource name into its id and switch on it: one picks
 * the label text and the other picks the icon. The view fields stay null until onViewCreated has
 * run, so callers must not use them before that.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.DateUtils;
import app.period.GlobalSettings;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;
import ads.AdManager;
import app.periodmate.prefs.Analytics;
import tutorial.TutorialSequence;
import views.CycleCalendar;

import java.util.Calendar;

public class CalendarFragment extends ScreenTrackingFragment {

    /**
     * Month grid bound in onViewCreated; startTour points five of its seven steps at it.
     */
    public CycleCalendar calendar;
    /**
     * addSymptomRow appends one row here per call, in call order; nothing in this class removes
     * them.
     */
    public LinearLayout moodSymptomContainer;
    public LinearLayout moodAndSymptomContainer;
    public TextView protectedSex;
    public LinearLayout intercourseContainer;
    public TextView thermometer;
    public TextView weight;
    public TextView note;
    public TextView pregnancyTest;
    public TextView ovTest;
    public LinearLayout testContainer;
    public TextView today;
    public LinearLayout dataContainer;
    public LinearLayout timelineContainer;
    /**
     * Created when the fragment object is built, before any view exists; onViewCreated attaches it
     * to the calendar and also calls it directly once.
     */
    public CycleCalendar.OnSelectedChangeListener selectListener = new CalendarDayListener(this);
    /**
     * A new sequence replaces this on each startTour call; it is null until the first call.
     */
    public TutorialSequence tour;
    /**
     * True while the tour runs: set by passThrough when the user accepts it, cleared when it is
     * declined or finished.
     */
    public boolean tourActive;
    /**
     * Built again on every onViewCreated, from the application-wide context rather than the
     * activity.
     */
    public PeriodDatabase dbHelper;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {


        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; passing true would return the container instead of the inflated layout.
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        dbHelper = new PeriodDatabase(AppContext.context);
        // Each lookup assumes fragment_calendar contains that id; a missing id leaves the field
        // null, and the cast still passes, so the failure only appears at first use.
        calendar = (CycleCalendar) view.findViewById(R.id.cycleCalendar);
        moodSymptomContainer = (LinearLayout) view.findViewById(R.id.moodSymptomContainer);
        // This container differs from moodSymptomContainer: addSymptomRow fills the other one, and
        // this one is only exposed through getMoodAndSymptomContainer.
        moodAndSymptomContainer = (LinearLayout) view.findViewById(R.id.moodAndSymptom);
        TextView haveSex = (TextView) view.findViewById(R.id.haveSex);
        protectedSex = (TextView) view.findViewById(R.id.protectedSex);
        thermometer = (TextView) view.findViewById(R.id.thermometer);
        weight = (TextView) view.findViewById(R.id.weight);
        intercourseContainer = (LinearLayout) view.findViewById(R.id.intercourseContainer);
        note = (TextView) view.findViewById(R.id.note);
        pregnancyTest = (TextView) view.findViewById(R.id.pregnancyTest);
        ovTest = (TextView) view.findViewById(R.id.ovTest);
        testContainer = (LinearLayout) view.findViewById(R.id.testContainer);
        today = (TextView) view.findViewById(R.id.today);
        dataContainer = (LinearLayout) view.findViewById(R.id.dataContainer);
        timelineContainer = view.findViewById(R.id.justForTimelineTour);

        // Calendar.MONTH is zero-based, so in March month is 2; that value reaches setMonth
        // unchanged for every calendar type other than 0.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        // For calendar type 0, the year and month are converted with DateUtils.gregorianToPersian before
        // setMonth. Other types use the Gregorian values unchanged. The day of month is passed
        // only so the conversion gets a full date.
        if (GlobalSettings.getCalendarType() == 0) {
            DateUtils.DateTriple shamsi = DateUtils.gregorianToPersian(new DateUtils.DateTriple(year, month, now.get(Calendar.DAY_OF_MONTH)));
            year = shamsi.year;
            month = shamsi.month;
        }
        calendar.setMonth(year, month);
        calendar.setSelectMode(1);
        // The listener is attached before the direct onDateSelected(null) call below, so that call
        // runs with the calendar already set to its initial month.
        calendar.setOnSelectedChangeListener(selectListener);
        // Runs the selection handler once with no date before the user taps anything, so whatever
        // it shows for that case appears on first display.
        selectListener.onDateSelected(null);
        ((MainActivity) getActivity()).configureToolbar(getResources().getString(R.string.nav_calendar),
                R.drawable.timeline_icon, "calendar", new StatisticsOpenListener(this));
        // The prompt appears whenever the tourCalendar flag in the other-settings preferences
        // reads true, and a missing flag counts as true. This method never clears the flag, so the
        // prompt shows on every view creation until other code writes false.
        if (Analytics.getBoolean(OtherSettings.otherPrefName, "tourCalendar", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String message = getResources().getString(R.string.would_you_like_to_view_new_features);
            builder.setMessage(message);
            // One TourDialogListener serves both buttons, so it must tell yes from no by the
            // button it receives.
            TourDialogListener ls = new TourDialogListener(this);
            builder.setPositiveButton(getResources().getString(R.string.yes), ls);
            builder.setNegativeButton(getResources().getString(R.string.no), ls);
            // The dialog does not block: onViewCreated goes straight on to the ad request, and the
            // answer arrives later through TourDialogListener.
            builder.show();
        }
        // The AdManager is not stored here. Placing the banner depends on CalendarAdBannerLoader,
        // which receives this view.
        new AdManager(new CalendarAdBannerLoader(this, view));

    }

    /**
     * Builds and starts a seven-step tour, but only while fragment.isAdded() is true. Steps play in the
     * order added: five on the calendar, then the data list, then the timeline area. Any exception
     * is printed and swallowed, so a failing tour leaves the screen usable.
     */
    public static void startTour(CalendarFragment fragment) {
        if (fragment.isAdded()) {
            try {
                // Each call builds a fresh sequence and overwrites fragment.tour, so a second call
                // drops the first object instead of adding steps to it.
                fragment.tour = new TutorialSequence();
                // The callback is set before any step is added or start runs, so it is in place
                // for the whole run.
                fragment.tour.callback = new TourCallback(fragment);
                // Every target field is assigned in onViewCreated, so a call before that would
                // pass null targets; the first five steps share the calendar and differ only in
                // title and text.
                fragment.tour.addStep(fragment.calendar, fragment.getString(R.string.period_caledar), fragment.getString(R.string.calendar_tour_1));
                fragment.tour.addStep(fragment.calendar, fragment.getString(R.string.bleeding_days), fragment.getString(R.string.calendar_tour_2));
                fragment.tour.addStep(fragment.calendar, fragment.getString(R.string.period_prediction), fragment.getString(R.string.calendar_tour_3));
                fragment.tour.addStep(fragment.calendar, fragment.getString(R.string.fertility_window), fragment.getString(R.string.calendar_tour_4));
                fragment.tour.addStep(fragment.calendar, fragment.getString(R.string.ovulation_day), fragment.getString(R.string.calendar_tour_5));
                fragment.tour.addStep(fragment.dataContainer, fragment.getString(R.string.your_data), fragment.getString(R.string.calendar_tour_6));
                fragment.tour.addStep(fragment.timelineContainer, fragment.getString(R.string.time_line), fragment.getString(R.string.calendar_tour_7));
                fragment.tour.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static entry point for callers holding only the fragment reference; each call adds exactly
     * one row through addSymptomRow.
     */
    public static void appendSymptomRow(CalendarFragment fragment, String sym) {
        fragment.addSymptomRow(sym);
    }

    /**
     * Writes value straight into tourActive with no other effect; both true and false come through
     * here.
     */
    public static void passThrough(CalendarFragment fragment, boolean value) {
        fragment.tourActive = value;
    }

    // Returns the given value unchanged.
    public static boolean returnFlag(CalendarFragment fragment, boolean value) {
        return value;
    }

    /**
     * These static accessors return the fields as they are, which is null before onViewCreated has
     * run.
     */
    public static TextView getOvTest(CalendarFragment fragment) {
        return fragment.ovTest;
    }

    public static TextView getPregnancyTest(CalendarFragment fragment) {
        return fragment.pregnancyTest;
    }

    public static LinearLayout getMoodAndSymptomContainer(CalendarFragment fragment) {
        return fragment.moodAndSymptomContainer;
    }

    public static LinearLayout getMoodSymptomContainer(CalendarFragment fragment) {
        return fragment.moodSymptomContainer;
    }

    public static TextView getToday(CalendarFragment fragment) {
        return fragment.today;
    }

    public static TextView getWeight(CalendarFragment fragment) {
        return fragment.weight;
    }

    public static TextView getThermometer(CalendarFragment fragment) {
        return fragment.thermometer;
    }

    public static LinearLayout getIntercourseContainer(CalendarFragment fragment) {
        return fragment.intercourseContainer;
    }

    public static TextView getProtectedSex(CalendarFragment fragment) {
        return fragment.protectedSex;
    }

    public static TextView getNote(CalendarFragment fragment) {
        return fragment.note;
    }

    public static LinearLayout getTestContainer(CalendarFragment fragment) {
        return fragment.testContainer;
    }

    /**
     * Builds one horizontal row holding a single label with the symptom icon beside it, then
     * appends it to moodSymptomContainer. sym is a drawable resource name such as cramp_icon: for
     * that value the label shows the cramps string and getSymptomIcon returns the cramp_icon
     * drawable itself. The fragment must be attached and onViewCreated must have run, because this
     * calls getResources and uses moodSymptomContainer.
     */
    public final void addSymptomRow(String sym) {
        LinearLayout container = new LinearLayout(AppContext.context);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        // The same padding dimension goes on top and bottom only, which spaces rows vertically and
        // leaves horizontal insets to the parent.
        container.setPadding(0, (int) getResources().getDimension(R.dimen.Box_Normal_Padding), 0, (int) getResources().getDimension(R.dimen.Box_Normal_Padding));
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The row is attached before its label exists; the label joins it at the end of the
        // method.
        moodSymptomContainer.addView(container);
        TextView text = new TextView(AppContext.context);
        // Width 0 with weight 1 makes the label take all of the row's free width, since it is the
        // row's only child.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1
        );
        // This padding separates the icon from the text and uses the same dimension as the row
        // padding.
        text.setCompoundDrawablePadding((int) AppContext.context.getResources().getDimension(R.dimen.Box_Normal_Padding));
        text.setLayoutParams(params);
        text.setTextColor(getResources().getColor(R.color.labelColor));

        // Keeps its initial value when sym matches no case below, so an unknown name leaves the
        // label with no text.
        String strtosym = "";

        // getIdentifier returns 0 when no drawable has the name sym, and 0 matches none of the
        // cases. Each case maps one icon name to its localized label; for example, sad_icon maps
        // to the sad string.
        switch (getResources().getIdentifier(sym, "drawable", AppContext.context.getPackageName())) {
            case R.drawable.acne_icon:
                strtosym = getResources().getString(R.string.acne);
                break;
            case R.drawable.backache_icon:
                strtosym = getResources().getString(R.string.backache);
                break;
            case R.drawable.bloating_icon:
                strtosym = getResources().getString(R.string.bloating);
                break;
            case R.drawable.cramp_icon:
                strtosym = getResources().getString(R.string.cramps);
                break;
            case R.drawable.dizziness_icon:
                strtosym = getResources().getString(R.string.dizziness);
                break;
            case R.drawable.spotting_icon:
                strtosym = getResources().getString(R.string.spotting);
                break;
            case R.drawable.nausea_icon:
                strtosym = getResources().getString(R.string.nausea);
                break;
            case R.drawable.chill_icon:
                strtosym = getResources().getString(R.string.chill);
                break;
            case R.drawable.fine_icon:
                strtosym = getResources().getString(R.string.fine);
                break;
            case R.drawable.insomnia_icon:
                strtosym = getResources().getString(R.string.insomnia);
                break;
            case R.drawable.craving_icon:
                strtosym = getResources().getString(R.string.craving);
                break;
            case R.drawable.headache_icon:
                strtosym = getResources().getString(R.string.headache);
                break;
            case R.drawable.flow_icon:
                strtosym = getResources().getString(R.string.flow);
                break;
            case R.drawable.energetic_icon:
                strtosym = getResources().getString(R.string.energetic);
                break;
            case R.drawable.sad_icon:
                strtosym = getResources().getString(R.string.sad);
                break;
            case R.drawable.anxious_icon:
                strtosym = getResources().getString(R.string.anxious);
                break;
            case R.drawable.lonely_icon:
                strtosym = getResources().getString(R.string.lonely);
                break;
            case R.drawable.bored_icon:
                strtosym = getResources().getString(R.string.bored);
                break;
            case R.drawable.emotional_icon:
                strtosym = getResources().getString(R.string.emotional);
                break;
            case R.drawable.depressed_icon:
                strtosym = getResources().getString(R.string.depressed);
                break;
            case R.drawable.harsh_icon:
                strtosym = getResources().getString(R.string.harsh);
                break;
            case R.drawable.calm_icon:
                strtosym = getResources().getString(R.string.calm);
                break;
            case R.drawable.happy_icon:
                strtosym = getResources().getString(R.string.happy);
                break;
            case R.drawable.impatient_icon:
                strtosym = getResources().getString(R.string.impatient);
                break;
            case R.drawable.furious_icon:
                strtosym = getResources().getString(R.string.furious);
                break;
            case R.drawable.apathetic_icon:
                strtosym = getResources().getString(R.string.apathetic);
                break;
            case R.drawable.forgetful_icon:
                strtosym = getResources().getString(R.string.forgetful);
                break;
            case R.drawable.confused_icon:
                strtosym = getResources().getString(R.string.confused);
                break;
            case R.drawable.normal_icon:
                strtosym = getResources().getString(R.string.normal);
                break;
            case R.drawable.confident_icon:
                strtosym = getResources().getString(R.string.confident);
                break;
        }
        text.setText(strtosym);
        text.setGravity(android.view.Gravity.CENTER_VERTICAL);
        // In right-to-left layouts the icon goes to the right of the text, otherwise to the left.
        // getSymptomIcon runs only in the branch taken, and a null result leaves that side empty.
        if (AppContext.isRtl()) {
            text.setCompoundDrawablesWithIntrinsicBounds(null, null, getSymptomIcon(sym), null);
        } else {
            text.setCompoundDrawablesWithIntrinsicBounds(getSymptomIcon(sym), null, null, null);
        }
        container.addView(text);
    }

    /**
     * Maps a drawable resource name to the icon shown in a symptom row and returns null when the
     * name resolves to none of the listed drawables, including when getIdentifier returns 0. Names
     * such as apathetic_icon or calm_icon map to a separate small drawable. headache_icon,
     * cramp_icon, acne_icon, bloating_icon and the other cases that call getDrawable(id) reuse the
     * very drawable the name points to.
     */
    public final Drawable getSymptomIcon(String sym) {
        int id = getResources().getIdentifier(sym, "drawable", AppContext.context.getPackageName());
        Drawable d = null;
        switch (id) {
            case R.drawable.apathetic_icon:
                d = getResources().getDrawable(R.drawable.apathetic_small_icon);
                break;
            case R.drawable.anxious_icon:
                d = getResources().getDrawable(R.drawable.anxious_small_icon);
                break;
            case R.drawable.happy_icon:
                d = getResources().getDrawable(R.drawable.happy_small_icon);
                break;
            case R.drawable.sad_icon:
                d = getResources().getDrawable(R.drawable.sad_small_icon);
                break;
            case R.drawable.energetic_icon:
                d = getResources().getDrawable(R.drawable.energetic_small_icon);
                break;
            case R.drawable.forgetful_icon:
                d = getResources().getDrawable(R.drawable.forgetful_small_icon);
                break;
            case R.drawable.headache_icon:
                d = getResources().getDrawable(id);
                break;
            case R.drawable.nausea_icon:
                d = getResources().getDrawable(id);
                break;
            case R.drawable.craving_icon:
                d = getResources().getDrawable(id);
                break;
            case R.drawable.insomnia_icon:
                d = getResources().getDrawable(id);
                break;
            case R.drawable.backache_icon:
                d = getResources().getDrawable(id);
                break;
            case R.drawable.cramp_icon:
                d = getResources().getDrawable(id);
                break;
            case R.drawable.flow_icon:
                d = getResources().getDrawable(id);
                break;
            case R.drawable.spotting_icon:
                d = getResources().getDrawable(id);
                break;
            case R.drawable.dizziness_icon:
                d = getResources().getDrawable(id);
                break;
            case R.drawable.fine_icon:
                d = getResources().getDrawable(id);
                break;
            case R.drawable.chill_icon:
                d = getResources().getDrawable(id);
                break;
            case R.drawable.acne_icon:
                d = getResources().getDrawable(id);
                break;
            case R.drawable.normal_icon:
                d = getResources().getDrawable(R.drawable.normal_small_icon);
                break;
            case R.drawable.depressed_icon:
                d = getResources().getDrawable(R.drawable.depressed_small_icon);
                break;
            case R.drawable.impatient_icon:
                d = getResources().getDrawable(R.drawable.impatient_small_icon);
                break;
            case R.drawable.furious_icon:
                d = getResources().getDrawable(R.drawable.furious_small_con);
                break;
            case R.drawable.confused_icon:
                d = getResources().getDrawable(R.drawable.confused_small_icon);
                break;
            case R.drawable.confident_icon:
                d = getResources().getDrawable(R.drawable.confident_small_icon);
                break;
            case R.drawable.calm_icon:
                d = getResources().getDrawable(R.drawable.calm_small_icon);
                break;
            case R.drawable.bored_icon:
                d = getResources().getDrawable(R.drawable.bored_small_icon);
                break;
            case R.drawable.lonely_icon:
                d = getResources().getDrawable(R.drawable.lonely_small_icon);
                break;
            case R.drawable.harsh_icon:
                d = getResources().getDrawable(R.drawable.harsh_small_icon);
                break;
            case R.drawable.bloating_icon:
                d = getResources().getDrawable(id);
                break;
            case R.drawable.emotional_icon:
                d = getResources().getDrawable(R.drawable.emotional_small_icon);
                break;

        }
        // A null here makes addSymptomRow show the row with its label only and no icon.
        return d;
    }
}
