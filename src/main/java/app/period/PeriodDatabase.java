/*
 * Stores a tracker's data in one SQLite database through SQLiteOpenHelper. The data covers
 * periods, daily tests, moods, symptoms, intercourse, notes, weight, temperature, medicines,
 * reminders with their times, and a password row. Most methods build a SQL string with the values
 * concatenated in, run it, and copy cursor columns into small public record classes. Period
 * lookups do more: getPeriod returns a stored period, or a prediction from fillPeriod when the
 * date lies past that period's cycle. fillPeriodDetails then derives cycle end, ovulation and
 * fertile window from later starts, positive ovulation tests and earlier cycles.
 * addPeriod(ArrayList) calls getPeriod at the edges of a new range and merges touching or
 * overlapping stored periods into one row; all dates are epoch milliseconds.
 */
package app.period;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.periodmate.prefs.Analytics;
import views.CycleCalendar;

/**
 * Each public method opens its own database handle through the helper, so callers never pass one
 * in, except fillPeriod, which receives one. Every cursor is closed before return, except the one
 * queryOvulationDate hands back.
 */
public class PeriodDatabase extends SQLiteOpenHelper {
    /**
     * Only startDate and endDate map to columns of the Data table. periodId is 0 for a predicted
     * period. cycleEnd, ovulationDate, fertileStart and fertileEnd are computed by
     * fillPeriodDetails and are 0 when they do not apply.
     */
    public static class PeriodRecord {
        public int periodId;
        public long startDate;
        public long endDate;
        public long cycleEnd;
        public long ovulationDate;
        public long fertileStart;
        public long fertileEnd;
    }

    /**
     * ovulation is compared with 1 in queryOvulationDate, so a row with ovulation 1 inside a cycle
     * fixes that cycle's luteal length in fillPeriodDetails.
     */
    public static class TestRecord {
        public long date;
        public int ovulation;
        public int pregnancy;
    }

    /**
     * getMoodOn and getMoodBetween return every matching row, so one day may carry several moods.
     */
    public static class MoodRecord {
        public long date;
        public String mood;
        public int isStandard;
    }

    /**
     * Both symptom readers skip rows whose rate is 0 or below, so a zero rate reads back as no
     * entry for that symptom.
     */
    public static class SymptomRecord {
        public long date;
        public String symptom;
        public int rate;
        public int isStandard;
    }

    /**
     * getIntercourseOn returns only the first row stored for a day, while getIntercourseBetween
     * returns all of them.
     */
    public static class Intercourse {
        public long date;
        public int highDriveSex;
        public int haveSex;
        public int protectType;
        public int haveOrgasm;
    }

    public static class NoteRecord {
        public long date;
        public String note;
    }

    /**
     * Weight and height come back exactly as stored, next to their unit codes; nothing here
     * converts between units.
     */
    public static class BmiRecord {
        public long date;
        public float weight;
        public float height;
        public int weightUnit;
        public int heightUnit;
    }

    public static class TemperatureRecord {
        public long date;
        public float temperature;
        public int unit;
    }

    /**
     * medicineId is the row Id; Reminder.medicineId refers to it and getReminder can look a
     * reminder up by it.
     */
    public static class Medicine {
        public int medicineId;
        public String name;
        public long startDate;
        public long endDate;
        public String description;
        public int numberOfIntake;
        public int type;
    }

    /**
     * times stays null when getReminders runs with loadTimes false; getReminder always fills it,
     * possibly with an empty list.
     */
    public static class Reminder {
        public int reminderId;
        public int type;
        public String notificationText;
        public int frequency;
        public int frequencyTimes;
        public int snooz;
        public int snoozMinutes;
        public int snoozTimes;
        public int forever;
        public int interval;
        public int intervalType;
        public long startDate;
        public long endDate;
        public int medicineId;
        public int daysBefore;
        public int isActive;
        public ArrayList<ReminderTime> times;
    }

    /**
     * reminderTimeId is the ReminderTime row Id; replaceReminderTimes writes the new Id back after
     * each insert.
     */
    public static class ReminderTime {
        public int reminderTimeId;
        public String time;
    }

    /**
     * These names are spliced into the CREATE statements and into every query below, so changing
     * one changes all of them together. Period rows live in the table named Data.
     */
    public static String periodTable = "Data";
    public static String testTable = "Test";
    public static String moodTable = "Mood";
    public static String symptomTable = "Symptom";
    public static String intercourseTable = "Intercourse";
    public static String noteTable = "Note";
    public static String bmiTable = "Bmi";
    public static String temperatureTable = "Temperature";
    public static String medicineTable = "Medicine";
    public static String reminderTable = "Reminder";
    public static String reminderTimeTable = "ReminderTime";
    public static String passwordTable = "Password";

    /**
     * Every date column is an integer of epoch milliseconds, so range filters compare plain
     * numbers. Id autoincrements and is the key the delete, update and single-row lookups use.
     */
    public static String periodCreateSql = "CREATE TABLE " + periodTable + " (Id integer primary key autoincrement,PeriodStartDate integer,PeriodEndDate integer)";
    public static String testCreateSql = "CREATE TABLE " + testTable + " (Id integer primary key autoincrement,Date integer,Ovulation integer,Pregnancy integer)";
    public static String moodCreateSql = "CREATE TABLE " + moodTable + " (Id integer primary key autoincrement,Date integer,Mood Text,IsStandard integer)";
    public static String symptomCreateSql = "CREATE TABLE " + symptomTable + " (Id integer primary key autoincrement,Date integer,Symptom Text,Rate integer,IsStandard integer)";
    public static String intercourseCreateSql = "CREATE TABLE " + intercourseTable + " (Id integer primary key autoincrement,Date integer,HaveSex integer,ProtectType integer,HaveOrgasm integer,HighDriveSex integer)";
    public static String noteCreateSql = "CREATE TABLE " + noteTable + " (Id integer primary key autoincrement,Date integer,Note text)";
    public static String bmiCreateSql = "CREATE TABLE " + bmiTable + " (Id integer primary key autoincrement,Date integer,Weight real,Height real,WeightUnit integer,HeightUnit integer)";
    public static String temperatureCreateSql = "CREATE TABLE " + temperatureTable + " (Id integer primary key autoincrement,Date integer,Temperature real,Unit integer)";
    public static String medicineCreateSql = "CREATE TABLE " + medicineTable + " (Id integer primary key autoincrement,MedicineName text,NumberOfIntake integer,Description text,StartDate integer,EndDate integer,Type integer)";
    /**
     * These column names must match the getColumnIndex strings in getReminders and getReminder,
     * including Frequency_Times, Snooz_Min and Snooz_Times.
     */
    public static String reminderCreateSql = "CREATE TABLE " + reminderTable + " (Id integer primary key autoincrement,NotificationText text,Type integer,Frequency integer,Frequency_Times integer,Snooz integer,Snooz_Min integer,Snooz_Times integer,Forever integer,Interval integer,IntervalType integer,StartDate integer,EndDate integer,MedicineId integer,DaysBefore integer,IsActive integer)";
    /**
     * ReminderId holds a Reminder Id; deleteReminder and replaceReminderTimes delete by it so the
     * times stay in step with their reminder.
     */
    public static String reminderTimeCreateSql = "CREATE TABLE " + reminderTimeTable + " (Id integer primary key autoincrement,ReminderId integer,Time text)";
    public static String passwordCreateSql = "CREATE TABLE " + passwordTable + " (Id integer primary key autoincrement,Password Text,Email Text)";

