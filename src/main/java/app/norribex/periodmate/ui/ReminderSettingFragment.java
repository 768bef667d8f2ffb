/*
 * Drives the reminder editing screen. onViewCreated finds every control and adapts the form to the
 * reminder kind in MainActivity.selectedTab. It then either fills the form from the reminder
 * returned by getReminder(selectedMode, selectedTab, selectedUnit) or sets a default notification
 * message. Times are shown in timeContainer as one clickable box each, built by addReminderBox and
 * added or removed at the end by addPlaceholders and removeBoxes. The public view fields are the
 * state the separate handler classes read and write, and they are only assigned once onViewCreated
 * runs.
 */
package app.norribex.periodmate.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.CycleDatePicker;
import app.period.DateUtils;
import app.period.GlobalSettings;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;

import ads.AdManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import views.CycleCalendar;

public class ReminderSettingFragment extends ScreenTrackingFragment {
    /**
     * Holds one box per reminder time in display order; removeBoxes takes from its end, and a
     * loaded reminder replaces all its children.
     */
    public LinearLayout timeContainer;
    public EditText notificationText;
    public Button saveButton;
    /**
     * Its range is set to 1 to 3 in onViewCreated; kind 8 lowers the minimum to 0.
     */
    public NumberPicker beforeDaysPicker;

    public LinearLayout frequencyContainer;
    public LinearLayout intervalContainer;
    public LinearLayout calendarContainer;
    public LinearLayout beforeDaysContainer;

    public TextView monthlyIntervalLabel;
    public TextView everyXDaysLabel;
    public TextView weeklyIntervalLabel;
    public TextView everyDayLabel;

    public EditText frequencyInput;
    public CycleCalendar calendar;
    public Button addButton;
    public Button removeButton;

    public Switch frequencySwitch;
    public Switch intervalSwitch;
    public LinearLayout frequencyLayout;
    public LinearLayout intervalLayout;

    public CheckBox foreverCheckBox;
    public PeriodDatabase reminderRepository;

    public TextView calendarHintLabel;
    public TimePicker timePicker;

    /**
     * Static form of clearLabelBackgrounds for callers that hold only the fragment; it resets the
     * same four interval labels so none shows the selected background.
     */
    public static void clearLabelHighlights(ReminderSettingFragment reminderSettingFragment)
    {
        reminderSettingFragment.everyDayLabel.setBackground(null);
        reminderSettingFragment.weeklyIntervalLabel.setBackground(null);
        reminderSettingFragment.monthlyIntervalLabel.setBackground(null);
        reminderSettingFragment.everyXDaysLabel.setBackground(null);
    }

    /**
     * These are field initialisers, so each handler holds this fragment before onViewCreated runs.
     * One instance of each is shared by every view it is attached to, such as all time boxes or
     * all four interval labels.
     */
    public View.OnClickListener boxClickListener = new TimePickerClickListener(this);
    public CompoundButton.OnCheckedChangeListener foreverCheckListener = new SelectModeCheckListener(this);
    public CompoundButton.OnCheckedChangeListener frequencyCheckListener = new ReminderVisibilityListener(this);
    public View.OnClickListener intervalClickListener = new IntervalSelectClickListener(this);

    /**
     * Static entry point that adds boxNumber placeholder boxes.
     */
    public static void addPlaceholdersOf(ReminderSettingFragment reminderSettingFragment, int boxNumber) {
        reminderSettingFragment.addPlaceholders(boxNumber);
    }

    /**
     * Static entry point that removes boxNumber boxes from the end.
     */
    public static void removeBoxesOf(ReminderSettingFragment reminderSettingFragment, int boxNumber) {
        reminderSettingFragment.removeBoxes(boxNumber);
    }

    /**
     * Appends boxNumber boxes showing "??:??"; a count of zero or less adds none.
     */
    public final void addPlaceholders(int boxNumber) {
        for (int i = 0; i < boxNumber; i++) {
            addReminderBox("??:??");
        }
    }

