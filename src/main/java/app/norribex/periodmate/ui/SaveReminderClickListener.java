/*
 * Validates the reminder form and saves it as a reminder row plus its time rows, then schedules
 * the alarm, replaces the fragment container with ReminderFragment and logs an analytics event for
 * the reminder type. The checks run in order, and the first one that fails sets the message for
 * the single toast at the end; the success path returns before that toast. An existing reminder,
 * meaning a positive selectedUnit, is changed with a raw UPDATE, while a new one is inserted
 * through ContentValues. In both cases its times are written afterwards. MainActivity's selected
 * tab, unit and mode supply the type, id and medicine id.
 */
package app.norribex.periodmate.ui;

import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.norribex.periodmate.Alarm;
import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;
import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;

import java.util.ArrayList;
import java.util.Calendar;

import views.CycleCalendar;

public class SaveReminderClickListener implements View.OnClickListener {
    public final ReminderSettingFragment form;

    public SaveReminderClickListener(ReminderSettingFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        // The code treats the first active day as the start date and the last as the end date.
        ArrayList<Calendar> days = form.calendar.getActiveDay();
        String toastMessage = null;
        // Tabs 7 to 10, which the switch below logs as period, period input, ovulation and
        // fertility reminders, skip both date checks and may be saved with no days selected.
        if (days.size() == 0 && ((MainActivity) AppContext.activity).selectedTab != 7
                && ((MainActivity) AppContext.activity).selectedTab != 8
                && ((MainActivity) AppContext.activity).selectedTab != 9
                && ((MainActivity) AppContext.activity).selectedTab != 10) {
            toastMessage = form.getResources().getString(R.string.please_select_start_date);
        }
        else if (!form.foreverCheckBox.isChecked() && days.size() < 2
                && ((MainActivity) AppContext.activity).selectedTab != 7
                && ((MainActivity) AppContext.activity).selectedTab != 8
                && ((MainActivity) AppContext.activity).selectedTab != 9
                && ((MainActivity) AppContext.activity).selectedTab != 10) {
            // Reached, for example, when only one day is selected and the forever box is
            // unchecked, since a bounded reminder needs at least two days.
            toastMessage = form.getResources().getString(R.string.please_select_end_date);
        }
        else if (form.notificationText.getText().toString().trim().isEmpty()) {
            toastMessage = form.getString(R.string.please_fill_notification_text);
        }
        else if (form.frequencyInput.getText().toString().trim().isEmpty()) {
            // An empty frequency field reuses the below-1 message, because FrequencyWatcher
            // returns early on empty text and does not reset it.
            toastMessage = form.getString(R.string.frequency_can_not_be_less_than_1);
        }
        else {
            // Each child of the time container is a LinearLayout whose first child is the TextView
            // holding that row's time, and FrequencyWatcher keeps the row count in step with the
            // frequency field.
            int count = form.timeContainer.getChildCount();
            PeriodDatabase.Reminder reminder = new PeriodDatabase.Reminder();
            reminder.times = new ArrayList<>(4);

            boolean isSettable = true;
            for (int i = 0; i < count; i++)
            {
                LinearLayout layout = (LinearLayout)form.timeContainer.getChildAt(i);
                TextView textView = (TextView)layout.getChildAt(0);
                String time = textView.getText().toString();
                // A time containing "?" fails the whole save with the set-all-times message, and
                // the loop stops at the first such row.
                if (time.contains("?"))
                {
                    isSettable = false;
                    toastMessage = form.getResources().getString(R.string.please_set_all_frequency_times);
                    break;
                }

                PeriodDatabase.ReminderTime reminderTime = new PeriodDatabase.ReminderTime();
                reminderTime.time = time;
                reminder.times.add(reminderTime);
            }

            if (isSettable) {
                reminder.isActive = 1;
                reminder.notificationText = form.notificationText.getText().toString();
                // On/off choices are stored as 1 or -1, as with forever and interval below; the
                // snooze values are fixed at off and zero.
                reminder.frequency = form.frequencySwitch.isChecked() ? 1 : -1;
                reminder.snooz = -1;
                // The field was checked as non-empty above, and FrequencyWatcher keeps its value
                // at 1 or more.
                reminder.frequencyTimes = Integer.parseInt(form.frequencyInput.getText().toString());
                reminder.snoozTimes = 0;
                reminder.snoozMinutes = 0;
                reminder.forever = form.foreverCheckBox.isChecked() ? 1 : -1;
                reminder.daysBefore = form.beforeDaysPicker.getValue();
                // With no days, which only tabs 7 to 10 allow, startDate and endDate are not set
                // here.
                if (days.size() > 0) {
                    Calendar calendar = days.get(0);
                    // CycleCalendar.startOfDay is applied before each date's millis are read.
                    CycleCalendar.startOfDay(calendar);
                    reminder.startDate = calendar.getTimeInMillis();

                    long endDate;
                    if (form.foreverCheckBox.isChecked()) {
                        // The added span is 1,576,800,000,000 ms using 365-day years; the long
                        // literal 1000l keeps the whole product in long, where int arithmetic
                        // would overflow.
                        calendar = days.get(0);
                        CycleCalendar.startOfDay(calendar);
                        // a "forever" reminder ends 50 years after its start
                        endDate = calendar.getTimeInMillis() + 1000l * 365 * 50 * 24 * 60 * 60;
                    }
                    else {
                        // A bounded reminder ends on the last selected day, so with the 3rd to the
                        // 10th selected, endDate is the 10th.
                        calendar = days.get(days.size() - 1);
                        CycleCalendar.startOfDay(calendar);
                        endDate = calendar.getTimeInMillis();
                    }
                    reminder.endDate = endDate;
                }
                reminder.interval = form.intervalSwitch.isChecked() ? 1 : -1;
                reminder.type = ((MainActivity) form.getActivity()).selectedTab;
                reminder.reminderId = ((MainActivity) form.getActivity()).selectedUnit;
                reminder.medicineId = ((MainActivity) form.getActivity()).selectedMode;
                // The chosen interval option is the label that has a background, checked in the
                // order every day (1), every X days (3), monthly (4) and weekly (2); if none has
                // one, intervalType is not set here.
                if (form.everyDayLabel.getBackground() != null) {
                    reminder.intervalType = 1;
                } else if (form.everyXDaysLabel.getBackground() != null) {
                    reminder.intervalType = 3;
                } else if (form.monthlyIntervalLabel.getBackground() != null) {
                    reminder.intervalType = 4;
                } else if (form.weeklyIntervalLabel.getBackground() != null) {
                    reminder.intervalType = 2;
                }

                PeriodDatabase reminderRepository = form.reminderRepository;
                SQLiteDatabase db = reminderRepository.getWritableDatabase();
                // A positive id means an existing reminder is being edited; otherwise a new row is
                // inserted and its id comes from insert.
                if (reminder.reminderId > 0) {
                    // Only the notification text is bound as a parameter, while every other value
                    // is a number concatenated into the SQL; MedicineId is written only on insert.
                    String query = "UPDATE " + PeriodDatabase.reminderTable + " SET ";
                    query += " NotificationText = ?";
                    query += " ,Type = " + reminder.type;
                    query += " ,Frequency = " + reminder.frequency;
                    query += " ,Frequency_Times = " + reminder.frequencyTimes;
                    query += " ,Snooz = " + reminder.snooz;
                    query += " ,Snooz_Min = " + reminder.snoozMinutes;
                    query += " ,Snooz_Times = " + reminder.snoozTimes;
                    query += " ,Forever = " + reminder.forever;
                    query += " ,Interval = " + reminder.interval;
                    query += " ,IntervalType = " + reminder.intervalType;
                    query += " ,StartDate = " + reminder.startDate;
                    query += " ,EndDate = " + reminder.endDate;
                    query += " ,IsActive = " + reminder.isActive;
                    query += " ,DaysBefore = " + reminder.daysBefore;
                    query += " WHERE Id = " + reminder.reminderId;
                    db.execSQL(query, new Object[]{reminder.notificationText});

                    // the old times' alarms go before the times get new ids
                    new Alarm().cancelReminderById(AppContext.context, reminder.reminderId);
                    // Times are written after the reminder row so they are stored under its id.
                    reminderRepository.replaceReminderTimes(reminder.reminderId, reminder.times);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("NotificationText", reminder.notificationText);
                    values.put("Type", reminder.type);
                    values.put("Frequency", reminder.frequency);
                    values.put("Frequency_Times", reminder.frequencyTimes);
                    values.put("Snooz", reminder.snooz);
                    values.put("Snooz_Min", reminder.snoozMinutes);
                    values.put("Snooz_Times", reminder.snoozTimes);
                    values.put("Forever", reminder.forever);
                    values.put("Interval", reminder.interval);
                    values.put("IntervalType", reminder.intervalType);
                    values.put("StartDate", reminder.startDate);
                    values.put("EndDate", reminder.endDate);
                    values.put("MedicineId", reminder.medicineId);
                    values.put("IsActive", reminder.isActive);
                    values.put("DaysBefore", reminder.daysBefore);

                    // SQLiteDatabase.insert returns the new row id as a long, or -1 on error, and
                    // that value is narrowed to int before it is used for the times and the alarm.
                    reminder.reminderId = (int)db.insert(PeriodDatabase.reminderTable, null, values);
                    reminderRepository.replaceReminderTimes(reminder.reminderId, reminder.times);
                }

                // Scheduling happens after the save, so the reminder carries its final id,
                // including one just returned by insert.
                new Alarm().scheduleReminder(AppContext.context, reminder);

                // Returns to the reminder list by replacing the contents of fragment_container
                // with a new ReminderFragment.
                FragmentTransaction transaction = form.getActivity().getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, new ReminderFragment());
                transaction.commit();

                AnalyticsEventV2 eventV2;
                AnalyticsEvent eventV1;
                // Maps the stored type to a pair of analytics events; a type outside 1 to 12 skips
                // only the logging, since the reminder is already saved and scheduled by then.
                switch (reminder.type) {
                    case 1:
                        eventV2 = AnalyticsEventV2.SetReminder_Medicine;
                        eventV1 = AnalyticsEvent.SetReminder_Medicine;
                        break;
                    case 2:
                        eventV2 = AnalyticsEventV2.SetReminder_ContraceptivePill;
                        eventV1 = AnalyticsEvent.SetReminder_ContraceptivePill;
                        break;
                    case 3:
                        eventV2 = AnalyticsEventV2.SetReminder_ContraceptiveInjection;
                        eventV1 = AnalyticsEvent.SetReminder_ContraceptiveInjection;
                        break;
                    case 4:
                        eventV2 = AnalyticsEventV2.SetReminder_ContraceptiveVRing;
                        eventV1 = AnalyticsEvent.SetReminder_ContraceptiveVRing;
                        break;
                    case 5:
                        eventV2 = AnalyticsEventV2.SetReminder_ContraceptiveIUD;
                        eventV1 = AnalyticsEvent.SetReminder_ContraceptiveIUD;
                        break;
                    case 6:
                        eventV2 = AnalyticsEventV2.SetReminder_ContraceptivePatch;
                        eventV1 = AnalyticsEvent.SetReminder_ContraceptivePatch;
                        break;
                    case 7:
                        eventV2 = AnalyticsEventV2.SetReminder_Period;
                        eventV1 = AnalyticsEvent.SetReminder_Period;
                        break;
                    case 8:
                        eventV2 = AnalyticsEventV2.SetReminder_PeriodInput;
                        eventV1 = AnalyticsEvent.SetReminder_PeriodInput;
                        break;
                    case 9:
                        eventV2 = AnalyticsEventV2.SetReminder_Ovulation;
                        eventV1 = AnalyticsEvent.SetReminder_Ovulation;
                        break;
                    case 10:
                        eventV2 = AnalyticsEventV2.SetReminder_Fertility;
                        eventV1 = AnalyticsEvent.SetReminder_Fertility;
                        break;
                    case 11:
                        eventV2 = AnalyticsEventV2.SetReminder_BreastCancer;
                        eventV1 = AnalyticsEvent.SetReminder_BreastCancer;
                        break;
                    case 12:
                        eventV2 = AnalyticsEventV2.SetReminder_Custom;
                        eventV1 = AnalyticsEvent.SetReminder_Custom;
                        break;
                    default:
                        return;
                }
                Analytics.logEvent(eventV2, eventV1, 1L);
                // Returning here keeps the success path from reaching the toast below, whose
                // message is still null.
                return;
            }
        }

        // Shows the message set by whichever check failed, including an unset time row.
        Toast.makeText(AppContext.context, toastMessage, Toast.LENGTH_SHORT).show();
    }
}
