/*
 * Tests the reminder list, its settings form, and the alarms and notifications they produce, by
 * driving MainActivity under Robolectric. Setup fixes a 28-day cycle length, turns off the home
 * tour, and keeps the activity, a PeriodDatabase handle and the AlarmManager whose shadow lists
 * scheduled alarms. Tests open the reminder tab with openReminders and fill
 * ReminderSettingFragment through pickTime and its fields. Saving or editing replaces the current
 * fragment, so tests read it again through screen(). reminder and alarmOf skip the UI: they feed
 * Alarm.scheduleReminder directly and find each result by its PendingIntent request code.
 */
package app.norribex.periodmate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Calendar;
import java.util.List;

import app.norribex.periodmate.Alarm;
import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.CycleSettings;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;
import views.CycleCalendar;

/** The reminder screens and their alarms, opened from the bottom navigation as a user opens them. */
@RunWith(RobolectricTestRunner.class)
public class ReminderFragmentTest {
    MainActivity activity;
    PeriodDatabase db;
    AlarmManager alarms;

    @Before
    public void start() {
        // The period reminder test adds these 28 days to the last start date to predict the next
        // period.
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.menstrualLengthKey, 28);
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", 1);
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourHome", false);
        db = new PeriodDatabase(AppContext.context);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void answer(boolean yes) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    <T> T screen() {
        return (T) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    ReminderFragment openReminders(boolean tour) {
        // tourReminder decides whether opening the tab offers the tour. It must be written before
        // the tap on bottom-navigation child 3.
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourReminder", tour);
        activity.bottomNavigation.getChildAt(3).performClick();
        idle();
        return screen();
    }

    /** Taps a time box of the form and picks the time in its dialog. */
    static void pickTime(ReminderSettingFragment form, int box, int hour, int minute) {
        // Box indexes follow the rows of timeContainer, one per daily time. The dialog's picker is
        // reached through the form and confirmed with the positive button.
        click(form.timeContainer.getChildAt(box));
        form.timePicker.setCurrentHour(hour);
        form.timePicker.setCurrentMinute(minute);
        answer(true);
    }

    List<ScheduledAlarm> scheduled() {
        return shadowOf(alarms).getScheduledAlarms();
    }

    /**
     * Returns midnight today, shifted by dayOffset days, with the hour set. For example, at(-10,
     * 0) is midnight ten days ago. Calendar.add carries across month ends.
     */
    static Calendar at(int dayOffset, int hour) {
        Calendar c = CycleCalendar.startOfDay(Calendar.getInstance());
        c.add(Calendar.DATE, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c;
    }

    @Test
    public void firstVisitOffersTheTourAndTabsShowTheirReminders() {
        // Accepting the tour sets tourActive. While it runs, the switch tap leaves the period
        // reminder off and the contraceptive button keeps its container hidden.
        ReminderFragment reminders = openReminders(true);
        answer(true);
        assertTrue(reminders.tourActive);
        click(reminders.periodReminderSwitch);
        assertFalse(reminders.periodReminderSwitch.isChecked());
        click(reminders.contraceptiveButton);
        assertEquals(View.GONE, reminders.contraceptiveContainer.getVisibility());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Each of four steps waits 500 ms, then taps the last child of the content view, which the
        // test treats as the tour overlay. After the fourth tap the tour ends and its flag is
        // saved as false.
        for (int step = 0; step < 4; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View overlay = content.getChildAt(content.getChildCount() - 1);
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        assertFalse(reminders.tourActive);
        assertFalse(Analytics.getBoolean(OtherSettings.otherPrefName, "tourReminder", true));

        // Once the tour is over, the tab buttons swap their containers normally.
        click(reminders.contraceptiveButton);
        assertEquals(View.VISIBLE, reminders.contraceptiveContainer.getVisibility());
        assertEquals(View.GONE, reminders.cycleContainer.getVisibility());
        click(reminders.medicineButton);
        click(reminders.bctGuideLabel);
        assertEquals("breast_cancer", this.<LongTextFragment>screen().contentName);
    }

    @Test
    public void customReminderIsScheduledNotifiesSwitchesOffAndIsRemoved() {
        click(openReminders(false).customButton);
        click(this.<ReminderFragment>screen().addCustomIcon);
        ReminderSettingFragment form = screen();
        // The custom form sets selectedTab to 12, the same value the saved reminder has as its
        // type.
        assertEquals(12, activity.selectedTab);
        click(form.frequencySwitch);
        // Frequency 2 makes the form show two time boxes.
        form.frequencyInput.setText("2");
        assertEquals(2, form.timeContainer.getChildCount());
        pickTime(form, 0, 8, 30);
        pickTime(form, 1, 20, 0);
        assertEquals("08:30", ((TextView) ((LinearLayout) form.timeContainer.getChildAt(0)).getChildAt(0)).getText().toString());
        click(form.saveButton);

        ReminderFragment reminders = screen();
        PeriodDatabase.Reminder saved = db.getReminders(true, true).get(0);
        assertEquals(12, saved.type);
        assertEquals(2, saved.times.size());
        // Two times give two alarms, each repeating daily with its first trigger in the future.
        assertEquals(2, scheduled().size());
        for (ScheduledAlarm alarm : scheduled()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        }

        // Firing an alarm runs the app's receiver, which posts the custom-reminder title and the
        // saved text with an intent that opens MainActivity.
        shadowOf(alarms).fireAlarm(scheduled().get(0));
        idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.time_of_custome_reminder), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(saved.notificationText, shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        LinearLayout row = (LinearLayout) reminders.customItemContainer.getChildAt(0);
        // Child 1 of the row is the activity switch. Turning it off stores isActive -1, drops the
        // reminder from the active list and cancels both alarms. Turning it back on schedules them
        // again.
        Switch active = (Switch) row.getChildAt(1);
        assertTrue(active.isChecked());
        click(active);
        assertEquals(-1, db.getReminder(0, 0, saved.reminderId).isActive);
        assertEquals(0, db.getReminders(false, true).size());
        assertEquals(0, scheduled().size());
        click(active);
        assertEquals(2, scheduled().size());

        // The long click sets up the row's context menu. Remove then asks for confirmation before
        // deleting the reminder, its alarms and the list item.
        row.performLongClick();
        reminders.onContextItemSelected(new RoboMenuItem(R.id.remove));
        answer(true);
        assertNull(db.getReminder(0, 0, saved.reminderId));
        assertEquals(0, scheduled().size());
        assertEquals(0, reminders.customItemContainer.getChildCount());
    }

    @Test
    public void editedReminderRingsOnlyAtItsNewTimes() {
        click(openReminders(false).customButton);
        click(this.<ReminderFragment>screen().addCustomIcon);
        ReminderSettingFragment form = screen();
        click(form.frequencySwitch);
        form.frequencyInput.setText("2");
        pickTime(form, 0, 9, 0);
        pickTime(form, 1, 18, 30);
        click(form.saveButton);

        ReminderFragment reminders = screen();
        // Only the second time changes, from 18:30 to 19:00.
        reminders.customItemContainer.getChildAt(0).performLongClick();
        reminders.onContextItemSelected(new RoboMenuItem(R.id.edit));
        idle();
        pickTime(screen(), 1, 19, 0);
        click(this.<ReminderSettingFragment>screen().saveButton);
        List<String> times = new ArrayList<>();
        for (ScheduledAlarm alarm : scheduled())
            times.add(String.format("%tR", alarm.getTriggerAtMs()));
        Collections.sort(times);
        // The alarm times, formatted by %tR as HH:MM and sorted, must be exactly these two, so the
        // 18:30 alarm was cancelled and not left beside the new one.
        assertEquals(Arrays.asList("09:00", "19:00"), times);
    }

    @Test
    public void cycleReminderRingsTheChosenDaysBeforeThePredictedPeriod() {
        // The last period starts ten days ago and ends six days ago, and the prediction counts
        // from its start.
        PeriodDatabase.PeriodRecord period = new PeriodDatabase.PeriodRecord();
        period.startDate = at(-10, 0).getTimeInMillis();
        period.endDate = at(-6, 0).getTimeInMillis();
        db.addPeriod(period);

        ReminderFragment reminders = openReminders(false);
        click(reminders.periodReminderSwitch);
        ReminderSettingFragment form = screen();
        assertEquals(View.VISIBLE, form.beforeDaysContainer.getVisibility());
        // A value of 2 rings two days before the predicted start.
        form.beforeDaysPicker.setValue(2);
        pickTime(form, 0, 9, 0);
        click(form.saveButton);

        // next start 28 days after the last one, two days earlier
        assertEquals(at(-10 + 28 - 2, 9).getTimeInMillis(), scheduled().get(0).getTriggerAtMs());
        assertTrue(this.<ReminderFragment>screen().periodReminderSwitch.isChecked());
        // Switching off cancels the alarm and leaves no active reminder.
        click(this.<ReminderFragment>screen().periodReminderSwitch);
        assertEquals(0, scheduled().size());
        assertEquals(0, db.getReminders(false, true).size());
    }

    @Test
    public void medicineReminderIsSetFromItsRowAndKeptWhenAnotherIsSetAfterIt() {
        // A medicine row with only a name and type 1 is enough for the medicine tab to list it.
        ContentValues iron = new ContentValues();
        iron.put("MedicineName", "Iron");
        iron.put("Type", 1);
        int medicineId = (int) db.getWritableDatabase().insert(PeriodDatabase.medicineTable, null, iron);
        ReminderFragment reminders = openReminders(false);
        click(reminders.medicineButton);
        // Child 1 of the first medicine row opens the reminder form for that medicine.
        click(((LinearLayout) reminders.medicineItemContainer.getChildAt(0)).getChildAt(1));
        pickTime(screen(), 0, 8, 0);
        click(this.<ReminderSettingFragment>screen().saveButton);
        // Looked up by medicine id as the first argument.
        assertEquals(1, db.getReminder(medicineId, 0, 0).type);

        // A custom reminder added afterwards starts from the default custom text. It leaves the
        // medicine reminder's type unchanged, so two active reminders exist.
        click(this.<ReminderFragment>screen().addCustomIcon);
        ReminderSettingFragment form = screen();
        assertEquals(activity.getString(R.string.dont_forget_your_custome_reminder), form.notificationText.getText().toString());
        pickTime(form, 0, 9, 0);
        click(form.saveButton);
        assertEquals(1, db.getReminder(medicineId, 0, 0).type);
        assertEquals(2, db.getReminders(false, true).size());
    }

    @Test
    public void monthlyBreastExamReminderIsArmedAgainWhenTheAppStarts() {
        // The breast exam reminder is set for midnight and first rings one month from today.
        click(openReminders(false).bctReminderSwitch);
        pickTime(screen(), 0, 0, 0);
        click(this.<ReminderSettingFragment>screen().saveButton);
        Calendar nextMonth = at(0, 0);
        nextMonth.add(Calendar.MONTH, 1);
        assertEquals(nextMonth.getTimeInMillis(), scheduled().get(0).getTriggerAtMs());
        shadowOf(alarms).fireAlarm(scheduled().get(0)); // a one-shot alarm: ringing sets the next one
        idle();
        // No time has passed, so the re-armed alarm is due one month from today again.
        assertEquals(nextMonth.getTimeInMillis(), scheduled().get(0).getTriggerAtMs());

        alarms.cancel(scheduled().get(0).operation); // a restart of the phone clears it
        assertEquals(0, scheduled().size());
        // Building MainActivity again schedules the stored reminder anew.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(nextMonth.getTimeInMillis(), scheduled().get(0).getTriggerAtMs());
    }

    /**
     * Schedules a reminder with one time at midnight through Alarm.scheduleReminder, ending a year
     * ahead. timeId serves as both the reminder id and the time id, and the test finds its alarm
     * by that value as request code.
     */
    PeriodDatabase.Reminder reminder(int interval, int intervalType, long start, int timeId) {
        PeriodDatabase.Reminder r = new PeriodDatabase.Reminder();
        r.reminderId = timeId;
        r.isActive = 1;
        r.interval = interval;
        r.intervalType = intervalType;
        r.startDate = start;
        r.endDate = at(365, 0).getTimeInMillis();
        PeriodDatabase.ReminderTime time = new PeriodDatabase.ReminderTime();
        time.reminderTimeId = timeId;
        time.time = "00:00";
        r.times = new ArrayList<>();
        r.times.add(time);
        new Alarm().scheduleReminder(activity, r);
        return r;
    }

    ScheduledAlarm alarmOf(int timeId) {
        // Linear search that returns null when no alarm carries the request code.
        for (ScheduledAlarm alarm : scheduled())
            if (shadowOf(alarm.operation).getRequestCode() == timeId)
                return alarm;
        return null;
    }

    @Test
    public void eachIntervalTypeRingsAtItsNextTime() {
        long tenDaysAgo = at(-10, 0).getTimeInMillis();
        reminder(1, 1, tenDaysAgo, 1);
        reminder(1, 2, tenDaysAgo, 2);
        reminder(1, 4, tenDaysAgo, 3);
        reminder(-1, 1, tenDaysAgo, 4);
        reminder(1, 3, tenDaysAgo, 5);
        reminder(1, 3, at(3, 0).getTimeInMillis(), 6);

        // Daily from ten days ago: midnight today has passed, so the next trigger is tomorrow's
        // midnight.
        assertEquals(at(1, 0).getTimeInMillis(), alarmOf(1).getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarmOf(1).getIntervalMs());
        // Weekly from day -10: occurrences fall on day -10, -3 and +4, so the next is four days
        // ahead, repeating every 7 days.
        assertEquals(at(4, 0).getTimeInMillis(), alarmOf(2).getTriggerAtMs());
        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarmOf(2).getIntervalMs());
        Calendar monthLater = at(-10, 0);
        monthLater.add(Calendar.MONTH, 1);
        // Monthly gives a one-shot alarm (interval 0) one calendar month after the start.
        assertEquals(monthLater.getTimeInMillis(), alarmOf(3).getTriggerAtMs());
        assertEquals(0, alarmOf(3).getIntervalMs());
        // a one-time reminder whose time has passed, or one with no unit to repeat by, rings no more
        assertNull(alarmOf(4));
        assertNull(alarmOf(5));
        // A start three days ahead is used as the trigger.
        assertEquals(at(3, 0).getTimeInMillis(), alarmOf(6).getTriggerAtMs());
    }

    @Test
    public void saveChecksTheDaysTheMessageAndTheTimes() {
        click(openReminders(false).addCustomIcon);
        ReminderSettingFragment form = screen();
        // Save checks run in order: end date, start date, message, frequency, then times. Each
        // step below satisfies one check and meets the next message.
        click(form.foreverCheckBox);
        assertEquals(3, form.calendar.selectMode);
        click(form.saveButton);
        assertEquals(activity.getString(R.string.please_select_end_date), ShadowToast.getTextOfLatestToast());

        // An empty day list gives the start-date message.
        form.calendar.setActiveDays(new ArrayList<>());
        click(form.saveButton);
        assertEquals(activity.getString(R.string.please_select_start_date), ShadowToast.getTextOfLatestToast());

        // Today and five days ahead become the start and end dates.
        ArrayList<Calendar> days = new ArrayList<>();
        days.add(at(0, 0));
        days.add(at(5, 0));
        form.calendar.setActiveDays(days);
        // A message of only a space counts as empty.
        form.notificationText.setText(" ");
        click(form.saveButton);
        assertEquals(activity.getString(R.string.please_fill_notification_text), ShadowToast.getTextOfLatestToast());

        form.notificationText.setText("Water the plants");
        // An empty frequency is rejected as less than 1.
        form.frequencyInput.setText("");
        click(form.saveButton);
        assertEquals(activity.getString(R.string.frequency_can_not_be_less_than_1), ShadowToast.getTextOfLatestToast());

        form.frequencyInput.setText("1");
        click(form.saveButton);
        // Frequency 1 with its box still unpicked gives the times message, and nothing is stored
        // until every check passes.
        assertEquals(activity.getString(R.string.please_set_all_frequency_times), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getReminders(false, false).size());

        pickTime(form, 0, 23, 59);
        click(form.saveButton);
        PeriodDatabase.Reminder saved = db.getReminders(false, false).get(0);
        // The first and last active days become startDate and endDate.
        assertEquals(days.get(0).getTimeInMillis(), saved.startDate);
        assertEquals(days.get(1).getTimeInMillis(), saved.endDate);
    }
}
