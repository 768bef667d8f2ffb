/*
 * Builds a timeline of stored records from four months before to four months after now. Each
 * record kind is loaded from PeriodDatabase and merged into a per-day DayEntry, which is found
 * with indexOfDate or created on first use. Each record then adds one or more badges, each with a
 * text and an icon. The finished list goes to the TimeLine view, after which the toolbar gets a
 * back listener and an ad banner loader is started. iconTitle turns a large drawable id into its
 * label and gives an empty string for any id it does not list.
 */
package app.norribex.periodmate.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;
import ads.AdManager;

import java.util.ArrayList;
import java.util.Calendar;

import views.TimeLine;

public class StatisticsFragment extends ScreenTrackingFragment
{
	/**
	 * Set in onViewCreated, so it is null until the view exists.
	 */
	public TimeLine timeLine;
	/**
	 * A new instance is made on each onViewCreated using the app context.
	 */
	public PeriodDatabase timelineData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without attaching, because the fragment framework adds the returned view to
		// container itself.
		View view = inflater.inflate(R.layout.fragment_time_line, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		timelineData = new PeriodDatabase(AppContext.context);

		timeLine = (TimeLine) view.findViewById(R.id.timeLine);

		// Both calendars start at the current instant, so the window spans eight months and keeps
		// today's clock time. For example, from 15 June the range runs from 15 February to 15
		// October.
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.add(Calendar.MONTH, -4);
		c2.add(Calendar.MONTH, 4);

		// Holds one entry per date in order of first appearance: moods first, then symptoms,
		// intercourse, temperature, BMI, tests and notes. Nothing in this method sorts it.
		ArrayList<TimeLine.DayEntry> dayEntries = new ArrayList<TimeLine.DayEntry>();

		// Shared by every loop below and always assigned before it is used.
		TimeLine.DayEntry thisDay = null;

		ArrayList<PeriodDatabase.MoodRecord> moodRecords = timelineData.getMoodBetween(c1.getTimeInMillis(),
				c2.getTimeInMillis());
		ArrayList<PeriodDatabase.SymptomRecord> symptomRecords = timelineData.getSymptomsBetween(
				c1.getTimeInMillis(), c2.getTimeInMillis());
		ArrayList<PeriodDatabase.Intercourse> intercourse = timelineData.getIntercourseBetween(c1.getTimeInMillis(),
				c2.getTimeInMillis());
		ArrayList<PeriodDatabase.TemperatureRecord> temperatureRecords = timelineData.getTemperatureBetween(c1.getTimeInMillis(),
				c2.getTimeInMillis(), "");
		ArrayList<PeriodDatabase.BmiRecord> bmis = timelineData.getBmiBetween(c1.getTimeInMillis(),
				c2.getTimeInMillis(), "");
		ArrayList<PeriodDatabase.TestRecord> testRecords = timelineData.getTestsBetween(c1.getTimeInMillis(),
				c2.getTimeInMillis());
		ArrayList<PeriodDatabase.NoteRecord> noteRecords = timelineData.getNotesBetween(c1.getTimeInMillis(), c2.getTimeInMillis());

		for (PeriodDatabase.MoodRecord mr : moodRecords)
		{
			// A result of -1 means no entry yet matches this record's date. The new entry then
			// takes this record's timestamp as its date, and later records on that date add to it.
			int index = TimeLine.DayEntry.indexOfDate(dayEntries, mr.date);
			if (index == -1)
			{
				thisDay = new TimeLine.DayEntry();
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(mr.date);
				thisDay.date = c;
				thisDay.badges = new ArrayList<TimeLine.Badge>();
				dayEntries.add(thisDay);
			} else
			{
				thisDay = dayEntries.get(index);
			}

			TimeLine.Badge badge = new TimeLine.Badge();

			// The mood is stored as a drawable name and resolved at runtime. getIdentifier returns
			// 0 for an unknown name, and iconTitle(0) then gives "".
			int i = this.getResources().getIdentifier(mr.mood, "drawable", AppContext.context.getPackageName());

			// The title must be taken from the large icon id here, because the switch below
			// replaces i with the small icon id.
			badge.text = iconTitle(i);

			// map the large mood icon to its small counterpart
			switch (i)
			{
				case R.drawable.anxious_icon:
					i = R.drawable.anxious_small_icon;
					break;
				case R.drawable.apathetic_icon:
					i = R.drawable.apathetic_small_icon;
					break;
				case R.drawable.bored_icon:
					i = R.drawable.bored_small_icon;
					break;
				case R.drawable.calm_icon:
					i = R.drawable.calm_small_icon;
					break;
				case R.drawable.confident_icon:
					i = R.drawable.confident_small_icon;
					break;
				case R.drawable.confused_icon:
					i = R.drawable.confused_small_icon;
					break;
				case R.drawable.depressed_icon:
					i = R.drawable.depressed_small_icon;
					break;
				case R.drawable.emotional_icon:
					i = R.drawable.emotional_small_icon;
					break;
				case R.drawable.energetic_icon:
					i = R.drawable.energetic_small_icon;
					break;
				case R.drawable.forgetful_icon:
					i = R.drawable.forgetful_small_icon;
					break;
				case R.drawable.furious_icon:
					i = R.drawable.furious_small_con;
					break;
				case R.drawable.happy_icon:
					i = R.drawable.happy_small_icon;
					break;
				case R.drawable.harsh_icon:
					i = R.drawable.harsh_small_icon;
					break;
				case R.drawable.impatient_icon:
					i = R.drawable.impatient_small_icon;
					break;
				case R.drawable.lonely_icon:
					i = R.drawable.lonely_small_icon;
					break;
				case R.drawable.normal_icon:
					i = R.drawable.normal_small_icon;
					break;
				case R.drawable.sad_icon:
					i = R.drawable.sad_small_icon;
					break;
				// Any id not listed, including 0 from an unknown name, sets iconRes to 0 while the
				// badge keeps its title.
				default:
					i = 0;
					break;
			}

			badge.iconRes = i;
			thisDay.badges.add(badge);
		}

		for (PeriodDatabase.SymptomRecord sr : symptomRecords)
		{
			int index = TimeLine.DayEntry.indexOfDate(dayEntries, sr.date);
			if (index == -1)
			{
				thisDay = new TimeLine.DayEntry();
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(sr.date);
				thisDay.date = c;
				thisDay.badges = new ArrayList<TimeLine.Badge>();
				dayEntries.add(thisDay);
			} else
			{
				thisDay = dayEntries.get(index);
			}
			
			AppContext.formatDate(thisDay.date.getTimeInMillis());

			TimeLine.Badge badge = new TimeLine.Badge();

			// Symptoms keep the resolved large icon id as the badge icon. Unlike moods, they have
			// no small-icon mapping.
			int i = this.getResources().getIdentifier(sr.symptom, "drawable", AppContext.context.getPackageName());

			badge.text = iconTitle(i);
			badge.iconRes = i;
			thisDay.badges.add(badge);
		}

		for (PeriodDatabase.Intercourse ir : intercourse)
		{
			int index = TimeLine.DayEntry.indexOfDate(dayEntries, ir.date);
			if (index == -1)
			{
				thisDay = new TimeLine.DayEntry();
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(ir.date);
				thisDay.date = c;
				thisDay.badges = new ArrayList<TimeLine.Badge>();
				dayEntries.add(thisDay);
			} else
			{
				thisDay = dayEntries.get(index);
			}

			// Only protectType 1 or -1 adds a lock badge; any other value adds none. This check
			// and the three below are independent, so one record can add up to four badges to its
			// day.
			if (ir.protectType == 1)
			{
				TimeLine.Badge badge = new TimeLine.Badge();
				badge.text = this.getResources().getString(R.string.protected_intercourse);
				badge.iconRes = R.drawable.lock_small_icon;
				thisDay.badges.add(badge);
			} else
			{
				if (ir.protectType == -1)
				{
					TimeLine.Badge badge = new TimeLine.Badge();
					badge.text = this.getResources().getString(R.string.unprotected_intercourse);
					badge.iconRes = R.drawable.lock_open_small_icon;

					thisDay.badges.add(badge);
				}
			}
			// Each flag must equal its exact value (200, 101 or 100 below); any other value, even
			// nonzero, adds no badge.
			if (ir.haveSex == 200)
			{
				TimeLine.Badge badge = new TimeLine.Badge();
				badge.text = this.getResources().getString(R.string.have_sex);
				badge.iconRes = R.drawable.intercourse_small_icon;

				thisDay.badges.add(badge);
			}
			if (ir.highDriveSex == 101)
			{
				TimeLine.Badge badge = new TimeLine.Badge();
				badge.text = this.getResources().getString(R.string.high_sex_drive);
				badge.iconRes = R.drawable.high_sex_drive_icon;

				thisDay.badges.add(badge);
			}
			if (ir.haveOrgasm == 100)
			{
				TimeLine.Badge badge = new TimeLine.Badge();
				badge.text = this.getResources().getString(R.string.female_orgasm);
				badge.iconRes = R.drawable.orgasm_small_icon;

				thisDay.badges.add(badge);
			}
		}

		for (PeriodDatabase.TemperatureRecord tr : temperatureRecords)
		{
			int index = TimeLine.DayEntry.indexOfDate(dayEntries, tr.date);
			if (index == -1)
			{
				thisDay = new TimeLine.DayEntry();
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(tr.date);
				thisDay.date = c;
				thisDay.badges = new ArrayList<TimeLine.Badge>();
				dayEntries.add(thisDay);
			} else
			{
				thisDay = dayEntries.get(index);
			}

			TimeLine.Badge badge = new TimeLine.Badge();
			// The text is the number, plus a unit label for unit 1 or 2. For example, 36.6 with
			// unit 1 gives "36.6" followed by a space and the centigrade string. Any other unit
			// shows the bare number.
			badge.text = "" + tr.temperature;
			if (tr.unit == 1)
			{
				badge.text += " " + this.getResources().getString(R.string.centigrade);
			} else
			{
				if (tr.unit == 2)
					badge.text += " " + this.getResources().getString(R.string.fahrenheit);
			}

			badge.iconRes = R.drawable.thermometer_small_icon;
			thisDay.badges.add(badge);
		}

		for (PeriodDatabase.BmiRecord bmi : bmis)
		{
			int index = TimeLine.DayEntry.indexOfDate(dayEntries, bmi.date);
			if (index == -1)
			{
				thisDay = new TimeLine.DayEntry();
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(bmi.date);
				thisDay.date = c;
				thisDay.badges = new ArrayList<TimeLine.Badge>();
				dayEntries.add(thisDay);
			} else
			{
				thisDay = dayEntries.get(index);
			}

			TimeLine.Badge badge = new TimeLine.Badge();
			// Built the same way as temperature: the weight, plus the kilogram label for
			// weightUnit 1 or the pound label for 2, and no label otherwise.
			badge.text = "" + bmi.weight;
			if (bmi.weightUnit == 1)
			{
				badge.text += " " + this.getResources().getString(R.string.kilogram);
			} else
			{
				if (bmi.weightUnit == 2)
					badge.text += " " + this.getResources().getString(R.string.pound);
			}

			badge.iconRes = R.drawable.weight_small_icon;
			thisDay.badges.add(badge);
		}

		for (PeriodDatabase.TestRecord tr : testRecords)
		{
			// A test with neither result set is skipped before a day is looked up, so it cannot
			// create a day entry with no badges.
			if (tr.pregnancy == 0 && tr.ovulation == 0)
				continue;
			int index = TimeLine.DayEntry.indexOfDate(dayEntries, tr.date);
			if (index == -1)
			{
				thisDay = new TimeLine.DayEntry();
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(tr.date);
				thisDay.date = c;
				thisDay.badges = new ArrayList<TimeLine.Badge>();
				dayEntries.add(thisDay);
			} else
			{
				thisDay = dayEntries.get(index);
			}

			// Pregnancy and ovulation each add a badge for 1 or -1 and stay silent for other
			// values. They share the positive and negative strings and differ only by icon, so one
			// record can add two badges.
			if (tr.pregnancy == 1)
			{
				TimeLine.Badge badge = new TimeLine.Badge();
				badge.text = this.getResources().getString(R.string.positive_test);
				badge.iconRes = R.drawable.pregnancy_chance_icon;
				thisDay.badges.add(badge);
			} else
			{
				if (tr.pregnancy == -1)
				{
					TimeLine.Badge badge = new TimeLine.Badge();
					badge.text = this.getResources().getString(R.string.negative_test);
					badge.iconRes = R.drawable.pregnancy_chance_icon;
					thisDay.badges.add(badge);
				}
			}

			if (tr.ovulation == 1)
			{
				TimeLine.Badge badge = new TimeLine.Badge();
				badge.text = this.getResources().getString(R.string.positive_test);
				badge.iconRes = R.drawable.ovulation_big_icon;
				thisDay.badges.add(badge);
			} else
			{
				if (tr.ovulation == -1)
				{
					TimeLine.Badge badge = new TimeLine.Badge();
					badge.text = this.getResources().getString(R.string.negative_test);
					badge.iconRes = R.drawable.ovulation_big_icon;
					thisDay.badges.add(badge);
				}
			}
		}

		// Each note adds a badge with only the generic note label as its text, not the note's own
		// content.
		for (PeriodDatabase.NoteRecord nr : noteRecords)
		{
			int index = TimeLine.DayEntry.indexOfDate(dayEntries, nr.date);
			if (index == -1)
			{
				thisDay = new TimeLine.DayEntry();
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(nr.date);
				thisDay.date = c;
				thisDay.badges = new ArrayList<TimeLine.Badge>();
				dayEntries.add(thisDay);
			} else
			{
				thisDay = dayEntries.get(index);
			}

			TimeLine.Badge badge = new TimeLine.Badge();
			badge.text = getResources().getString(R.string.note);
			badge.iconRes = R.drawable.note_small_icon;
			thisDay.badges.add(badge);
		}

		// Called once all seven record kinds are merged. The next statement casts getActivity() to
		// MainActivity, so this fragment must be hosted by that activity.
		timeLine.setItems(dayEntries);

		((MainActivity) this.getActivity()).configureToolbar(this.getResources().getString(R.string.time_line), R.drawable.back_icon, "",
				new StatisticsBackListener(this));

        // The AdManager instance is not kept. The banner loader receives this fragment and the
        // root view passed to onViewCreated.
        new AdManager(new StatisticsAdBannerLoader(this,
                view));
	}