    /**
     * Uses the file PC_Data.db at schema version 1. SQLiteOpenHelper opens the file lazily on the
     * first getReadableDatabase or getWritableDatabase call, and runs onCreate then if the file is
     * new.
     */
    public PeriodDatabase(Context context) {
        super(context, "PC_Data.db", null, 1);

    }

    /**
     * Runs once, when the database file is first created, and builds all twelve tables in this one
     * pass.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(periodCreateSql);
        db.execSQL(testCreateSql);
        db.execSQL(moodCreateSql);
        db.execSQL(symptomCreateSql);
        db.execSQL(intercourseCreateSql);
        db.execSQL(noteCreateSql);
        db.execSQL(bmiCreateSql);
        db.execSQL(temperatureCreateSql);
        db.execSQL(medicineCreateSql);
        db.execSQL(reminderCreateSql);
        db.execSQL(reminderTimeCreateSql);
        db.execSQL(passwordCreateSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deletes by Id. An Id that has no row deletes nothing, so addPeriod may call this twice for
     * the same period without harm.
     */
    public final void deletePeriod(int periodId) {
        SQLiteDatabase db = getWritableDatabase();
        String sqlDelete = "DELETE FROM " + periodTable + " WHERE Id = " + periodId;
        db.execSQL(sqlDelete);
    }

    /**
     * Inserts start and end exactly as given, with no merging; the list overload below is the one
     * that joins neighbouring periods.
     */
    public void addPeriod(PeriodRecord period) {
        SQLiteDatabase db = getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put("PeriodStartDate", period.startDate);
        values.put("PeriodEndDate", period.endDate);
        db.insert(periodTable, null, values);
    }

