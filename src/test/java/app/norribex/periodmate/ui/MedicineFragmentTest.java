/*
 * Drives the medicine screen through a real MainActivity under Robolectric. Setup opens the third
 * bottom-navigation entry, taps the medicine icon in the dialog it shows, and keeps the resulting
 * MedicineFragment in a field. Each test acts through views and context-menu items, then checks
 * the result both in PeriodDatabase and in the listed cards. The helpers all drain the main looper
 * after acting, so queued transactions and dialog callbacks have run before the next assertion.
 * answerAfter expects the menu item it sends to open a confirmation dialog.
 */
package app.norribex.periodmate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import app.norribex.periodmate.Alarm;
import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.periodmate.prefs.Analytics;
import views.CycleCalendar;

/** Medicines and contraceptives, opened from the add-data dialog as a user opens them. */
@RunWith(RobolectricTestRunner.class)
public class MedicineFragmentTest {
    /**
     * These are rebuilt for every test by open. Tests read fragment fields such as dialog,
     * saveButton and medicineContainer directly, so those members must stay reachable from this
     * package.
     */
    MainActivity activity;
    PeriodDatabase db;
    MedicineFragment medicine;

    @Before
    public void open() {
        // Both flags are written before the activity is built, so the latest dialog after the
        // navigation tap is the add-data dialog and not a rating prompt or tour.
        Analytics.putInt(OtherSettings.otherPrefName, "runCount", 1);
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourHome", false);
        db = new PeriodDatabase(AppContext.context);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child index 2 of the bottom navigation opens the add-data dialog. getLatestDialog
        // returns that dialog, and its medicineIcon brings in the medicine screen.
        activity.bottomNavigation.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.medicineIcon).performClick();
        // The fragment transaction is queued on the main looper, so the container lookup only
        // finds MedicineFragment after idling.
        idle();
        medicine = (MedicineFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Runs every task queued on the main looper, so posted work has happened before the caller
     * continues.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Presses a button of whichever dialog opened last, so call it only while the intended
     * confirmation is the newest dialog.
     */
    static void answer(boolean yes) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /**
     * Feeds the item straight to the fragment without showing a popup, then answers the
     * confirmation it opens. Tests tap a card's menu icon before calling this.
     */
    void answerAfter(int menuItem, boolean yes) {
        medicine.onContextItemSelected(new RoboMenuItem(menuItem));
        answer(yes);
    }

    void click(View v) {
        v.performClick();
        idle();
    }

    /** The menu icon of the first listed card. */
    View firstMenuIcon() {
        // Each card in medicineContainer is a LinearLayout whose first child is a row, and index 1
        // of that row is the menu icon. A change to the card layout breaks this path.
        return ((LinearLayout) ((LinearLayout) medicine.medicineContainer.getChildAt(0)).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void medicineNeedsANameAndIsListedOnceSaved() {
        click(medicine.addMedicineButton);
        View form = medicine.dialog.findViewById(R.id.medicineForm);
        // The add-medicine button opens the shared dialog with the contraceptive part hidden.
        assertEquals(View.GONE, medicine.dialog.findViewById(R.id.contraceptiveForm).getVisibility());
        // Saving with no name must only show the toast and write nothing.
        click(form.findViewById(R.id.save));
        assertEquals(activity.getString(R.string.please_fill_medicine_name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getMedicines().size());

        type(form, R.id.medicineName, "Iron");
        type(form, R.id.numberOfIntake, "2");
        type(form, R.id.description, "after lunch");
        // The start date box opens a date dialog. Accepting it unchanged picks today, and the
        // label shows that date through AppContext.formatDate.
        click(form.findViewById(R.id.llStartDate));
        answer(true);
        // startOfDay truncates to midnight, which matches the stored value, so the millisecond
        // comparisons hold.
        long today = CycleCalendar.startOfDay(Calendar.getInstance()).getTimeInMillis();
        assertEquals(AppContext.formatDate(today), ((TextView) form.findViewById(R.id.startDateLabel)).getText().toString());
        click(form.findViewById(R.id.save));

        PeriodDatabase.Medicine saved = db.getMedicines().get(0);
        assertEquals("Iron", saved.name);
        assertEquals(2, saved.numberOfIntake);
        // A plain medicine is stored with type 1. The end date was never picked, so it stays 0.
        assertEquals(1, saved.type);
        assertEquals(today, saved.startDate);
        assertEquals(0, saved.endDate);
        assertFalse(medicine.dialog.isShowing());
        assertEquals(1, medicine.medicineContainer.getChildCount());
    }

    @Test
    public void newFormStartsWithoutTheDatesOfTheFormBefore() {
        // One medicine is saved with both dates set to today, then a fresh form saves a second one
        // whose dates must both come out 0. This shows the form does not carry over the earlier
        // picks.
        click(medicine.addMedicineButton);
        type(medicine.dialog.findViewById(R.id.medicineForm), R.id.medicineName, "Ibuprofen");
        click(medicine.startDateBox);
        answer(true);
        click(medicine.endDateBox);
        answer(true);
        click(medicine.saveButton);
        click(medicine.addMedicineButton);
        type(medicine.dialog.findViewById(R.id.medicineForm), R.id.medicineName, "Vitamin D");
        click(medicine.saveButton);

        long today = CycleCalendar.startOfDay(Calendar.getInstance()).getTimeInMillis();
        PeriodDatabase.Medicine vitamin = db.getMedicines().get(1);
        assertEquals(0, vitamin.startDate);
        assertEquals(0, vitamin.endDate);
        // editing a listed medicine keeps its own dates
        click(firstMenuIcon());
        // Edit opens the form directly, so no dialog answer follows.
        medicine.onContextItemSelected(new RoboMenuItem(R.id.edit));
        click(medicine.saveButton);
        assertEquals(today, db.getMedicines().get(0).startDate);
        assertEquals(today, db.getMedicines().get(0).endDate);
    }

    @Test
    public void contraceptiveIsSavedAsThePickedType() {
        click(medicine.addContraceptiveButton);
        assertEquals(View.VISIBLE, medicine.dialog.findViewById(R.id.contraceptiveForm).getVisibility());
        // Picking the ring option hides the start date box and puts the ring's name in the title.
        // Saving then stores type 4.
        click(medicine.vRingLayout);
        assertEquals(View.GONE, medicine.startDateBox.getVisibility());
        assertEquals(activity.getString(R.string.v_ring), medicine.medicineTitle.getText().toString());
        click(medicine.saveButton);

        assertEquals(4, db.getMedicines().get(0).type);
        assertFalse(medicine.dialog.isShowing());
        assertEquals(1, medicine.medicineContainer.getChildCount());
    }

    @Test
    public void menuEditsSetsAReminderAndRemovesWithTheReminder() {
        click(medicine.addMedicineButton);
        type(medicine.dialog.findViewById(R.id.medicineForm), R.id.medicineName, "Iron");
        click(medicine.saveButton);
        // The id is kept so the same row can be looked up after the edit and after removal.
        int id = db.getMedicines().get(0).medicineId;
        View menuIcon = firstMenuIcon();

        click(menuIcon);
        assertTrue(medicine.onContextItemSelected(new RoboMenuItem(R.id.edit)));
        assertEquals("Iron", medicine.medicineNameField.getText().toString());
        medicine.medicineNameField.setText("Iron 50");
        click(medicine.saveButton);
        // The count stays at 1, so saving an edited form updates the row instead of inserting one.
        assertEquals(1, db.getMedicines().size());
        assertEquals("Iron 50", db.getMedicine(id).name);

        // a scheduled reminder of this medicine goes with it
        ContentValues values = new ContentValues();
        // Raw columns are written to tie a reminder to this medicine through MedicineId. Its end
        // date is 30 days ahead, so scheduling has a future window.
        values.put("Type", 1);
        values.put("MedicineId", id);
        values.put("IsActive", 1);
        values.put("Interval", 1);
        values.put("IntervalType", 1);
        values.put("StartDate", System.currentTimeMillis());
        values.put("EndDate", System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 30);
        int reminderId = (int) db.getWritableDatabase().insert(PeriodDatabase.reminderTable, null, values);
        PeriodDatabase.ReminderTime time = new PeriodDatabase.ReminderTime();
        time.time = "08:00";
        // A single time of day gives exactly one alarm once scheduleReminderById runs, which the
        // count checks.
        db.replaceReminderTimes(reminderId, new ArrayList<>(Collections.singletonList(time)));
        new Alarm().scheduleReminderById(activity, reminderId);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        click(menuIcon);
        // Answering no must leave the medicine in place. Answering yes must delete the medicine,
        // its reminder row, the scheduled alarm and the card.
        answerAfter(R.id.remove, false);
        assertEquals(1, db.getMedicines().size());
        answerAfter(R.id.remove, true);
        assertNull(db.getMedicine(id));
        // The third argument of getReminder is the reminder id; the first two are 0 here.
        assertNull(db.getReminder(0, 0, reminderId));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(0, medicine.medicineContainer.getChildCount());

        click(medicine.addMedicineButton);
        type(medicine.dialog.findViewById(R.id.medicineForm), R.id.medicineName, "Folic acid");
        click(medicine.saveButton);
        int second = db.getMedicines().get(0).medicineId;
        click(firstMenuIcon());
        // Set reminder replaces the screen with ReminderSettingFragment. The activity records tab
        // 1 and the medicine id in selectedMode.
        medicine.onContextItemSelected(new RoboMenuItem(R.id.setReminder));
        idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof ReminderSettingFragment);
        assertEquals(1, activity.selectedTab);
        assertEquals(second, activity.selectedMode);
    }
}