	/**
	 * Maps a large mood or symptom drawable id to its label string. Small-icon ids, 0 and any
	 * unlisted id fall through to "", so a symptom with an unknown name gets an empty badge text.
	 */
	public final String iconTitle(int i)
	{
		switch (i)
		{
			case R.drawable.acne_icon:
				return this.getResources().getString(R.string.acne);

			case R.drawable.anxious_icon:
				return this.getResources().getString(R.string.anxious);

			case R.drawable.apathetic_icon:
				return this.getResources().getString(R.string.apathetic);
			case R.drawable.backache_icon:
				return this.getResources().getString(R.string.backache);
			case R.drawable.bloating_icon:
				return this.getResources().getString(R.string.bloating);
			case R.drawable.bored_icon:
				return this.getResources().getString(R.string.bored);
			case R.drawable.calm_icon:
				return this.getResources().getString(R.string.calm);
			case R.drawable.chill_icon:
				return this.getResources().getString(R.string.chill);
			case R.drawable.confident_icon:
				return this.getResources().getString(R.string.confident);
			case R.drawable.confused_icon:
				return this.getResources().getString(R.string.confused);
			case R.drawable.cramp_icon:
				return this.getResources().getString(R.string.cramps);
			case R.drawable.craving_icon:
				return this.getResources().getString(R.string.craving);
			case R.drawable.depressed_icon:
				return this.getResources().getString(R.string.depressed);
			case R.drawable.dizziness_icon:
				return this.getResources().getString(R.string.dizziness);
			case R.drawable.emotional_icon:
				return this.getResources().getString(R.string.emotional);
			case R.drawable.energetic_icon:
				return this.getResources().getString(R.string.energetic);
			case R.drawable.fine_icon:
				return this.getResources().getString(R.string.fine);
			case R.drawable.flow_icon:
				return this.getResources().getString(R.string.flow);
			case R.drawable.forgetful_icon:
				return this.getResources().getString(R.string.forgetful);
			case R.drawable.furious_icon:
				return this.getResources().getString(R.string.furious);
			case R.drawable.happy_icon:
				return this.getResources().getString(R.string.happy);
			case R.drawable.harsh_icon:
				return this.getResources().getString(R.string.harsh);
			case R.drawable.headache_icon:
				return this.getResources().getString(R.string.headache);
			case R.drawable.impatient_icon:
				return this.getResources().getString(R.string.impatient);
			case R.drawable.insomnia_icon:
				return this.getResources().getString(R.string.insomnia);
			case R.drawable.lonely_icon:
				return this.getResources().getString(R.string.lonely);
			case R.drawable.nausea_icon:
				return this.getResources().getString(R.string.nausea);
			case R.drawable.normal_icon:
				return this.getResources().getString(R.string.normal);
			case R.drawable.sad_icon:
				return this.getResources().getString(R.string.sad);
			case R.drawable.spotting_icon:
				return this.getResources().getString(R.string.spotting);
			default:
				break;
		}

		return "";
	}
}