    /**
     * count(1) without GROUP BY yields a single row, so this returns the number of stored periods,
     * 0 when empty. -1 comes back only if that cursor has no row at all.
     */
    public long countPeriods() {
        SQLiteDatabase db = getReadableDatabase();
        String query = "Select count(1) from " + periodTable;

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            long count = cursor.getLong(0);
            cursor.close();
            return count;
        }
        cursor.close();
        return -1;
    }

    /**
     * Takes a run of day Calendars, first as start and last as end, so the list must be non-empty
     * and in order. Stored periods that overlap the run or touch it on either side are deleted,
     * and one covering row is inserted. Example: with 3 to 6 stored, a known 28-day average and
     * days 7 to 9 given, 6 plus one day equals 7, so start becomes 3, the old row goes and 3 to 9
     * is inserted.
     */
    public void addPeriod(ArrayList<Calendar> period) {
        // The clones keep the caller's Calendars from being moved by the setTimeInMillis calls
        // further down.
        Calendar periodStart = (Calendar) period.get(0).clone();
        Calendar periodEnd = (Calendar) period.get(period.size() - 1).clone();

        // nextPeriod is the day after the run; it finds a stored period that begins right after
        // it.
        Calendar nextPeriod = (Calendar) period.get(period.size() - 1).clone();
        nextPeriod.add(Calendar.DAY_OF_MONTH, 1);

        // getPeriod returns a prediction with periodId 0 when the latest stored cycle ends before
        // the day asked, so each periodId > 0 test below acts only on stored rows. previous and
        // next can be the same row.
        PeriodRecord previous = getPeriod(periodStart);
        PeriodRecord next = getPeriod(periodEnd);
        PeriodRecord tomorrowPeriod = getPeriod(nextPeriod);

        // Overlap at the front: the stored period that reaches into the new start is removed, and
        // its earlier start is taken over.
        if (previous.periodId > 0 && previous.endDate >= periodStart.getTimeInMillis()) {
            deletePeriod(previous.periodId);
            periodStart.setTimeInMillis(previous.startDate);
        }

        // Overlap at the back: a stored period ending on or after the new end is removed, and its
        // later end is kept.
        if (next.periodId > 0 && next.endDate >= periodEnd.getTimeInMillis()) {
            deletePeriod(next.periodId);
            periodEnd.setTimeInMillis(next.endDate);
        }

        // A stored period that starts inside the new range is swallowed by it; deleting an Id
        // already removed above does nothing.
        if (next.periodId > 0 && next.startDate > periodStart.getTimeInMillis())
            deletePeriod(next.periodId);

        // Adjacency at the front: previous ends exactly one calendar day before the new start.
        // compareTo needs an exact millisecond match, so both dates must carry the same time of
        // day.
        if (previous.periodId > 0) {
            Calendar previousDate = Calendar.getInstance();
            previousDate.setTimeInMillis(previous.endDate);
            previousDate.add(Calendar.DAY_OF_MONTH, 1);
            if (previousDate.compareTo(periodStart) == 0) {
                periodStart.setTimeInMillis(previous.startDate);
                deletePeriod(previous.periodId);
            }
        }
        // Adjacency at the back: a stored period starting exactly one day after the new end, again
        // compared by exact milliseconds, is folded in and its end taken.
        if (tomorrowPeriod.periodId > 0 && tomorrowPeriod.startDate == nextPeriod.getTimeInMillis()) {
            periodEnd.setTimeInMillis(tomorrowPeriod.endDate);
            deletePeriod(tomorrowPeriod.periodId);
        }
        long timeStartPeriod = periodStart.getTimeInMillis();
        long timeEndPeriod = periodEnd.getTimeInMillis();

        // One row now covers the whole merged span.
        SQLiteDatabase db = getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put("PeriodStartDate", timeStartPeriod);
        values.put("PeriodEndDate", timeEndPeriod);
        db.insert(periodTable, null, values);
    }

    /**
     * Averages the gaps between up to five of the most recent starts on or before date, using now
     * when date is null. That gives at most four gaps, summed and divided by count minus 1 with
     * integer division. Example: gaps of 28 and 27 give 55 / 2 = 27. With fewer than two starts,
     * the result is the setting read through Analytics, 0 when it is absent.
     */
    public final int averageCycleLength(Calendar date) {
        Calendar now;
        if (date == null)
            now = Calendar.getInstance();
        else
            now = date;
        long currentTimeMillis = now.getTimeInMillis();
        int averageCycle;

        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT * FROM " + periodTable + " WHERE PeriodStartDate <= " + currentTimeMillis +
                " ORDER BY PeriodStartDate DESC LIMIT 5";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 1) {
            int length = 0;
            Calendar from = null;
            Calendar to = null;

            // Rows arrive newest first. from holds the newer start of each pair, and the first row
            // only seeds it.
            while (cursor.moveToNext()) {
                long startDate = cursor.getLong(cursor.getColumnIndex("PeriodStartDate"));

                if (from == null) {
                    from = Calendar.getInstance();
                    to = Calendar.getInstance();
                    from.setTimeInMillis(startDate);
                } else {
                    // to takes just the year, month and day of the newer start and keeps the time
                    // of day it got from getInstance. The integer division below drops any
                    // part-day remainder.
                    to.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
                    from.setTimeInMillis(startDate);

                    int days = (int) ((to.getTimeInMillis() - from.getTimeInMillis()) / DateUtils.DAY_MILLIS);
                    length += days;
                }
            }

            // The branch needs at least two rows, so the divisor is at least 1.
            averageCycle = length / (cursor.getCount() - 1);
        } else
            averageCycle = Analytics.getInt(CycleSettings.cycleDataPref, CycleSettings.menstrualLengthKey, 0);//default cycle


        cursor.close();
        return averageCycle;
    }

    /**
     * Predicts the period that holds date by stepping from the latest stored start in whole
     * average cycles. It writes only periodId, which is set to 0 to mark a prediction, startDate
     * and endDate. db serves the first two queries; the later ones open their own handles.
     */
    public final void fillPeriod(PeriodRecord periodRecord, SQLiteDatabase db, Calendar date) {
        // Ascending order with LIMIT 1 picks the earliest start on or before date, but only
        // whether any such row exists is used.
        String periodPreviousSql = "SELECT PeriodStartDate FROM " + periodTable + " WHERE PeriodStartDate <= " + (date.getTimeInMillis()) +
                " ORDER BY PeriodStartDate LIMIT 1";

        Cursor cursor = db.rawQuery(periodPreviousSql, null);
        if (cursor.getCount() == 0) {  // no period recorded on or before this date
            periodRecord.endDate = 0;
            periodRecord.startDate = 0;
            cursor.close();
            return;
        }
        cursor.close();


        // Latest stored start overall, which may lie after date; the stepping starts from it. The
        // check above guarantees a row, so moveToFirst succeeds.
        String periodNextSql = "SELECT * FROM " + periodTable + " ORDER BY PeriodStartDate DESC LIMIT 1";
        Cursor lastCursor = db.rawQuery(periodNextSql, null);
        lastCursor.moveToFirst();
        long lastStart = lastCursor.getLong(lastCursor.getColumnIndex("PeriodStartDate"));


        //period length calculation
        int periodLength = 0;
        int averageCycle = averageCycleLength(date);

        // The period length is the average inclusive length, end minus start plus one, of the four
        // newest stored periods. Example: lengths of 4, 5, 5 and 6 sum to 20, so the length is 5.
        String lastFour = "SELECT * FROM " + periodTable + " ORDER BY PeriodStartDate DESC LIMIT 4";
        cursor = getWritableDatabase().rawQuery(lastFour, null);
        if (cursor.getCount() > 0) {
            Calendar periodStart = Calendar.getInstance();
            Calendar periodEnd = Calendar.getInstance();

            while (cursor.moveToNext()) {
                long startDate = cursor.getLong(cursor.getColumnIndex("PeriodStartDate"));
                long endDate = cursor.getLong(cursor.getColumnIndex("PeriodEndDate"));
                periodStart.setTimeInMillis(startDate);
                periodEnd.setTimeInMillis(endDate);

                int days = (int) ((periodEnd.getTimeInMillis() - periodStart.getTimeInMillis()) / DateUtils.DAY_MILLIS);
                periodLength += (days + 1); //inclusive
            }
            periodLength /= cursor.getCount();
        } else {
            periodLength = CycleSettings.getPeriodLength();
        }
        cursor.close();

        //calculate start date for this period by adding or subtracting the average cycle
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(lastStart);
        // Steps backward when the latest start lies after date, forward otherwise.
        int increment = start.compareTo(date) > 0 ? -1 : 1;
        Calendar currentMenstruation = Calendar.getInstance();
        // Copies only the calendar day of lastStart; date and this copy both go through
        // CycleCalendar.startOfDay before they are compared.
        currentMenstruation.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        CycleCalendar.startOfDay(date);
        CycleCalendar.startOfDay(currentMenstruation);
        // && binds tighter than ||, so this reads as (stepping back while still after date) or
        // (stepping forward while on or before date). Each pass moves one whole average cycle; with
        // no cycle length known (0) there is nothing to step by, so the latest stored start stays.
        while (averageCycle > 0 && (increment == -1 && currentMenstruation.compareTo(date) > 0 || (increment == 1 && currentMenstruation.compareTo(date) <= 0)))
            currentMenstruation.add(Calendar.DAY_OF_MONTH, increment * averageCycle);
        CycleCalendar.startOfDay(date);
        CycleCalendar.startOfDay(currentMenstruation);

        // Forward stepping stops one cycle past date, so one cycle is taken back. Example: latest
        // start Jan 1, average 28, date Feb 10: the loop reaches Jan 29, then Feb 26, which is
        // past date, so the start lands on Jan 29.
        if (increment == 1 && currentMenstruation.compareTo(date) > 0)
            currentMenstruation.add(Calendar.DAY_OF_MONTH, averageCycle * (-1));

        periodRecord.periodId = 0;
        periodRecord.startDate = currentMenstruation.getTime().getTime();
        // The end is the start plus periodLength minus 1 days; a length of 5 from Jan 29 ends on
        // Feb 2.
        currentMenstruation.add(Calendar.DAY_OF_MONTH, periodLength - 1);
        periodRecord.endDate = currentMenstruation.getTime().getTime();

        lastCursor.close();
    }

    /**
     * Returns the stored period with the latest start on or before date while date is still inside
     * its cycle, otherwise a prediction from fillPeriod. The derived fields are filled either way.
     * A date before every stored period gives an all-zero record, because fillPeriod then finds no
     * earlier start and fillPeriodDetails zeroes everything.
     */
    public PeriodRecord getPeriod(Calendar date) {
        PeriodRecord periodRecord = new PeriodRecord();
        SQLiteDatabase db = getReadableDatabase();
        long timeInMillis = date.getTimeInMillis();
        String sql = "SELECT * FROM " + periodTable + " WHERE PeriodStartDate<=" + timeInMillis
                + " ORDER BY PeriodStartDate DESC LIMIT 1";

        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            periodRecord.periodId = cursor.getInt(cursor.getColumnIndex("Id"));
            periodRecord.startDate = cursor.getLong(cursor.getColumnIndex("PeriodStartDate"));
            periodRecord.endDate = cursor.getLong(cursor.getColumnIndex("PeriodEndDate"));

            // cycleEnd must be filled before the comparison below can run.
            fillPeriodDetails(periodRecord);

            // the stored period's cycle ends before the date, so predict the period instead
            if (periodRecord.cycleEnd < timeInMillis) {
                fillPeriod(periodRecord, db, date);
                fillPeriodDetails(periodRecord);
            }
        } else {
            fillPeriod(periodRecord, db, date);
            fillPeriodDetails(periodRecord);
        }
        cursor.close();
        return periodRecord;
    }

    /**
     * Computes cycleEnd from the next stored start, or from the average cycle. The luteal length
     * comes from a positive test in this cycle, else from the average over up to four earlier
     * cycles, else 14. Ovulation is placed luteal minus 1 days before cycleEnd and is set to 0 if
     * it does not fall after the period's end.
     */
    public final void fillPeriodDetails(PeriodRecord periodRecord) {
        // startDate 0 is what fillPeriod leaves when nothing is stored on or before the date;
        // every derived field is zeroed to match.
        if (periodRecord.startDate == 0) {
            periodRecord.periodId = 0;
            periodRecord.endDate = 0;
            periodRecord.cycleEnd = 0;
            periodRecord.ovulationDate = 0;
            periodRecord.fertileStart = 0;
            periodRecord.fertileEnd = 0;
            return;
        }

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar cycleEndDate = Calendar.getInstance();
        Calendar ovulationDate = Calendar.getInstance();
        startDate.setTimeInMillis(periodRecord.startDate);
        endDate.setTimeInMillis(periodRecord.endDate);

        SQLiteDatabase db = getReadableDatabase();
        // Finds the first stored period starting after this period's end.
        String sql = "SELECT * FROM " + periodTable +
                " WHERE PeriodStartDate > " + periodRecord.endDate +
                " ORDER BY PeriodStartDate LIMIT 1";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // cycleEnd holds the last day of this cycle, one day before the following
            // stored start, not the following start itself.
            periodRecord.cycleEnd = cursor.getLong(cursor.getColumnIndex("PeriodStartDate")) - DateUtils.DAY_MILLIS;
        } else {
            // With no later period, the cycle runs averageCycle days counting its start, so it
            // ends averageCycle minus 1 days later. With an average of 0, cycleEnd falls one day
            // before the start.
            cycleEndDate.setTimeInMillis(periodRecord.startDate);
            int averageCycle = averageCycleLength(startDate);
            cycleEndDate.add(Calendar.DATE, averageCycle - 1);
            periodRecord.cycleEnd = cycleEndDate.getTimeInMillis();
        }
        cursor.close();

        // ovulationDate starts at cycleEnd and is moved back by the luteal length further down.
        ovulationDate.setTimeInMillis(periodRecord.cycleEnd);

        int luteal = 0;
        long ovulation;
        // A positive test inside this cycle sets the luteal length directly, as the days from that
        // test to cycleEnd plus one. The query sorts by Date descending, so the latest such test
        // wins.
        Cursor ovulationCursor = queryOvulationDate(periodRecord.startDate, periodRecord.cycleEnd);
        if (ovulationCursor.getCount() > 0) {
            ovulationCursor.moveToFirst();
            ovulation = ovulationCursor.getLong(ovulationCursor.getColumnIndex("Date"));
            luteal = (int) TimeUnit.MILLISECONDS.toDays(periodRecord.cycleEnd - ovulation) + 1;
        } else {

            // With no test, the luteal length is averaged over up to four periods that start
            // before this one, newest first.
            db = getWritableDatabase();
            sql = "SELECT * FROM " + periodTable +
                    " WHERE PeriodStartDate < " + periodRecord.startDate +
                    " ORDER BY PeriodStartDate DESC LIMIT 4";
            cursor = db.rawQuery(sql, null);

            if (cursor.getCount() > 0) {
                ArrayList<PeriodRecord> history = new ArrayList<>();
                while (cursor.moveToNext()) {
                    PeriodRecord record = new PeriodRecord();
                    record.periodId = cursor.getInt(cursor.getColumnIndex("Id"));
                    record.startDate = cursor.getLong(cursor.getColumnIndex("PeriodStartDate"));
                    record.endDate = cursor.getLong(cursor.getColumnIndex("PeriodEndDate"));
                    history.add(record);
                }

                int total = 0;
                for (int i = 0; i < history.size(); i++) {
                    PeriodRecord record = history.get(i);

                    // The list runs newest first, so each older record's cycle ends one
                    // DateUtils.DAY_MILLIS before the start of the record just ahead of it.
                    if (i > 0) {
                        PeriodRecord previous = history.get(i - 1);
                        record.cycleEnd = previous.startDate - DateUtils.DAY_MILLIS;
                    } else {
                        // The newest earlier record ends its cycle one step before the next stored
                        // start after it; when this period is stored, that start is this period's
                        // own.
                        sql = "SELECT * FROM " + periodTable +
                                " WHERE PeriodStartDate > " + record.startDate +
                                " ORDER BY PeriodStartDate LIMIT 1";
                        Cursor nextCursor = db.rawQuery(sql, null);
                        if (nextCursor.getCount() > 0) {
                            nextCursor.moveToFirst();
                            record.cycleEnd = nextCursor.getLong(nextCursor.getColumnIndex("PeriodStartDate")) - DateUtils.DAY_MILLIS;
                        } else {
                            // If nothing follows that record, its length comes from the average
                            // cycle as of the current period's start.
                            Calendar periodDate = Calendar.getInstance();
                            periodDate.setTimeInMillis(startDate.getTimeInMillis());
                            int averageCycle = averageCycleLength(periodDate);
                            record.cycleEnd = record.startDate + ((averageCycle - 1) * DateUtils.DAY_MILLIS);
                        }
                        nextCursor.close();
                    }

                    Cursor recordOvulationCursor = queryOvulationDate(record.startDate, record.cycleEnd);
                    if (recordOvulationCursor.getCount() > 0) {
                        recordOvulationCursor.moveToFirst();
                        ovulation = recordOvulationCursor.getLong(recordOvulationCursor.getColumnIndex("Date"));
                    } else {
                        // Without a test in that cycle, ovulation is taken as 13
                        // DateUtils.DAY_MILLIS before its cycleEnd.
                        ovulation = record.cycleEnd - (13 * DateUtils.DAY_MILLIS);
                    }
                    record.ovulationDate = ovulation;
                    recordOvulationCursor.close();

                    // toDays truncates, and the +1 counts cycleEnd itself; the total is later
                    // divided by the number of records with integer division.
                    total += (TimeUnit.MILLISECONDS.toDays(record.cycleEnd - record.ovulationDate)) + 1;
                }
                luteal = total / history.size();
            } else
                luteal = 14; // default when there is no earlier period



            cursor.close();
        }
        ovulationCursor.close();

        // The luteal count includes cycleEnd, so one is subtracted before stepping back. A luteal
        // length of 14 puts ovulation 13 calendar days before cycleEnd, for example on day 15 of a
        // cycle ending on day 28.
        luteal--;
        ovulationDate.add(Calendar.DATE, -luteal);

        periodRecord.ovulationDate = ovulationDate.getTimeInMillis();
        // An estimate on or before the period's last day is dropped. With ovulationDate 0, the
        // fertile fields are not assigned by this call.
        if (endDate.compareTo(ovulationDate) >= 0)
            periodRecord.ovulationDate = 0;
        if (periodRecord.ovulationDate > 0) {

            // The gap is the whole days strictly between period end and ovulation. The window
            // opens at most 5 days before ovulation, fewer when the gap is smaller, and closes one
            // DateUtils.DAY_MILLIS after ovulation. Example: end on day 5 and ovulation on day 15
            // give 10 minus 1, so 9, and the window runs from day 10 to day 16.
            luteal = (int) TimeUnit.MILLISECONDS.toDays(periodRecord.ovulationDate - periodRecord.endDate);
            luteal--;

            if (luteal > 4)
                periodRecord.fertileStart = periodRecord.ovulationDate - (5 * DateUtils.DAY_MILLIS);
            else
                periodRecord.fertileStart = periodRecord.ovulationDate - (luteal * DateUtils.DAY_MILLIS);
            periodRecord.fertileEnd = periodRecord.ovulationDate + DateUtils.DAY_MILLIS;
        }


    }

    /**
     * Returns an open cursor with at most one row: the latest Ovulation = 1 test with Date inside
     * the inclusive bounds. The caller must close it.
     */
    public final Cursor queryOvulationDate(long startDate, long endDate) {
        SQLiteDatabase db = getWritableDatabase();
        String ovulationSql = "SELECT Date FROM " + testTable + " WHERE Ovulation = " + 1
                + " AND Date >= " + startDate + " AND Date <= " + endDate + " ORDER BY Date DESC LIMIT 1";
        return db.rawQuery(ovulationSql, null);
    }

    /**
     * Date must equal the stored milliseconds exactly; rows with Rate 0 or below are left out.
     */
    public ArrayList<SymptomRecord> getSymptomsOn(long date) {
        ArrayList<SymptomRecord> records = new ArrayList<>();
        String sql = "SELECT * FROM " + symptomTable + " WHERE Rate > 0 AND Date = " + date;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            SymptomRecord record = new SymptomRecord();
            record.isStandard = cursor.getInt(cursor.getColumnIndex("IsStandard"));
            record.date = cursor.getLong(cursor.getColumnIndex("Date"));
            record.symptom = cursor.getString(cursor.getColumnIndex("Symptom"));
            record.rate = cursor.getInt(cursor.getColumnIndex("Rate"));
            records.add(record);
        }
        cursor.close();
        return records;
    }

    /**
     * Inclusive range, oldest first; several symptoms on one day each become their own record.
     */
    public ArrayList<SymptomRecord> getSymptomsBetween(long startDate, long endDate) {
        ArrayList<SymptomRecord> records = new ArrayList<>();
        String query = "SELECT * FROM " + symptomTable +
                " WHERE Rate > 0 AND Date >= " + startDate + " AND Date <= " + endDate +
                " ORDER BY Date";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {
            SymptomRecord record = new SymptomRecord();
            record.isStandard = cursor.getInt(cursor.getColumnIndex("IsStandard"));
            record.date = cursor.getLong(cursor.getColumnIndex("Date"));
            record.symptom = cursor.getString(cursor.getColumnIndex("Symptom"));
            record.rate = cursor.getInt(cursor.getColumnIndex("Rate"));
            records.add(record);
        }
        cursor.close();
        return records;
    }

    /**
     * Matches the exact millisecond and returns null when no test exists; only the first row is
     * read if several share the date.
     */
    public TestRecord getTestOn(long date) {
        String sql = "SELECT * FROM " + testTable + " WHERE Date = " + date;

        TestRecord testRecord = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            testRecord = new TestRecord();
            testRecord.date = cursor.getLong(cursor.getColumnIndex("Date"));
            testRecord.ovulation = cursor.getInt(cursor.getColumnIndex("Ovulation"));
            testRecord.pregnancy = cursor.getInt(cursor.getColumnIndex("Pregnancy"));
        }
        cursor.close();
        return testRecord;
    }

    /**
     * Inclusive range, ordered by Date ascending.
     */
    public ArrayList<TestRecord> getTestsBetween(long startDate, long endDate) {
        ArrayList<TestRecord> records = new ArrayList<>();
        String query = "SELECT * FROM " + testTable +
                " WHERE Date >= " + startDate + " AND Date <= " + endDate +
                " ORDER BY Date ";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            TestRecord record = new TestRecord();
            record.date = cursor.getLong(cursor.getColumnIndex("Date"));
            record.ovulation = cursor.getInt(cursor.getColumnIndex("Ovulation"));
            record.pregnancy = cursor.getInt(cursor.getColumnIndex("Pregnancy"));
            records.add(record);
        }
        cursor.close();
        return records;
    }

    /**
     * Returns every mood row for that exact millisecond; an empty list means none was logged.
     */
    public ArrayList<MoodRecord> getMoodOn(long date) {
        ArrayList<MoodRecord> records = new ArrayList<>();
        String query = "SELECT * FROM " + moodTable +
                " WHERE Date = " + date;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            MoodRecord record = new MoodRecord();
            record.isStandard = cursor.getInt(cursor.getColumnIndex("IsStandard"));
            record.date = cursor.getLong(cursor.getColumnIndex("Date"));
            record.mood = cursor.getString(cursor.getColumnIndex("Mood"));
            records.add(record);
        }
        cursor.close();

        return records;
    }

    public ArrayList<MoodRecord> getMoodBetween(long startDate, long endDate) {
        ArrayList<MoodRecord> records = new ArrayList<>();
        String query = "SELECT * FROM " + moodTable +
                " WHERE Date >= " + startDate + " AND Date <= " + endDate +
                " ORDER BY Date";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            MoodRecord record = new MoodRecord();
            record.isStandard = cursor.getInt(cursor.getColumnIndex("IsStandard"));
            record.date = cursor.getLong(cursor.getColumnIndex("Date"));
            record.mood = cursor.getString(cursor.getColumnIndex("Mood"));
            records.add(record);
        }
        cursor.close();

        return records;
    }

    /**
     * Returns null when nothing is logged for that exact date.
     */
    public Intercourse getIntercourseOn(long date) {
        String sql = "SELECT * FROM " + intercourseTable + " WHERE Date = " + date;

        Intercourse record = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            record = new Intercourse();
            record.date = cursor.getLong(cursor.getColumnIndex("Date"));
            record.highDriveSex = cursor.getInt(cursor.getColumnIndex("HighDriveSex"));
            record.haveSex = cursor.getInt(cursor.getColumnIndex("HaveSex"));
            record.protectType = cursor.getInt(cursor.getColumnIndex("ProtectType"));
            record.haveOrgasm = cursor.getInt(cursor.getColumnIndex("HaveOrgasm"));
        }
        cursor.close();
        return record;
    }

    public ArrayList<Intercourse> getIntercourseBetween(long startDate, long endDate) {
        ArrayList<Intercourse> records = new ArrayList<>();
        String query = "SELECT * FROM " + intercourseTable +
                " WHERE Date >= " + startDate + " AND Date <= " + endDate +
                " ORDER BY Date";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            Intercourse record = new Intercourse();
            record.date = cursor.getLong(cursor.getColumnIndex("Date"));
            record.highDriveSex = cursor.getInt(cursor.getColumnIndex("HighDriveSex"));
            record.haveSex = cursor.getInt(cursor.getColumnIndex("HaveSex"));
            record.protectType = cursor.getInt(cursor.getColumnIndex("ProtectType"));
            record.haveOrgasm = cursor.getInt(cursor.getColumnIndex("HaveOrgasm"));
            records.add(record);
        }
        cursor.close();

        return records;
    }

    /**
     * Returns null when there is no note for that exact date; only the first matching row is read.
     */
    public NoteRecord getNoteOn(long date) {
        String sql = "SELECT * FROM " + noteTable + " WHERE Date = " + date;

        NoteRecord record = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            record = new NoteRecord();
            record.date = cursor.getLong(cursor.getColumnIndex("Date"));
            record.note = cursor.getString(cursor.getColumnIndex("Note"));
        }
        cursor.close();
        return record;
    }

    public ArrayList<NoteRecord> getNotesBetween(long startDate, long endDate) {
        ArrayList<NoteRecord> records = new ArrayList<>();
        String query = "SELECT * FROM " + noteTable +
                " WHERE Date >= " + startDate + " AND Date <= " + endDate +
                " ORDER BY Date ";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            NoteRecord record = new NoteRecord();
            record.date = cursor.getLong(cursor.getColumnIndex("Date"));
            record.note = cursor.getString(cursor.getColumnIndex("Note"));
            records.add(record);
        }
        cursor.close();

        return records;
    }

    /**
     * order is appended unchanged after ORDER BY Date, so it must be ASC, DESC or empty; empty
     * gives SQLite's ascending default.
     */
    public ArrayList<BmiRecord> getBmiBetween(long startDate, long endDate, String order) {
        ArrayList<BmiRecord> records = new ArrayList<>();
        String query = "SELECT * FROM " + bmiTable +
                " WHERE Date >= " + startDate + " AND Date <= " + endDate +
                " ORDER BY Date " + order;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            BmiRecord record = new BmiRecord();
            record.date = cursor.getLong(cursor.getColumnIndex("Date"));
            record.weight = cursor.getFloat(cursor.getColumnIndex("Weight"));
            record.height = cursor.getFloat(cursor.getColumnIndex("Height"));
            record.heightUnit = cursor.getInt(cursor.getColumnIndex("HeightUnit"));
            record.weightUnit = cursor.getInt(cursor.getColumnIndex("WeightUnit"));
            records.add(record);
        }
        cursor.close();

        return records;
    }

    /**
     * Returns the latest entry on or before date, so a day with no entry reuses the last earlier
     * one. It returns null only when no entry precedes date.
     */
    public BmiRecord getBmi(long date) {
        String sql = "SELECT * FROM " + bmiTable + " WHERE Date <= " + date +
                " ORDER BY Date DESC LIMIT 1";
        BmiRecord record = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            record = new BmiRecord();
            record.date = cursor.getLong(cursor.getColumnIndex("Date"));
            record.weight = cursor.getFloat(cursor.getColumnIndex("Weight"));
            record.height = cursor.getFloat(cursor.getColumnIndex("Height"));
            record.heightUnit = cursor.getInt(cursor.getColumnIndex("HeightUnit"));
            record.weightUnit = cursor.getInt(cursor.getColumnIndex("WeightUnit"));
        }
        cursor.close();
        return record;
    }

    /**
     * Like getBmi, this returns the latest reading on or before date rather than one only from
     * that day, and null if none precedes it.
     */
    public TemperatureRecord getTemperatureOn(long date) {
        String sql = "SELECT * FROM " + temperatureTable + " WHERE Date <= " + date +
                " ORDER BY Date DESC LIMIT 1";
        TemperatureRecord record = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            record = new TemperatureRecord();
            record.date = cursor.getLong(cursor.getColumnIndex("Date"));
            record.temperature = cursor.getFloat(cursor.getColumnIndex("Temperature"));
            record.unit = cursor.getInt(cursor.getColumnIndex("Unit"));
        }
        cursor.close();
        return record;
    }

    /**
     * order follows the same rule as in getBmiBetween: ASC, DESC or empty.
     */
    public ArrayList<TemperatureRecord> getTemperatureBetween(long startDate, long endDate, String order) {
        ArrayList<TemperatureRecord> records = new ArrayList<>();
        String query = "SELECT * FROM " + temperatureTable +
                " WHERE Date >= " + startDate + " AND Date<= " + endDate +
                " ORDER BY Date " + order;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            TemperatureRecord record = new TemperatureRecord();
            record.date = cursor.getLong(cursor.getColumnIndex("Date"));
            record.temperature = cursor.getFloat(cursor.getColumnIndex("Temperature"));
            record.unit = cursor.getInt(cursor.getColumnIndex("Unit"));
            records.add(record);
        }
        cursor.close();
        return records;
    }

    /**
     * Returns every medicine row; the capacity of 4 only sizes the list at the start.
     */
    public ArrayList<Medicine> getMedicines() {
        ArrayList<Medicine> records = new ArrayList<>(4);
        String query = "SELECT * FROM " + medicineTable;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            Medicine item = new Medicine();
            item.medicineId = cursor.getInt(cursor.getColumnIndex("Id"));
            item.startDate = cursor.getLong(cursor.getColumnIndex("StartDate"));
            item.endDate = cursor.getLong(cursor.getColumnIndex("EndDate"));
            item.name = cursor.getString(cursor.getColumnIndex("MedicineName"));
            item.description = cursor.getString(cursor.getColumnIndex("Description"));
            item.numberOfIntake = cursor.getInt(cursor.getColumnIndex("NumberOfIntake"));
            item.type = cursor.getInt(cursor.getColumnIndex("Type"));
            records.add(item);
        }
        cursor.close();

        return records;
    }

    /**
     * Returns null when no row has that Id.
     */
    public Medicine getMedicine(int medicineId) {
        String query = "SELECT * FROM " + medicineTable + " WHERE Id = " + medicineId;
        Medicine item = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            item = new Medicine();
            item.medicineId = cursor.getInt(cursor.getColumnIndex("Id"));
            item.startDate = cursor.getLong(cursor.getColumnIndex("StartDate"));
            item.endDate = cursor.getLong(cursor.getColumnIndex("EndDate"));
            item.name = cursor.getString(cursor.getColumnIndex("MedicineName"));
            item.description = cursor.getString(cursor.getColumnIndex("Description"));
            item.numberOfIntake = cursor.getInt(cursor.getColumnIndex("NumberOfIntake"));
            item.type = cursor.getInt(cursor.getColumnIndex("Type"));
        }
        cursor.close();

        return item;
    }

    /**
     * Reads all reminders, or only those with IsActive = 1. With loadTimes set, each reminder runs
     * a second query for its ReminderTime rows.
     */
    public ArrayList<Reminder> getReminders(boolean loadTimes, boolean activeOnly) {
        ArrayList<Reminder> reminders = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String query = "SELECT * FROM " + reminderTable;
        if (activeOnly)
            query += " WHERE IsActive = 1";

        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            Reminder reminder = new Reminder();
            reminder.reminderId = cursor.getInt(cursor.getColumnIndex("Id"));
            reminder.type = cursor.getInt(cursor.getColumnIndex("Type"));
            reminder.notificationText = cursor.getString(cursor.getColumnIndex("NotificationText"));
            reminder.frequency = cursor.getInt(cursor.getColumnIndex("Frequency"));
            reminder.frequencyTimes = cursor.getInt(cursor.getColumnIndex("Frequency_Times"));
            reminder.snooz = cursor.getInt(cursor.getColumnIndex("Snooz"));
            reminder.snoozMinutes = cursor.getInt(cursor.getColumnIndex("Snooz_Min"));
            reminder.snoozTimes = cursor.getInt(cursor.getColumnIndex("Snooz_Times"));
            reminder.forever = cursor.getInt(cursor.getColumnIndex("Forever"));
            reminder.interval = cursor.getInt(cursor.getColumnIndex("Interval"));
            reminder.intervalType = cursor.getInt(cursor.getColumnIndex("IntervalType"));
            reminder.startDate = cursor.getLong(cursor.getColumnIndex("StartDate"));
            reminder.endDate = cursor.getLong(cursor.getColumnIndex("EndDate"));
            reminder.medicineId = cursor.getInt(cursor.getColumnIndex("MedicineId"));
            reminder.isActive = cursor.getInt(cursor.getColumnIndex("IsActive"));
            reminder.daysBefore = cursor.getInt(cursor.getColumnIndex("DaysBefore"));

            if (loadTimes) {
                reminder.times = new ArrayList<>();
                // query is reused for the per-reminder lookup; the outer cursor was already built
                // from its earlier value, so this does not affect it.
                query = "SELECT * FROM " + reminderTimeTable + " WHERE ReminderId = " + reminder.reminderId;
                Cursor timeCursors = db.rawQuery(query, null);

                while (timeCursors.moveToNext()) {
                    ReminderTime time = new ReminderTime();
                    time.reminderTimeId = timeCursors.getInt(timeCursors.getColumnIndex("Id"));
                    time.time = timeCursors.getString(timeCursors.getColumnIndex("Time"));
                    reminder.times.add(time);
                }

                timeCursors.close();
            }

            reminders.add(reminder);
        }

        cursor.close();
        return reminders;
    }


    /**
     * Deletes the reminder first, then its times, as two separate statements.
     */
    public void deleteReminder(int reminderId) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "DELETE FROM " + reminderTable + " WHERE Id = " + reminderId;
        db.execSQL(sql);

        sql = "DELETE FROM " + reminderTimeTable + " WHERE ReminderId = " + reminderId;
        db.execSQL(sql);
    }

    /**
     * Deletes all old times, then inserts each item and writes its new row Id back into it;
     * SQLiteDatabase.insert returns -1 on failure, and that value is stored as is. The single
     * ContentValues is reused, and both keys are overwritten on each pass.
     */
    public void replaceReminderTimes(int reminderId, ArrayList<ReminderTime> times) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "DELETE FROM " + reminderTimeTable + " WHERE ReminderId = " + reminderId;
        db.execSQL(sql);

        final ContentValues values = new ContentValues();
        for (ReminderTime item : times) {
            values.put("Time", item.time);
            values.put("ReminderId", reminderId);
            long insertedId = db.insert(reminderTimeTable, null, values);
            item.reminderTimeId = (int) insertedId;
        }
    }

    /**
     * Picks one lookup key in order: medicineId when positive, else type when positive and neither
     * 1 nor 12, else reminderId. It returns null when no key applies or no row matches, and reads
     * only the first matching row. Example: medicineId 0, type 12 and reminderId 7 fall through to
     * Id = 7.
     */
    public Reminder getReminder(int medicineId, int type, int reminderId) {
        SQLiteDatabase db = getReadableDatabase();

        String query = "SELECT * FROM " + reminderTable + " WHERE ";
        if (medicineId > 0)
            query += " MedicineId = " + medicineId;
        else if (type > 0 && type != 1 && type != 12)
            query += " Type = " + type;
        else if (reminderId > 0)
            query += " Id = " + reminderId;
        else return null;

        Cursor cursor = db.rawQuery(query, null);
        Reminder reminder = null;
        if (cursor.moveToNext()) {
            reminder = new Reminder();
            reminder.reminderId = cursor.getInt(cursor.getColumnIndex("Id"));
            reminder.type = cursor.getInt(cursor.getColumnIndex("Type"));
            reminder.notificationText = cursor.getString(cursor.getColumnIndex("NotificationText"));
            reminder.frequency = cursor.getInt(cursor.getColumnIndex("Frequency"));
            reminder.frequencyTimes = cursor.getInt(cursor.getColumnIndex("Frequency_Times"));
            reminder.snooz = cursor.getInt(cursor.getColumnIndex("Snooz"));
            reminder.snoozMinutes = cursor.getInt(cursor.getColumnIndex("Snooz_Min"));
            reminder.snoozTimes = cursor.getInt(cursor.getColumnIndex("Snooz_Times"));
            reminder.forever = cursor.getInt(cursor.getColumnIndex("Forever"));
            reminder.interval = cursor.getInt(cursor.getColumnIndex("Interval"));
            reminder.intervalType = cursor.getInt(cursor.getColumnIndex("IntervalType"));
            reminder.startDate = cursor.getLong(cursor.getColumnIndex("StartDate"));
            reminder.endDate = cursor.getLong(cursor.getColumnIndex("EndDate"));
            reminder.medicineId = cursor.getInt(cursor.getColumnIndex("MedicineId"));
            reminder.daysBefore = cursor.getInt(cursor.getColumnIndex("DaysBefore"));
            reminder.isActive = cursor.getInt(cursor.getColumnIndex("IsActive"));

            reminder.times = new ArrayList<>();
            query = "SELECT * FROM " + reminderTimeTable + " WHERE ReminderId = " + reminder.reminderId;
            Cursor timeCursors = db.rawQuery(query, null);

            while (timeCursors.moveToNext()) {
                ReminderTime time = new ReminderTime();
                time.reminderTimeId = timeCursors.getInt(timeCursors.getColumnIndex("Id"));
                time.time = timeCursors.getString(timeCursors.getColumnIndex("Time"));
                reminder.times.add(time);
            }
            timeCursors.close();
        }

        cursor.close();
        return reminder;
    }


    /**
     * A positive type updates every reminder of that type; otherwise a positive reminderId updates
     * one row; with neither positive, nothing runs.
     */
    public void setReminderActive(int type, int reminderId, int isActive) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "UPDATE " + reminderTable + " SET IsActive = " + isActive + " WHERE ";
        if (type > 0)
            sql += "Type = " + type;
        else if (reminderId > 0)
            sql += "Id = " + reminderId;
        else return;

        db.execSQL(sql);
    }

    /**
     * Returns the Password column of the first row, or an empty string when the table is empty.
     */
    public String getPassword() {
        String query = "SELECT Password FROM " + passwordTable + " LIMIT 1";
        String password = "";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            password = cursor.getString(0);
        }
        cursor.close();

        return password;
    }

    /**
     * Removes every row, so getPassword and getEmail return empty strings afterwards.
     */
    public void clearPassword() {
        SQLiteDatabase db = getWritableDatabase();
        String query = "DELETE FROM " + passwordTable;
        db.execSQL(query);
    }

    /**
     * Returns the Email column of the first row, or an empty string when the table is empty.
     */
    public String getEmail() {
        String query = "SELECT Email FROM " + passwordTable + " LIMIT 1";
        String email = "";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            email = cursor.getString(0);
        }
        cursor.close();
        return email;
    }
}
