/*
 * Runs the home screen: a ring showing today's place in the cycle, five info boxes (symptoms,
 * moods, intercourse, BMI, temperature), a period-log button, a guided tour and an ad banner.
 * onViewCreated binds the views, wires click, long-click and context-menu handlers, opens
 * PeriodDatabase, loads today's record into the ring and fills the boxes through DayDetailsUpdater
 * for the ring's active point. Helper listener classes hold this fragment and reach its fields
 * through the static accessors, several of them twins over one field. The context menu acts on
 * selectedBoxId, so the box id must be stored before an item is handled.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import period.CalendarType;
import app.period.DateUtils;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;
import app.period.SettingPrefs;
import ads.AdManager;
import app.periodmate.prefs.Analytics;
import tutorial.TutorialSequence;
import app.widgets.animation.OnSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;

import views.CycleCalendar;
import views.PeriodCircle.PeriodCircle;

public class HomeFragment extends ScreenTrackingFragment {

    /**
     * The five info boxes. onViewCreated gives each of them the same click, long-click and
     * context-menu handling, and their resource ids are the cases of the close switch in
     * onContextItemSelected.
     */
    public LinearLayout symptomsLayout;
    public LinearLayout intercourseLayout;
    public LinearLayout moodsLayout;
    public LinearLayout bmiLayout;
    public LinearLayout temperatureLayout;
    public ScrollView mainScrollView;
    public Button periodLogButton;
    /**
     * Rows inside the boxes; showSymptoms and showMoods empty the first two and refill them with
     * one icon label per record.
     */
    public LinearLayout symptomContainer;
    public LinearLayout moodContainer;
    public LinearLayout intercourseContainer;
    /**
     * In this class calendarView and dialogBuilder are assigned only through setCalendarView and
     * setDialogBuilder, so resetCalendar throws a NullPointerException if it runs before a
     * calendar has been set.
     */
    public CycleCalendar calendarView;
    public AlertDialog dialogBuilder;
    /**
     * cancelButton, confirmButton, dismissButton and headerText are likewise set only through
     * setDeleteButton, setClearButton, setLogButton and setSelectedCountLabel; the accessor names
     * differ from the field names, so trace use by field.
     */
    public Button cancelButton;
    public Button confirmButton;
    public Button dismissButton;
    public TextView headerText;
    /**
     * Bound in onViewCreated from fragment_home and handed out by getters such as getBmiText and
     * getHighDriveIcon.
     */
    public TextView bmiText;
    public TextView weightText;
    public TextView highDriveSexText;
    public TextView femaleOrgasmText;
    public TextView protectedSexText;
    public TextView temperatureText;
    /**
     * footerText and settingsIcon are assigned only through setTutorialLink and setCancelIcon.
     */
    public TextView footerText;
    public ImageView settingsIcon;

    /**
     * Created in onViewCreated. Before that, getDatabase and getPeriodDatabase return null and
     * updateCycleView cannot run.
     */
    public PeriodDatabase periodRepository;
    /**
     * One flag behind five accessors: isInitialized, isLocked and isTutorialRunning read it, and
     * setInitialized and setTourEnabled write it. It stays false until one of them sets it.
     */
    public boolean initialized;
    /**
     * Resource id of the box the context menu refers to. handleLongPress, setSelectedBoxId or
     * setSelectedId store it, and onContextItemSelected reads it. It starts at 0.
     */
    public int selectedBoxId;
    /**
     * Set and read only through setDialogView and getDialogView.
     */
    public View contentView;

    public PeriodCircle periodCircle;

    /**
     * Replaced by a new TutorialSequence each time showTour runs on an attached fragment, and null
     * before the first run.
     */
    public TutorialSequence tourGuide;
    /**
     * Read and written through getAdManager and setAdManager.
     */
    public AdManager cycleLoader;

    /**
     * Moves calendarView to the current month. When getCalendarType() is 0, today goes through
     * DateUtils.gregorianToPersian and the converted year and month are used. Any other type passes the
     * Calendar fields unchanged, and Calendar.MONTH is zero-based (January is 0).
     */
    public final void resetCalendar() {
        Calendar today = Calendar.getInstance();
        if (CalendarType.getCalendarType() == 0) {
            DateUtils.DateTriple solarNow = DateUtils.gregorianToPersian(new DateUtils.DateTriple(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
            calendarView.setMonth(solarNow.year, solarNow.month);
        } else {
            calendarView.setMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
        }

        calendarView.setSelectMode(3);
    }

    /**
     * Shows today's period record on the ring. Calendar.getInstance gives the current moment, and
     * c goes through startOfDay before getPeriod is queried with it, so the lookup sees c as
     * startOfDay leaves it.
     */
    public final void updateCycleView() {
        Calendar c = Calendar.getInstance();
        CycleCalendar.startOfDay(c);

        PeriodDatabase.PeriodRecord periodRecord = periodRepository.getPeriod(c);
        periodCircle.setCycleData(periodRecord);
    }

    /**
     * Maps a drawable id to its localized label through one fixed switch that covers both the mood
     * and the symptom icons. Example: R.drawable.cramp_icon gives R.string.cramps. Any id not
     * listed, including 0 from a failed getIdentifier lookup, gives an empty string.
     */
    public final String getIconLabel(int iconId) {
        switch (iconId) {
            case R.drawable.confused_icon:
                return getResources().getString(R.string.confused);
            case R.drawable.energetic_icon:
                return getResources().getString(R.string.energetic);
            case R.drawable.forgetful_icon:
                return getResources().getString(R.string.forgetful);
            case R.drawable.impatient_icon:
                return getResources().getString(R.string.impatient);
            case R.drawable.lonely_icon:
                return getResources().getString(R.string.lonely);
            case R.drawable.sad_icon:
                return getResources().getString(R.string.sad);
            case R.drawable.bored_icon:
                return getResources().getString(R.string.bored);
            case R.drawable.fine_icon:
                return getResources().getString(R.string.fine);
            case R.drawable.emotional_icon:
                return getResources().getString(R.string.emotional);
            case R.drawable.normal_icon:
                return getResources().getString(R.string.normal);
            case R.drawable.anxious_icon:
                return getResources().getString(R.string.anxious);
            case R.drawable.acne_icon:
                return getResources().getString(R.string.acne);
            case R.drawable.backache_icon:
                return getResources().getString(R.string.backache);
            case R.drawable.bloating_icon:
                return getResources().getString(R.string.bloating);
            case R.drawable.headache_icon:
                return getResources().getString(R.string.headache);
            case R.drawable.insomnia_icon:
                return getResources().getString(R.string.insomnia);
            case R.drawable.cramp_icon:
                return getResources().getString(R.string.cramps);
            case R.drawable.spotting_icon:
                return getResources().getString(R.string.spotting);
            case R.drawable.dizziness_icon:
                return getResources().getString(R.string.dizziness);
            case R.drawable.nausea_icon:
                return getResources().getString(R.string.nausea);
            case R.drawable.apathetic_icon:
                return getResources().getString(R.string.apathetic);
            case R.drawable.harsh_icon:
                return getResources().getString(R.string.harsh);
            case R.drawable.chill_icon:
                return getResources().getString(R.string.chill);
            case R.drawable.happy_icon:
                return getResources().getString(R.string.happy);
            case R.drawable.furious_icon:
                return getResources().getString(R.string.furious);
            case R.drawable.calm_icon:
                return getResources().getString(R.string.calm);
            case R.drawable.craving_icon:
                return getResources().getString(R.string.craving);
            case R.drawable.confident_icon:
                return getResources().getString(R.string.confident);
            case R.drawable.depressed_icon:
                return getResources().getString(R.string.depressed);
            case R.drawable.flow_icon:
                return getResources().getString(R.string.flow);
            default:
                return "";
        }
    }

    /**
     * Builds a wrap-content label with the icon drawn above the text. The left margin is
     * horizontalMargin, and the top, right and bottom margins are Box_Normal_Padding. The view is
     * created with AppContext.context rather than the activity.
     */
    public final TextView createTextView(int iconID, String text, int horizontalMargin) {
        TextView textImageView = new TextView(AppContext.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(horizontalMargin, (int) getResources().getDimension(R.dimen.Box_Normal_Padding), (int) getResources().getDimension(R.dimen.Box_Normal_Padding), (int) getResources().getDimension(R.dimen.Box_Normal_Padding));
        textImageView.setLayoutParams(layoutParams);
        textImageView.setText(text);
        // The two flags share no bits, so adding them equals OR-ing them and gives Gravity.CENTER.
        textImageView.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
        // The drawable goes in the top slot. The ternary skips getDrawable for id 0 and leaves a
        // text-only label.
        textImageView.setCompoundDrawablesWithIntrinsicBounds(null, iconID == 0 ? null : getResources().getDrawable(iconID), null, null);
        textImageView.setTextColor(getResources().getColor(R.color.labelColor));
        textImageView.setTypeface(AppContext.getRegularTypeface());
        return textImageView;
    }

    /**
     * A field initializer, so it exists from construction. onViewCreated and onContextItemSelected
     * call onSelected on it directly to refresh the boxes for the ring's active point, and
     * getDayDetailsUpdater casts it back.
     */
    public OnSelectedListener selectionListener = new DayDetailsUpdater(this);

    /**
     * Builds the tour only when home.isAdded() is true. Steps run in the order they are added, and
     * addBreak separates the groups.
     */
    public static void showTour(HomeFragment home) {

        // getString needs the fragment attached to its activity, so a detached fragment builds no
        // tour and leaves tourGuide unchanged.
        if (home.isAdded()) {
            // An exception while building or starting is printed and dropped; tourGuide then keeps
            // whatever steps were added before the failure.
            try {
                home.tourGuide = new TutorialSequence();
                home.tourGuide.callback = new TourFinishCallback(home);
                home.tourGuide.addStep(home.periodCircle, home.getString(R.string.menstrual_cycle), home.getString(R.string.home_tour_1));
                home.tourGuide.addStep(home.periodCircle, home.getString(R.string.menstrual_cycle), home.getString(R.string.home_tour_2));
                home.tourGuide.addStep(home.periodCircle, home.getString(R.string.menstruation), home.getString(R.string.home_tour_3));
                home.tourGuide.addBreak();
                home.tourGuide.addStep(home.periodCircle, home.getString(R.string.fertility), home.getString(R.string.home_tour_4));
                home.tourGuide.addStep(home.periodCircle, home.getString(R.string.fertility), home.getString(R.string.home_tour_5));
                home.tourGuide.addBreak();
                home.tourGuide.addStep(home.periodCircle, home.getString(R.string.fertility), home.getString(R.string.home_tour_6));
                home.tourGuide.addStep(home.periodCircle, home.getString(R.string.ovulation_day), home.getString(R.string.home_tour_7));
                home.tourGuide.addBreak();
                home.tourGuide.addStep(home.periodCircle, home.getString(R.string.ovulation_day), home.getString(R.string.home_tour_8));
                home.tourGuide.addStep(home.periodLogButton, home.getString(R.string.period_log), home.getString(R.string.home_tour_9));
                home.tourGuide.addStep(home.periodLogButton, home.getString(R.string.period_log), home.getString(R.string.home_tour_10));
                home.tourGuide.addStep(home.periodLogButton, home.getString(R.string.period_log), home.getString(R.string.home_tour_11));

                // The BMI box step is added only while that box is enabled.
                if (SettingPrefs.isBmiEnabled()) {
                    home.tourGuide.addStep(home.bmiLayout, home.getString(R.string.information_boxes), home.getString(R.string.home_tour_12));
                    // The step just added is reached as the last entry of steps; it gets a 500 ms
                    // delay and a ScrollToBottomListener.
                    home.tourGuide.steps.get(home.tourGuide.steps.size() - 1).delayMillis = 500;
                    home.tourGuide.steps.get(home.tourGuide.steps.size() - 1).listener = new ScrollToBottomListener(home);
                }
                home.tourGuide.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Empties the symptom row and adds one icon label per symptom with a nonzero rate. Each label
     * gets Box_Normal_Padding as its left margin.
     */
    public static void showSymptoms(HomeFragment home, ArrayList<PeriodDatabase.SymptomRecord> symptoms) {
        home.symptomContainer.removeAllViews();

        for (PeriodDatabase.SymptomRecord symptom : symptoms) {
            // symptoms without a rating are not shown
            if (symptom.rate == 0)
                continue;
            // The symptom string must equal a drawable resource name. With no match getIdentifier
            // gives 0, and the label then has no icon and empty text.
            int iconID = home.getResources().getIdentifier(symptom.symptom, "drawable", AppContext.context.getPackageName());
            TextView tv = home.createTextView(iconID, home.getIconLabel(iconID), (int) home.getResources().getDimension(R.dimen.Box_Normal_Padding));
            home.symptomContainer.addView(tv);
        }
    }

    /**
     * Works like showSymptoms, but it skips no record and uses a left margin of 0. A mood name
     * with no matching drawable gives an empty, icon-less label.
     */
    public static void showMoods(HomeFragment home, ArrayList<PeriodDatabase.MoodRecord> moods) {
        home.moodContainer.removeAllViews();

        for (PeriodDatabase.MoodRecord mood : moods) {
            int iconID = home.getResources().getIdentifier(mood.mood, "drawable", AppContext.context.getPackageName());
            TextView tv = home.createTextView(iconID, home.getIconLabel(iconID), 0);
            home.moodContainer.addView(tv);
        }
    }

    /**
     * Called after onCreateView has returned the inflated fragment_home. Each cast below assumes
     * the view type in that layout and throws ClassCastException on a mismatch.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        symptomsLayout = (LinearLayout) view.findViewById(R.id.symptomLayout);
        intercourseLayout = (LinearLayout) view.findViewById(R.id.intercourseLayout);
        moodsLayout = (LinearLayout) view.findViewById(R.id.moodsLayout);
        bmiLayout = (LinearLayout) view.findViewById(R.id.bmiLayout);
        temperatureLayout = (LinearLayout) view.findViewById(R.id.temperatureLayout);
        periodCircle = (PeriodCircle) view.findViewById(R.id.circle);
        periodLogButton = (Button) view.findViewById(R.id.btnPeriodLog);
        symptomContainer = (LinearLayout) view.findViewById(R.id.symptomContainer);
        moodContainer = (LinearLayout) view.findViewById(R.id.moodContainer);
        intercourseContainer = (LinearLayout) view.findViewById(R.id.intercourseContainer);
        bmiText = (TextView) view.findViewById(R.id.bmi);
        weightText = (TextView) view.findViewById(R.id.weight);
        highDriveSexText = (TextView) view.findViewById(R.id.highDriveSex);
        femaleOrgasmText = (TextView) view.findViewById(R.id.femaleOrgasm);
        protectedSexText = (TextView) view.findViewById(R.id.protectedSex);
        temperatureText = (TextView) view.findViewById(R.id.temperature);
        mainScrollView = (ScrollView) view.findViewById(R.id.mainScrollView);

        periodLogButton.setOnLongClickListener(new UnusedLongClickListener(this));

        symptomsLayout.setOnLongClickListener(layoutLongClickListener);
        intercourseLayout.setOnLongClickListener(layoutLongClickListener);
        moodsLayout.setOnLongClickListener(layoutLongClickListener);
        bmiLayout.setOnLongClickListener(layoutLongClickListener);
        temperatureLayout.setOnLongClickListener(layoutLongClickListener);

        // Created before updateCycleView and the first onSelected call, since both read
        // periodRepository.
        periodRepository = new PeriodDatabase(AppContext.context);

        // Registering this fragment lets each box open the menu built in onCreateContextMenu
        // below.
        symptomsLayout.setOnCreateContextMenuListener(this);
        intercourseLayout.setOnCreateContextMenuListener(this);
        moodsLayout.setOnCreateContextMenuListener(this);
        bmiLayout.setOnCreateContextMenuListener(this);
        temperatureLayout.setOnCreateContextMenuListener(this);

        moodContainer.setOnLongClickListener(new MoodContainerLongClickListener(this));

        symptomContainer.setOnLongClickListener(new ItemLongClickListener(this));

        symptomsLayout.setOnLongClickListener(boxLongClickListener);
        moodsLayout.setOnLongClickListener(boxLongClickListener);
        bmiLayout.setOnLongClickListener(boxLongClickListener);
        intercourseLayout.setOnLongClickListener(boxLongClickListener);
        temperatureLayout.setOnLongClickListener(boxLongClickListener);

        symptomsLayout.setOnClickListener(boxClickListener);
        moodsLayout.setOnClickListener(boxClickListener);
        bmiLayout.setOnClickListener(boxClickListener);
        intercourseLayout.setOnClickListener(boxClickListener);
        temperatureLayout.setOnClickListener(boxClickListener);
        // Loads today's record into the ring before its active point is read a few lines down.
        updateCycleView();

        // The listener is attached, then called once by hand so the boxes show the active day at
        // once instead of waiting for the first selection.
        periodCircle.setOnSelectedChanged(selectionListener);
        ((DayDetailsUpdater) selectionListener).onSelected(periodCircle.getActivePointIndex(), periodCircle.getActivePointDate());
        periodLogButton.setOnClickListener(periodLogClickListener);

        ((MainActivity) getActivity()).configureToolbar(getResources().getString(R.string.period_cycle), R.drawable.setting_icon, "main_page", new HomeFragmentSwitchListener(this));
        // The prompt appears while the tourHome flag in OtherSettings.otherPrefName reads true,
        // and true is the default when the key is missing. ConfirmDialogListener decides what yes
        // and no do.
        if (Analytics.getBoolean(OtherSettings.otherPrefName, "tourHome", true)) {

            ConfirmDialogListener tourPromptListener = new ConfirmDialogListener(this);
            // Both buttons share one ConfirmDialogListener, which has to tell them apart itself.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.would_you_like_to_view_new_features));
            builder.setPositiveButton(getResources().getString(R.string.yes), tourPromptListener);
            builder.setNegativeButton(getResources().getString(R.string.no), tourPromptListener);
            builder.show();
        }

        // RefreshRunnable runs 6000 ms (6 s) later on the Handler of the thread running this
        // method.
        new Handler().postDelayed(new RefreshRunnable(this), 6000);

        periodCircle.setOnAdAnimationClicked(new ViewHolder(this));

        new AdManager(new UiAdBannerLoader(this, view));
    }

    /**
     * Like selectionListener, these listener fields are set by field initializers when the
     * fragment is constructed. They are therefore non-null when onViewCreated registers them,
     * although they are declared below it.
     */
    public View.OnLongClickListener boxLongClickListener = new DayLongPressListener(this);

    public View.OnLongClickListener layoutLongClickListener = new DisabledLongClickListener(this);

    /**
     * Also used for the add_data context item and handed out by getAddDataListener.
     */
    public View.OnClickListener boxClickListener = new DayActionClickListener(this);

    public View.OnClickListener periodLogClickListener = new PeriodLogClickListener(this);

    /**
     * attachToRoot is false because the fragment machinery adds the returned view to container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // getView() is the root returned by onCreateView. selectedBoxId must name a view
            // inside it for the replayed click to get a box.
            case R.id.add_data:
                // as a tap on the long-pressed box
                boxClickListener.onClick(getView().findViewById(selectedBoxId));
                return true;
            // close hides the chosen kind of box by switching its setting off, then refreshes the
            // boxes. An id that matches none of the five boxes changes no setting but still
            // triggers the refresh.
            case R.id.close:

                switch (selectedBoxId) {
                    case R.id.symptomLayout:
                        SettingPrefs.setSymptomEnabled(false);
                        break;

                    case R.id.intercourseLayout:
                        SettingPrefs.setIntercourseEnabled(false);
                        break;

                    case R.id.moodsLayout:
                        SettingPrefs.setMoodEnabled(false);
                        break;

                    case R.id.bmiLayout:
                        SettingPrefs.setBmiEnabled(false);
                        break;

                    case R.id.temperatureLayout:
                        SettingPrefs.setTemperatureEnabled(false);
                        break;
                }

                ((DayDetailsUpdater) selectionListener).onSelected(periodCircle.getActivePointIndex(), periodCircle.getActivePointDate());

                return true;
        }

        // Returning false lets other handlers process items this fragment does not handle.
        return false;
    }

    /**
     * Every box gets the same menu from main_page_box_long_click. The box it concerns comes from
     * selectedBoxId, not from v.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.main_page_box_long_click, menu);
    }

    /**
     * Static accessors used by the listeners. The ring is reached through getPeriodCircle, the
     * period-log dialog's calendar through getCalendarView. In that dialog settingsIcon holds the
     * close icon (btnCancel), which getCancelIcon hands out, and footerText the tutorial link,
     * which getTutorialLink hands out; getConfirmButton is its clear button.
     */
    public static PeriodDatabase getDatabase(HomeFragment home) {
        return home.periodRepository;
    }

    /**
     * Returns the same helper as getDatabase.
     */
    public static PeriodDatabase getPeriodDatabase(HomeFragment home) {
        return home.periodRepository;
    }

    public static PeriodCircle getPeriodCircle(HomeFragment home) {
        return home.periodCircle;
    }

    public static TutorialSequence getTutorial(HomeFragment home) {
        return home.tourGuide;
    }

    public static AdManager getAdManager(HomeFragment home) {
        return home.cycleLoader;
    }

    public static void setAdManager(HomeFragment home, AdManager adManager) {
        home.cycleLoader = adManager;
    }

    public static DayDetailsUpdater getDayDetailsUpdater(HomeFragment home) {
        return (DayDetailsUpdater) home.selectionListener;
    }

    public static View.OnClickListener getAddDataListener(HomeFragment home) {
        return home.boxClickListener;
    }

    public static TextView createLabel(HomeFragment home, int iconID, String text, int horizontalMargin) {
        return home.createTextView(iconID, text, horizontalMargin);
    }

    public static void refreshCycleView(HomeFragment home) {
        home.updateCycleView();
    }

    public static void resetCalendarOf(HomeFragment home) {
        home.resetCalendar();
    }

    /**
     * initialized is true while the tour holds the screen: the boxes and the period log wait.
     */
    public static boolean isInitialized(HomeFragment home) {
        return home.initialized;
    }

    /**
     * Reads the same flag as isInitialized, as does isTutorialRunning.
     */
    public static boolean isLocked(HomeFragment home) {
        return home.initialized;
    }

    public static boolean isTutorialRunning(HomeFragment home) {
        return home.initialized;
    }

    public static void setInitialized(HomeFragment home, boolean value) {
        home.initialized = value;
    }

    /**
     * Writes the same flag as setInitialized.
     */
    public static void setTourEnabled(HomeFragment home, boolean value) {
        home.initialized = value;
    }

    /**
     * Stores the id of the long-pressed box for onContextItemSelected; setSelectedBoxId and
     * setSelectedId do exactly the same.
     */
    public static void handleLongPress(HomeFragment home, int boxId) {
        home.selectedBoxId = boxId;
    }

    public static void setSelectedBoxId(HomeFragment home, int boxId) {
        home.selectedBoxId = boxId;
    }

    public static void setSelectedId(HomeFragment home, int boxId) {
        home.selectedBoxId = boxId;
    }

    /**
     * Returns moodsLayout on every call; selectedBoxId plays no part.
     */
    public static LinearLayout getSelectedBox(HomeFragment home) {
        return home.moodsLayout;
    }

    /**
     * Returns symptomsLayout on every call, the same view as getSymptomBox.
     */
    public static LinearLayout getSelectedView(HomeFragment home) {
        return home.symptomsLayout;
    }

    public static ScrollView getScrollView(HomeFragment home) {
        return home.mainScrollView;
    }

    public static LinearLayout getSymptomBox(HomeFragment home) {
        return home.symptomsLayout;
    }

    public static LinearLayout getMoodBox(HomeFragment home) {
        return home.moodsLayout;
    }

    public static LinearLayout getIntercourseBox(HomeFragment home) {
        return home.intercourseLayout;
    }

    public static LinearLayout getBmiBox(HomeFragment home) {
        return home.bmiLayout;
    }

    public static LinearLayout getTemperatureBox(HomeFragment home) {
        return home.temperatureLayout;
    }

    public static LinearLayout getSymptomContainer(HomeFragment home) {
        return home.symptomContainer;
    }

    public static LinearLayout getMoodContainer(HomeFragment home) {
        return home.moodContainer;
    }

    public static LinearLayout getIntercourseContainer(HomeFragment home) {
        return home.intercourseContainer;
    }

    public static TextView getBmiText(HomeFragment home) {
        return home.bmiText;
    }

    public static TextView getWeightText(HomeFragment home) {
        return home.weightText;
    }

    public static TextView getTemperatureText(HomeFragment home) {
        return home.temperatureText;
    }

    public static TextView getHighDriveIcon(HomeFragment home) {
        return home.highDriveSexText;
    }

    public static TextView getOrgasmIcon(HomeFragment home) {
        return home.femaleOrgasmText;
    }

    public static TextView getProtectionText(HomeFragment home) {
        return home.protectedSexText;
    }

    public static View getDialogView(HomeFragment home) {
        return home.contentView;
    }

    public static void setDialogView(HomeFragment home, View view) {
        home.contentView = view;
    }

    public static AlertDialog getDialogBuilder(HomeFragment home) {
        return home.dialogBuilder;
    }

    public static void setDialogBuilder(HomeFragment home, AlertDialog dialog) {
        home.dialogBuilder = dialog;
    }

    public static CycleCalendar getCalendarView(HomeFragment home) {
        return home.calendarView;
    }

    public static void setCalendarView(HomeFragment home, CycleCalendar calendar) {
        home.calendarView = calendar;
    }

    public static void setCancelIcon(HomeFragment home, ImageView icon) {
        home.settingsIcon = icon;
    }

    public static ImageView getCancelIcon(HomeFragment home) {
        return home.settingsIcon;
    }

    public static void setTutorialLink(HomeFragment home, TextView link) {
        home.footerText = link;
    }

    public static TextView getTutorialLink(HomeFragment home) {
        return home.footerText;
    }

    /**
     * The label is stored in headerText.
     */
    public static void setSelectedCountLabel(HomeFragment home, TextView label) {
        home.headerText = label;
    }

    public static TextView getSelectedCountLabel(HomeFragment home) {
        return home.headerText;
    }

    /**
     * The log button is stored in dismissButton.
     */
    public static void setLogButton(HomeFragment home, Button button) {
        home.dismissButton = button;
    }

    public static Button getLogButton(HomeFragment home) {
        return home.dismissButton;
    }

    /**
     * The clear button goes into confirmButton, the field that getConfirmButton also returns.
     */
    public static void setClearButton(HomeFragment home, Button button) {
        home.confirmButton = button;
    }

    public static Button getClearButton(HomeFragment home) {
        return home.confirmButton;
    }

    public static Button getConfirmButton(HomeFragment home) {
        return home.confirmButton;
    }

    /**
     * The delete button is stored in cancelButton.
     */
    public static void setDeleteButton(HomeFragment home, Button button) {
        home.cancelButton = button;
    }

    public static Button getDeleteButton(HomeFragment home) {
        return home.cancelButton;
    }
}
