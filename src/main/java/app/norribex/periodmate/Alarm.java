/*
 * Schedules, cancels and delivers reminder alarms, and shows the reminder notification when one
 * fires. scheduleAll and scheduleReminderById pass reminders from PeriodDatabase to
 * scheduleReminder. For cycle-based types 7 to 10, scheduleReminder first derives the start date
 * with calculateAlarmTime. It then sets one AlarmManager alarm per reminder time, keyed by that
 * time's id through alarmIntent. onReceive reads the reminder id extra back, reschedules
 * cycle-based and monthly reminders, and calls showNotification with a title and icon chosen by
 * type. The cancel methods rebuild the same intent so that AlarmManager finds the alarm it set
 * before.
 */
package app.norribex.periodmate;

import app.period.AppContext;
import app.period.PeriodDatabase;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;

import java.util.Calendar;

// reminder alarm
public class Alarm extends BroadcastReceiver
{
    /** The one notification channel of the reminders, created when first needed. */
    public static final String REMINDER_CHANNEL = "reminders";

    // display notification
    public void showNotification(final Context c, int icon, String title, String text, int reminderId)
    {
        // The builder only names the channel; the channel itself is created further down, before
        // notify is called.
        final Notification.Builder builder = new Notification.Builder(c, REMINDER_CHANNEL);
        builder.setSmallIcon(icon);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(true);

        // The reminder id is the request code, so each reminder gets its own PendingIntent to open
        // MainActivity; FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(c, reminderId, new Intent(c, MainActivity.class), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        // play sound
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(soundUri);
        // Android reads this array as alternating wait and vibrate durations in milliseconds,
        // starting with a 1000 ms wait.
        builder.setVibrate(new long[] { 1000, 1000, 500, 1000, 1000, 500, 1000, 1000, 500, 1000, 1000 });

        Notification notification = builder.build();
        notification.ledARGB = 0xffffff00;
        // Plain assignment replaces the flags the builder set, so FLAG_AUTO_CANCEL is added again
        // here next to the light flag.
        notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        notification.ledOnMS = 500;
        notification.ledOffMS = 300;

        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when it does not exist yet, so later calls reuse it at
        // default importance.
        if (nm.getNotificationChannel(REMINDER_CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(REMINDER_CHANNEL, c.getString(R.string.reminders), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Using the reminder id as notification id makes a new firing of the same reminder replace
        // its earlier notification instead of adding another.
        nm.notify(reminderId, notification);
    }

    /**
     * Finds the day a cycle-based reminder should fire. It takes the period record containing
     * intervalStart, and uses j, the day after that cycle's end, to reach the next cycle. Types 7
     * and 8 use the next period's start. Types 9 and 10 use this cycle's ovulation or fertile
     * start unless that moment is already past, and then the next cycle's. Returns null only for
     * type 10 with an unset time. Example: fertile start on the 14th and daysBefore 2 give the
     * 12th. The hour is set by the caller.
     */
    public final Calendar calculateAlarmTime(PeriodDatabase.Reminder r, Calendar intervalStart)
    {
        Calendar startDate = Calendar.getInstance();

        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(System.currentTimeMillis());

        Calendar period = Calendar.getInstance();

        Calendar j = Calendar.getInstance();

        PeriodDatabase pdb = new PeriodDatabase(AppContext.context);
        PeriodDatabase.PeriodRecord p = pdb.getPeriod(intervalStart);
        // j is the first day after the current cycle, used to look up the following cycle's
        // record.
        j.setTimeInMillis(p.cycleEnd);
        j.add(Calendar.DATE, 1);

        if (r.type == 7 || r.type == 8) // period, input period
        {
            PeriodDatabase.PeriodRecord nextPeriod = pdb.getPeriod(j);

            startDate.setTimeInMillis(nextPeriod.startDate);
        }
        else if (r.type == 9) // ovulation
        {
            period.setTimeInMillis(p.ovulationDate);

            if (period.compareTo(currentDate) <= 0)
                p = pdb.getPeriod(j);

            startDate.setTimeInMillis(p.ovulationDate);
        }
        else if (r.type == 10) // fertility
        {
            period.setTimeInMillis(p.fertileStart);

            // A time holding "?" is unset, so no fertility date can be derived; the caller treats
            // null as "schedule nothing".
            if (r.times.get(0).time.contains("?"))
                return null; // do not calculate the start date

            // Times are "HH:MM", e.g. "08:30" gives 8 and 30. They adjust only the comparison
            // copy, so startDate below takes the raw fertileStart.
            int hours = Integer.parseInt(r.times.get(0).time.split(":")[0]);
            int minutes = Integer.parseInt(r.times.get(0).time.split(":")[1]);

            period.set(Calendar.HOUR_OF_DAY, hours);
            period.set(Calendar.MINUTE, minutes);

            if (period.compareTo(currentDate) <= 0)
                p = pdb.getPeriod(j);

            startDate.setTimeInMillis(p.fertileStart);
        }
        // Applies to every branch; a daysBefore of 0 keeps the event day itself.
        startDate.add(Calendar.DATE, -r.daysBefore);

        return startDate;
    }

    public void scheduleAll(Context c)
    {

        PeriodDatabase periodDb = new PeriodDatabase(c);

        // Each reminder goes through scheduleReminder, which also cancels the alarms of inactive
        // ones.
        for (PeriodDatabase.Reminder r : periodDb.getReminders(true, true))
        {
            scheduleReminder(c, r);
        }
    }

    // the intent of one reminder time's alarm: cancelAlarm must build the same one that
    // scheduleReminder set, or it matches nothing
    public static Intent alarmIntent(Context c, int reminderTimeId)
    {
        // The time id goes into the action because Intent matching ignores extras; without it, all
        // reminder times would share one PendingIntent.
        return new Intent(c, Alarm.class).setAction("reminderTime_" + reminderTimeId);
    }

    public void cancelAlarm(Context c, int reminderTimeId)
    {
        // Same request code and intent as in scheduleReminder, so the cancel finds that alarm.
        PendingIntent sender = PendingIntent.getBroadcast(c, reminderTimeId, alarmIntent(c, reminderTimeId), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    // cancel the reminder alarm
    public void cancelReminder(Context c, PeriodDatabase.Reminder r)
    {
        // Guards lookups such as those in cancelReminderById and cancelReminderByType that may
        // find no reminder.
        if (r == null)
            return;

        for (PeriodDatabase.ReminderTime rt : r.times)
        {
            cancelAlarm(c, rt.reminderTimeId);
        }
    }

    // cancel the reminder by id
    public void cancelReminderById(Context c, int reminderId)
    {
        PeriodDatabase periodDb = new PeriodDatabase(c);
        PeriodDatabase.Reminder r = periodDb.getReminder(0, 0, reminderId);
        cancelReminder(c, r);
    }

    // schedule reminder
    public void scheduleReminder(Context c, PeriodDatabase.Reminder r)
    {
        // if not active, don't set an alarm and cancel the old one
        if (r.isActive == -1)
        {
            // Clears the alarm of every time of the inactive reminder, then stops before anything
            // is set.
            cancelReminder(c, r);
            return;
        }

        // for special reminders, calculate notification start date
        if (r.type == 7 || r.type == 8 || r.type == 9 || r.type == 10) // period, input period, ovulation, fertility
        {
            // The first calculation starts from the cycle containing today.
            Calendar intervalStart = Calendar.getInstance();
            Calendar startDate = calculateAlarmTime(r, intervalStart);

            // null comes only from the fertility branch when its time is unset.
            if (startDate == null)
                return; // do not calculate the start date

            if (r.times.get(0).time.contains("?"))
                return; // do not calculate the start date

            // Only the first time sets the firing moment for the check below, e.g. "21:05" gives
            // 21 and 5.
            int hours = Integer.parseInt(r.times.get(0).time.split(":")[0]);
            int minutes = Integer.parseInt(r.times.get(0).time.split(":")[1]);

            startDate.set(Calendar.HOUR_OF_DAY, hours);
            startDate.set(Calendar.MINUTE, minutes);
            startDate.set(Calendar.SECOND, 0);
            startDate.set(Calendar.MILLISECOND, 0);

            // If this cycle's moment has passed, recompute from the day after the current cycle's
            // end. The new date has no hour set yet; the loop below applies each time's hour and
            // minute.
            if (startDate.getTimeInMillis() < System.currentTimeMillis())
            {
                intervalStart.setTimeInMillis(new PeriodDatabase(AppContext.context).getPeriod(intervalStart).cycleEnd);
                intervalStart.add(Calendar.DATE, 1);

                startDate = calculateAlarmTime(r, intervalStart);
            }

            // With intervalType -1 the switch below yields 0, so cycle reminders are set as
            // one-time alarms and onReceive schedules the next one.
            r.startDate = startDate.getTimeInMillis();
            r.intervalType = -1;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(r.startDate);

        // A reminder past its end date returns here before any alarm is set or cancelled.
        if (r.endDate < System.currentTimeMillis())
            return;

        // calculate next interval
        int intervalType = 0;
        // Maps the stored interval type to a Calendar field; unknown values, including -1, leave
        // 0, which the loop treats as one-time. Adding 1 to WEEK_OF_MONTH moves the date one week.
        switch (r.intervalType)
        {
        case 1: // day
            intervalType = Calendar.DATE;
            break;
        case 2: // week
            intervalType = Calendar.WEEK_OF_MONTH;
            break;
        case 4: // month
            intervalType = Calendar.MONTH;
            break;
        default:
            break;
        }

        // Each time of the reminder gets its own alarm, keyed by its reminderTimeId.
        for (PeriodDatabase.ReminderTime rt : r.times)
        {
            // don't set alarm for a time that is not set
            if (rt.time.contains("?"))
                continue;

            // cancel the previous alarm
            cancelAlarm(c, rt.reminderTimeId);

            int hours = 0;
            int minutes = 0;

            hours = Integer.parseInt(rt.time.split(":")[0]);
            minutes = Integer.parseInt(rt.time.split(":")[1]);

            // Resetting from r.startDate for each time keeps one time's rolling forward from
            // carrying into the next.
            cal.setTimeInMillis(r.startDate);
            cal.set(Calendar.HOUR_OF_DAY, hours);
            cal.set(Calendar.MINUTE, minutes);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            // interval -1 marks a one-time reminder. An interval with no unit to step by (none or
            // every X days picked) is one-time too, as rolling it forward would never end.
            if (r.interval == -1 || intervalType == 0)
            {
                // The old alarm was already cancelled above, so a past one-time reminder ends up
                // with no alarm.
                if (cal.getTimeInMillis() < System.currentTimeMillis()) // if only one time reminder
                    continue; // and time has already passed, don't schedule
            }

            // Steps one unit at a time until the moment is in the future. Example: a daily 08:00
            // reminder started three days ago, now 10:00, needs four steps and lands on tomorrow
            // at 08:00.
            while (cal.getTimeInMillis() < System.currentTimeMillis())
            { // set time for the next refresh
                cal.add(intervalType, 1);
            }

            AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = alarmIntent(c, rt.reminderTimeId);
            // Stored as a string; onReceive parses it back to look up the reminder.
            alarmIntent.putExtra("reminderId", Integer.toString(r.reminderId));

            // The reminder time id as request code keeps the several times of one reminder apart.
            // FLAG_UPDATE_CURRENT replaces the extras of a PendingIntent left from an earlier save.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(c, rt.reminderTimeId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Only every-day and every-week reminders use setRepeating; monthly and other
            // reminders get a single alarm, and onReceive sets the next monthly one.
            if (r.interval == 1 && (r.intervalType == 2 || r.intervalType == 1)) // repeatable alarms
            {
                long interval = 0;

                if (r.intervalType == 1) // daily
                    interval = AlarmManager.INTERVAL_DAY;
                else if (r.intervalType == 2) // weekly
                    interval = 7 * AlarmManager.INTERVAL_DAY;

                // RTC_WAKEUP fires at wall-clock time and wakes the device.
                am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), interval, pendingIntent);
            }
            else
            // set a unique alarm
            am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }



    // cancel reminder by type
    public void cancelReminderByType(Context c, int reminderType)
    {
        PeriodDatabase periodDb = new PeriodDatabase(c);
        // Only the single reminder this lookup returns is cancelled.
        PeriodDatabase.Reminder r = periodDb.getReminder(0, reminderType, 0);
        cancelReminder(c, r);
    }

    // schedule reminder by id
    public void scheduleReminderById(Context c, int reminderId)
    {
        PeriodDatabase periodDb = new PeriodDatabase(c);
        PeriodDatabase.Reminder r = periodDb.getReminder(0, 0, reminderId);

        // The reminder is reloaded from the database, so scheduling uses its saved state.
        scheduleReminder(c, r);
    }

    @Override
    public void onReceive(Context c, Intent i)
    {
        PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PeriodMate:WakeLockTagName");
        // The 10 s timeout frees the lock even if a path misses its release; each return path also
        // releases it.
        wakeLock.acquire(10000);

        int reminderId = 0;

        // Without the extra the id stays 0 and the lookup decides what follows.
        if (i.getExtras().getString("reminderId") != null)
            reminderId = Integer.parseInt(i.getExtras().getString("reminderId"));

        PeriodDatabase periodDb = new PeriodDatabase(c);
        PeriodDatabase.Reminder r = periodDb.getReminder(0, 0, reminderId);

        // With no stored reminder there is nothing to show, so the lock is released and nothing is
        // notified.
        if (r == null)
        {
            String log = "";

            for (String key : i.getExtras().keySet())
            {
                log += key;
                log += "==>";
                log += i.getExtras().getString(key);
                log += "_-_-_-_-_-_";
            }

            wakeLock.release();
            return;
        }

        if (r.type == 7 || r.type == 8 || r.type == 9 || r.type == 10) // period, input period, ovulation, fertility
        {
            // Cycle reminders were set as one-time alarms, so each firing schedules the next from
            // the current cycle.
            scheduleReminderById(c, reminderId);

            if (r.type == 8) // don't notify if a current period is already recorded
            {
                Calendar currentDate = Calendar.getInstance();
                currentDate.setTimeInMillis(System.currentTimeMillis());

                int periodId = periodDb.getPeriod(currentDate).periodId;

                // A positive id means today already falls in a recorded period, so the
                // input-period prompt is skipped.
                if (periodId > 0)
                {
                    wakeLock.release();
                    return;
                }
            }
        }

        if (r.interval == 1) // repeat
        {
            int repeatType = r.intervalType;
            // A monthly reminder is set as a one-shot alarm, so each firing sets the next month's.
            if (repeatType == 4)
                scheduleReminderById(c, reminderId);
        }

        String notificationTitle = "";
        // Types outside 1 to 12 keep an empty title and this default icon.
        int notificationIcon = R.drawable.happy_small_icon;

        switch (r.type)
        {
        case 1:
            notificationTitle = AppContext.context.getString(R.string.medicine_time);
            notificationIcon = R.drawable.pill_small_icon;
            break;
        case 2:
            notificationTitle = AppContext.context.getString(R.string.its_pill_time);
            notificationIcon = R.drawable.contraceptive_pill_icon;
            break;
        case 3:
            notificationTitle = AppContext.context.getString(R.string.its_injection_time);
            notificationIcon = R.drawable.injection_icon;
            break;
        case 4:
            notificationTitle = AppContext.context.getString(R.string.its_v_ring_time);
            notificationIcon = R.drawable.v_ring_icon;
            break;
        case 5:
            notificationTitle = AppContext.context.getString(R.string.its_iud_time);
            notificationIcon = R.drawable.iud_icon;
            break;
        case 6:
            notificationTitle = AppContext.context.getString(R.string.its_patch_time);
            notificationIcon = R.drawable.patch_icon;
            break;
        case 7:
            notificationTitle = AppContext.context.getString(R.string.period_is_starting);
            notificationIcon = R.drawable.period_reminder_icon;
            break;
        case 8:
            notificationTitle = AppContext.context.getString(R.string.input_your_period);
            notificationIcon = R.drawable.period_input_reminder;
            break;
        case 9:
            notificationTitle = AppContext.context.getString(R.string.day_of_ovulation);
            notificationIcon = R.drawable.ovulation_reminder_icon;
            break;
        case 10:
            notificationTitle = AppContext.context.getString(R.string.fertile_days_are_comming);
            notificationIcon = R.drawable.fertility_reminder_icon;
            break;
        case 11:
            notificationTitle = AppContext.context.getString(R.string.time_of_breast_self_exam);
            notificationIcon = R.drawable.breast_cancer_icon;
            break;
        case 12:
            notificationTitle = AppContext.context.getString(R.string.time_of_custome_reminder);
            notificationIcon = R.drawable.user_icon;
            break;
        default:
            break;
        }

        // The reminder id doubles as notification id and request code for the notification's tap
        // intent.
        showNotification(c, notificationIcon, notificationTitle, r.notificationText, reminderId);

        wakeLock.release();
    }
}