    /**
     * Removes the last child boxNumber times, so boxNumber must not exceed timeContainer's child
     * count; once the container is empty, removeViewAt would be asked for index -1.
     */
    public final void removeBoxes(int boxNumber) {
        for (int i = 0; i < boxNumber; i++) {
            timeContainer.removeViewAt(timeContainer.getChildCount() - 1);
        }
    }

    /**
     * The load path calls this before highlighting the saved interval type, so only one label
     * stays marked.
     */
    public final void clearLabelBackgrounds() {
        everyDayLabel.setBackground(null);
        weeklyIntervalLabel.setBackground(null);
        monthlyIntervalLabel.setBackground(null);
        everyXDaysLabel.setBackground(null);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        this.reminderRepository = new PeriodDatabase(AppContext.context);

        this.calendar = view.findViewById(R.id.cycleCalendar);
        foreverCheckBox = view.findViewById(R.id.forever);
        frequencySwitch = view.findViewById(R.id.frequencySw);
        intervalSwitch = view.findViewById(R.id.intervalSw);

        frequencyLayout = view.findViewById(R.id.frequencyLl);
        intervalLayout = view.findViewById(R.id.intervalLl);

        calendarHintLabel = view.findViewById(R.id.calendarHint);

        monthlyIntervalLabel = view.findViewById(R.id.monthlyInterval);
        everyXDaysLabel = view.findViewById(R.id.everyXDaysInterval);
        weeklyIntervalLabel = view.findViewById(R.id.weeklyInterval);
        everyDayLabel = view.findViewById(R.id.everyDayInterval);
        frequencyInput = view.findViewById(R.id.frequency);
        notificationText = view.findViewById(R.id.notificationText);
        timeContainer = view.findViewById(R.id.timeContainer);
        saveButton = view.findViewById(R.id.save);

        frequencyContainer = view.findViewById(R.id.frequencyContainer);
        intervalContainer = view.findViewById(R.id.intervalContainer);
        calendarContainer = view.findViewById(R.id.calendarContainer);
        beforeDaysContainer = view.findViewById(R.id.beforeDaysContainer);

        beforeDaysPicker = view.findViewById(R.id.beforeDays);
        beforeDaysPicker.setMinValue(1);
        beforeDaysPicker.setMaxValue(3);

        CycleDatePicker.hideDivider(beforeDaysPicker);

        // All four interval labels share one click handler, which receives the tapped label as its
        // view; kind 11 below calls it directly with the monthly label.
        monthlyIntervalLabel.setOnClickListener(intervalClickListener);
        everyXDaysLabel.setOnClickListener(intervalClickListener);
        weeklyIntervalLabel.setOnClickListener(intervalClickListener);
        everyDayLabel.setOnClickListener(intervalClickListener);

        // Both switches share ReminderVisibilityListener. It is attached before the kind-specific
        // block, so the setChecked calls below and in the load path also update the matching
        // layout whenever they change the switch state.
        frequencySwitch.setOnCheckedChangeListener(frequencyCheckListener);
        intervalSwitch.setOnCheckedChangeListener(frequencyCheckListener);

        // Stays empty when selectedTab is outside 1 to 12, which gives the toolbar an empty title.
        String reminderType = "";

        // Maps each reminder kind number to its title string; the same numbers pick the default
        // notification text further down.
        switch (((MainActivity) getActivity()).selectedTab )
        {
            case 1:
                reminderType = getResources().getString(R.string.medicine_reminder);
                break;
            case 2:
                reminderType = getResources().getString(R.string.pill_reminder);
                break;
            case 3:
                reminderType = getResources().getString(R.string.injection_reminder);
                break;
            case 4:
                reminderType = getResources().getString(R.string.v_ring_reminder);
                break;
            case 5:
                reminderType = getResources().getString(R.string.iud_reminder);
                break;
            case 6:
                reminderType = getResources().getString(R.string.patch_reminder);
                break;
            case 7:
                reminderType = getResources().getString(R.string.period_reminder);
                break;
            case 8:
                reminderType = getResources().getString(R.string.period_input_reminder);
                break;
            case 9:
                reminderType = getResources().getString(R.string.ovulation_reminder);
                break;
            case 10:
                reminderType = getResources().getString(R.string.fertility_reminder);
                break;
            case 11:
                reminderType = getResources().getString(R.string.breast_cancer_test);
                break;
            case 12:
                reminderType = getResources().getString(R.string.custom_reminder);
                break;
        }

        ((MainActivity) getActivity()).configureToolbar(reminderType, R.drawable.back_icon, "reminder_setting", new ReplaceFragmentClickListener(this));

        // Hides the parts a kind does not use. Kinds 4, 5 and 6 lose frequency, interval,
        // days-before and the forever box. Kinds 7, 9 and 10 lose frequency, interval and
        // calendar. Kinds 8 and 11 lose all four containers. Kinds 1, 2, 3 and 12 lose only
        // days-before. Any other value hides nothing.
        if (((MainActivity) getActivity()).selectedTab == 6 || ((MainActivity) getActivity()).selectedTab == 4 || ((MainActivity) getActivity()).selectedTab == 5)
        {
            frequencyContainer.setVisibility(View.GONE);
            intervalContainer.setVisibility(View.GONE);
            beforeDaysContainer.setVisibility(View.GONE);
            foreverCheckBox.setVisibility(View.GONE);
            // The interval switch is unchecked so the interval stays off while its container is
            // hidden.
            intervalSwitch.setChecked(false);
        }
        else if (((MainActivity) getActivity()).selectedTab == 7 || ((MainActivity) getActivity()).selectedTab == 9 || ((MainActivity) getActivity()).selectedTab == 10)
        {
            frequencyContainer.setVisibility(View.GONE);
            intervalContainer.setVisibility(View.GONE);
            calendarContainer.setVisibility(View.GONE);
            intervalSwitch.setChecked(false);
        }
        else if (((MainActivity) getActivity()).selectedTab == 8)
        {
            frequencyContainer.setVisibility(View.GONE);
            intervalContainer.setVisibility(View.GONE);
            calendarContainer.setVisibility(View.GONE);
            beforeDaysContainer.setVisibility(View.GONE);

            // The minimum is lowered first because the picker keeps its value within range, so a
            // value of 0 could not be set while the minimum was 1.
            beforeDaysPicker.setMinValue(0);
            beforeDaysPicker.setValue(0);
            intervalSwitch.setChecked(false);
        }
        else if (((MainActivity) getActivity()).selectedTab == 2 || ((MainActivity) getActivity()).selectedTab == 3 || ((MainActivity) getActivity()).selectedTab == 12 || ((MainActivity) getActivity()).selectedTab == 1)
        {
            beforeDaysContainer.setVisibility(View.GONE);
        }
        else if (((MainActivity) getActivity()).selectedTab == 11)
        {
            frequencyContainer.setVisibility(View.GONE);
            intervalContainer.setVisibility(View.GONE);
            calendarContainer.setVisibility(View.GONE);
            beforeDaysContainer.setVisibility(View.GONE);

            // Runs the shared interval handler as if the monthly label had been tapped, since this
            // kind has no visible interval choice.
            intervalClickListener.onClick(monthlyIntervalLabel);
        }


        saveButton.setOnClickListener(new SaveReminderClickListener(this));

        frequencyInput.addTextChangedListener(new FrequencyWatcher(this));

        // Starts with one placeholder time box; a loaded reminder removes it and adds the saved
        // times instead.
        addPlaceholders(1);

        // The calendar opens on the current month. With calendar type 0, the year and month are
        // first converted by DateUtils.gregorianToPersian, while the active day below still comes
        // from a plain Calendar.
        Calendar currentDay = Calendar.getInstance();
        int year = currentDay.get(Calendar.YEAR);
        int month = currentDay.get(Calendar.MONTH);

        if (GlobalSettings.getCalendarType() == 0)
        {
            DateUtils.DateTriple convertedDate = DateUtils.gregorianToPersian(new DateUtils.DateTriple(year, month, currentDay.get(Calendar.DAY_OF_MONTH)));

            year = convertedDate.year;
            month = convertedDate.month;
        }

        this.calendar.setMonth(year, month);
        this.calendar.setSelectMode(1);

        // By default, today cut to the start of the day is the only active day; a loaded reminder
        // replaces it.
        ArrayList<Calendar> days = new ArrayList<>();
        Calendar currentDate = Calendar.getInstance();

        currentDate.setTimeInMillis(System.currentTimeMillis());
        CycleCalendar.startOfDay(currentDate);
        days.add(currentDate);

        calendar.setActiveDays(days);

        foreverCheckBox.setOnCheckedChangeListener(foreverCheckListener);
        int type;

        // The lookup keys come from the shared MainActivity: selectedMode, selectedTab as the
        // type, and selectedUnit.
        MainActivity mainAct = (MainActivity) AppContext.activity;
        type = mainAct.selectedTab;
        int unit = mainAct.selectedUnit;
        int mode = mainAct.selectedMode;

        // A null result means no saved reminder matches, so the form keeps its defaults and only
        // the notification text is filled.
        PeriodDatabase.Reminder reminder = this.reminderRepository.getReminder(mode, type, unit);
        if (reminder != null)
        {
            // Collects the days to mark. The next line replaces MainActivity.selectedUnit, one of
            // the lookup keys, with the found reminder's id.
            ArrayList<Calendar> activeDays = new ArrayList<>();
            ((MainActivity) getActivity()).selectedUnit = reminder.reminderId;

            this.notificationText.setText(reminder.notificationText);
            // Stored flags use 1 for on; any other value leaves the switch or box unchecked.
            this.frequencySwitch.setChecked(reminder.frequency == 1);

            // Setting the text also passes through the FrequencyWatcher attached above.
            this.frequencyInput.setText(Integer.toString(reminder.frequencyTimes));
            this.beforeDaysPicker.setValue(reminder.daysBefore);

            // Drops the placeholder box before adding one box per saved time, in the stored order.
            this.timeContainer.removeAllViews();
            for (PeriodDatabase.ReminderTime time : reminder.times) {
                addReminderBox(time.time);
            }

            this.foreverCheckBox.setChecked(reminder.forever == 1);
            this.intervalSwitch.setChecked(reminder.interval == 1);
            // All interval labels are cleared first, then the saved type is highlighted: 1 every
            // day, 2 weekly, 3 every X days, 4 monthly. Any other value leaves no label marked.
            clearLabelBackgrounds();

            int day;

            switch (reminder.intervalType)
            {
                case 1:
                    this.everyDayLabel.setBackground(getResources().getDrawable(R.drawable.bg_selected_item));
                    break;
                case 2:
                    this.weeklyIntervalLabel.setBackground(getResources().getDrawable(R.drawable.bg_selected_item));
                    break;
                case 3:
                    this.everyXDaysLabel.setBackground(getResources().getDrawable(R.drawable.bg_selected_item));
                    break;
                case 4:
                    this.monthlyIntervalLabel.setBackground(getResources().getDrawable(R.drawable.bg_selected_item));
            }

            // A reminder that is not forever marks whole days from startDate to endDate plus one,
            // treating an endDate of 0 or less as startDate. An endDate 259,200,000 ms after the
            // start gives 3 days, so 4 are marked; 1.5 days truncates to 1, so 2 are marked. If
            // endDate is before startDate, the count can fall to 0 or less and no day is marked.
            if (reminder.forever != 1) {
                day = 1 + (int) TimeUnit.MILLISECONDS.toDays((reminder.endDate > 0 ? reminder.endDate : reminder.startDate) - reminder.startDate);
            }
            else {
                day = 1;
            }

            // Each marked day is startDate plus i calendar days, cut to the start of that day.
            for (int i = 0; i < day; i++)
            {
                Calendar targetDay = Calendar.getInstance();
                targetDay.setTimeInMillis(reminder.startDate);
                targetDay.add(Calendar.DATE, i);
                CycleCalendar.startOfDay(targetDay);
                activeDays.add(targetDay);
            }

            this.calendar.setActiveDays(activeDays);
        }
        else
        {
            // Picks the default message by the same kind numbers as the toolbar title; an
            // unmatched type leaves the text empty.
            int notificationMessageId;
            String notificationMessage = "";
            switch (type)
            {
                case 1:
                    notificationMessageId = R.string.its_time_to_take_your_medicine;
                    notificationMessage = getString(notificationMessageId);
                    break;
                case 2:
                    notificationMessageId = R.string.dont_forget_to_take_contraceptive_pills;
                    notificationMessage = getString(notificationMessageId);
                    break;
                case 3:
                    notificationMessageId = R.string.its_time_to_have_the_injection;
                    notificationMessage = getString(notificationMessageId);
                    break;
                case 4:
                    notificationMessageId = R.string.dont_forget_to_use_v_ring;
                    notificationMessage = getString(notificationMessageId);
                    break;
                case 5:
                    notificationMessageId = R.string.dont_forget_to_use_IUD;
                    notificationMessage = getString(notificationMessageId);
                    break;
                case 6:
                    notificationMessageId = R.string.dont_forget_to_use_your_path;
                    notificationMessage = getString(notificationMessageId);
                    break;
                case 7:
                    notificationMessageId = R.string.your_period_is_about_to_start;
                    notificationMessage = getString(notificationMessageId);
                    break;
                case 8:
                    notificationMessageId = R.string.dont_forget_to_input_your_period;
                    notificationMessage = getString(notificationMessageId);
                    break;
                case 9:
                    notificationMessageId = R.string.your_ovary_is_about_to_release_an_egg_very_high_chance_to_get_pregnant;
                    notificationMessage = getString(notificationMessageId);
                    break;
                case 10:
                    notificationMessageId = R.string.your_fertility_window_is_about_to_start;
                    notificationMessage = getString(notificationMessageId);
                    break;
                case 11:
                    notificationMessageId = R.string.do_a_breast_self_exam_to_prevent_breast_cancer;
                    notificationMessage = getString(notificationMessageId);
                    break;
                case 12:
                    notificationMessageId = R.string.dont_forget_your_custome_reminder;
                    notificationMessage = getString(notificationMessageId);
                    break;
            }

            notificationText.setText(notificationMessage);
        }

        // The banner loader receives this fragment and the root view; the AdManager instance
        // itself is not kept.
        new AdManager(new ReminderSettingAdBannerLoader(this, view));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The fragment framework attaches the returned view, so it is not attached here.
        return inflater.inflate(R.layout.fragment_reminder_setting, container, false);
    }

    /**
     * Builds one time box: a wrap-content LinearLayout that uses the Box_Normal_Padding dimension
     * as both margin and padding and holds a TextView showing boxText. The box is appended to the
     * end of timeContainer, and every box shares boxClickListener, which receives the tapped box
     * as its view.
     */
    public final void addReminderBox(String boxText)
    {
        LinearLayout box = new LinearLayout(AppContext.context);
        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        int margin = (int) getResources().getDimension(R.dimen.Box_Normal_Padding);

        layoutParams.setMargins(margin, margin, margin, margin);
        box.setLayoutParams(layoutParams);
        box.setBackground(getResources().getDrawable(R.drawable.bg_add_data_box));
        box.setPadding(margin, margin, margin, margin);

        TextView textView = new TextView(AppContext.context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        textView.setTypeface(AppContext.getRegularTypeface());
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 20sp and follows the user's font
        // scale.
        textView.setTextSize(2, 20.0F);
        textView.setTextColor(getResources().getColor(R.color.labelColor));
        textView.setText(boxText);

        box.addView(textView);
        this.timeContainer.addView(box);
        box.setOnClickListener(this.boxClickListener);
    }
}
