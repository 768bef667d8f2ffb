/*
 * Runs the main screen: a bottom navigation bar, a toolbar and a fragment container that starts on
 * the home fragment, plus the dialogs for adding data. The add-data dialog shows eight entry
 * icons, each wired to a listener. The temperature and weight dialogs built here both write to the
 * shared fields dialog, datePicker and the input views, so these fields hold only the most
 * recently opened one, and the static helpers saveTemperature and updateBmi read them back.
 * Temperatures are stored as one row per picked day, and toolbar back-navigation state passes
 * between calls through pendingFragment, which configureToolbar consumes once.
 */
package app.norribex.periodmate;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;

import app.period.AppContext;
import app.period.BaseActivity;
import app.period.OtherSettings;
import app.period.PeriodDatabase;

import app.periodmate.prefs.Analytics;

import app.norribex.periodmate.ui.BottomNavListener;
import app.norribex.periodmate.ui.DatePickedListener;
import app.norribex.periodmate.ui.DialogCancelListener;
import period.app.ui.HeightWatcher;
import app.norribex.periodmate.ui.HomeFragment;
import app.norribex.periodmate.ui.LongTextFragment;
import app.norribex.periodmate.ui.MainDateSelectionListener;
import app.norribex.periodmate.ui.AddDataWeightListener;
import app.norribex.periodmate.ui.AddDataTemperatureListener;
import app.norribex.periodmate.ui.MainNavClickListener;
import app.norribex.periodmate.ui.AddDataMoodListener;
import app.norribex.periodmate.ui.MainSpinnerItemListener;
import app.norribex.periodmate.ui.AddDataIntercourseListener;
import app.norribex.periodmate.ui.AddDataNoteListener;
import app.norribex.periodmate.ui.OpenLinkClickListener;
import app.norribex.periodmate.ui.AddDataTestListener;
import app.norribex.periodmate.ui.AddDataMedicineListener;
import app.norribex.periodmate.ui.OpenVideoListCallback;
import app.norribex.periodmate.ui.SaveMeasurementListener;
import app.norribex.periodmate.ui.SettingsFragment;
import app.norribex.periodmate.ui.ShutdownChecker;
import app.norribex.periodmate.ui.SpinnerSelectListener;
import app.norribex.periodmate.ui.SymptomAddClickListener;
import app.norribex.periodmate.ui.TemperatureOpenListener;
import period.app.ui.WeightWatcher;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import views.BMILine;
import views.RailDatePicker;

public class MainActivity extends BaseActivity {
	public BottomNavigationView bottomNavigation;
	public TextView titleText;
	public ImageView infoIcon;
	public ImageView leftIcon;
	/**
	 * Fragment that the next configureToolbar call turns into a back target; that call always
	 * clears it.
	 */
	public Fragment pendingFragment;
	/**
	 * Back target kept by the last configureToolbar call that found pendingFragment set and got no
	 * icon resource.
	 */
	public Fragment previousFragment;
	public ImageView temperatureInfoIcon;
	public LinearLayout testIcon, medicineIcon, symptomIcon, weightIcon, temperatureIcon, noteIcon, moodIcon, intercourseIcon;
	public int selectedTab = 0;
	public int selectedUnit = 0;
	public int selectedMode = 0;
	public Spinner temperatureUnitSpinner, heightUnitSpinner, weightUnitSpinner;
	public Button saveTemperatureButton, closeButton, saveWeightButton;
	public EditText temperatureInput, heightInput, weightInput;
	public String[] temperatureUnits; 
	public BMILine bmiLine;
	public TextView bmiText;
	public TextView bmiLabel;
	public RailDatePicker datePicker;
	/**
	 * Whichever of the temperature or weight dialogs was built last; saveTemperature cancels it
	 * after a successful save.
	 */
	public AlertDialog dialog;
	/**
	 * Last add-data dialog created; closeFragment cancels it when it is non-null.
	 */
	public AlertDialog addDataDialog; 
	/**
	 * Day the next temperature or weight dialog opens on, read through the activity in
	 * AppContext.current; 0 means the picker keeps its own default.
	 */
	public long pendingActiveDay = 0;
	
	public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = 
			new BottomNavListener(this);	

	public AdapterView.OnItemSelectedListener itemSelectedListener= 
			new SpinnerSelectListener(this);
	
	/**
	 * Weight dialog's date listener, also fired once by hand when that dialog opens.
	 */
	public RailDatePicker.DateChangeListener weightDateListener = new MainDateSelectionListener(this);
	
	public RailDatePicker.DateChangeListener temperatureDateListener = new DatePickedListener(this);

	/**
	 * Run after a temperature save succeeds; callers may pass null to skip it.
	 */
	public static interface SaveCallback
	{
		public void onSaved();
	}
	
	//region Temperature
	public void showTemperatureDialog(final SaveCallback saveCallback)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		
	    View dialogView = getLayoutInflater().inflate(R.layout.dialog_temperature, null);
	    builder.setView(dialogView);
	    
		dialog = builder.create(); 

    	temperatureUnitSpinner = (Spinner) dialogView.findViewById(R.id.spTemperatureUnit);
		saveTemperatureButton = (Button)dialogView.findViewById(R.id.save);
		closeButton = (Button)dialogView.findViewById(R.id.close);
		temperatureInput = (EditText)dialogView.findViewById(R.id.txtTemperature);

		datePicker = (RailDatePicker)dialogView.findViewById(R.id.railDatePicker);
		
		temperatureInfoIcon = (ImageView) dialogView.findViewById(R.id.imgInfo);
		
		// A day requested elsewhere is shown once, then cleared
		if(((MainActivity) AppContext.current).pendingActiveDay > 0)
		{
			datePicker.setActiveDay(((MainActivity) AppContext.current).pendingActiveDay);
			((MainActivity) AppContext.current).pendingActiveDay = 0;
			
		}
		
		temperatureUnits = new String[] {getResources().getString(R.string.centigrade),
						getResources().getString(R.string.fahrenheit)}; 
		
		ArrayAdapter<String> adapter = new ArrayAdapter(AppContext.context
				, R.layout.spinner_item, temperatureUnits);

		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

		temperatureUnitSpinner.setAdapter(adapter);
		
		// Tints a fresh copy of the spinner background with the label colour; SRC_ATOP colours
		// only the drawable's opaque pixels.
		Drawable drawable=temperatureUnitSpinner.getBackground().getConstantState().newDrawable();
		drawable.setColorFilter( getResources().getColor(R.color.labelColor), PorterDuff.Mode.SRC_ATOP);
		
		// setBackground exists from API 16 on; older versions fall back to setBackgroundDrawable.
		if(Build.VERSION.SDK_INT > 15) 
		{                  
			temperatureUnitSpinner.setBackground(drawable);
		}
		else
		{
			temperatureUnitSpinner.setBackgroundDrawable(drawable);
		}
		
		// Each opening starts on centigrade, position 0, whatever was chosen last time.
		temperatureUnitSpinner.setSelection(0);
	
		temperatureInfoIcon.setOnClickListener(new TemperatureOpenListener(this));
	
			// The save handler gets the callback passed into this method.
			saveTemperatureButton.setOnClickListener(new MainSpinnerItemListener(
					this, saveCallback));
			
		closeButton.setOnClickListener(new DialogCancelListener(this));
		
		datePicker.setOnDateChanged(temperatureDateListener);
		// Fires the listener once for the initial day, so the dialog reflects that day before the
		// user changes the date.
		temperatureDateListener.onDateChanged(datePicker.getActiveDay());
	
		dialog.show();
	}
	
	/**
	 * Needs showTemperatureDialog to have run first, since it reads the input, spinner, picker and
	 * dialog fields from main.
	 */
	public static void saveTemperature(MainActivity main, final SaveCallback saveCallback)
	{
		if (!main.temperatureInput.getText().toString().equals(""))
		{
			PeriodDatabase db = new PeriodDatabase(AppContext.context);
		    String mainQuery, updateQuery;
		    // The row key is the active day's epoch milliseconds, so two saves for the same picked
		    // day reach the same row.
		    long dayTime = main.datePicker.getActiveDay().getTimeInMillis();
		    float temperature = Float.parseFloat(main.temperatureInput.getText().toString());
		    // Unit 1 is centigrade, 2 is fahrenheit
		    int selectedUnit = main.temperatureUnitSpinner.getSelectedItemPosition() == 0 ? 
		    		1 : 2;
		    
		    // One writable handle serves both the lookup and the write.
		    SQLiteDatabase readDb = db.getWritableDatabase();
		    Cursor c;
		    mainQuery = "SELECT * FROM " + PeriodDatabase.temperatureTable
			    	+ " WHERE Date = " + dayTime;	
		    c = readDb.rawQuery(mainQuery, null);

		    // A row for the day is overwritten in place, otherwise one is inserted, so each date
		    // keeps one row: saving 36.6 then 37.0 for the same day leaves only 37.0.
		    if (c.getCount() > 0)
		    {
		    	updateQuery = "UPDATE " + PeriodDatabase.temperatureTable
	    				+ " SET " 
		    			+ " Temperature = " + temperature
		    			+ " ,Unit = " + selectedUnit
		    			+ " WHERE Date = " + dayTime;
		    	readDb.execSQL(updateQuery);
		    }
			else 
			{
				ContentValues values = new ContentValues();
				values.put("Date", dayTime);
				values.put("Temperature", temperature);
				values.put("Unit", selectedUnit);
				readDb.insert(PeriodDatabase.temperatureTable, null, values);
			}

			c.close();
			db.close();
	    	
	    	// The dialog is closed and the toast shown before the callback runs.
	    	main.dialog.cancel();
	    	Toast.makeText(main,main.getResources().getString(R.string.data_successfully_saved), Toast.LENGTH_SHORT).show();

			if (saveCallback != null)
			{
				saveCallback.onSaved();
			}

	    	// Recorded only on a successful save.
	    	Analytics.track(AnalyticsEventV2.AddTemperature, AnalyticsEvent.AddTemperature, 1L);
		}
		else 
		{
			// Empty input writes nothing and leaves the dialog open.
			Toast.makeText(main, AppContext.context.getString(R.string.please_fill_all_fields),
					Toast.LENGTH_SHORT).show();
		}
	}
	//endregion
	
	//region BMI
	public void showWeightDialog(final SaveCallback saveCallback)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		
	    View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_weight, null);
	    builder.setView(dialogView);

    	dialog = builder.create(); 

		saveWeightButton = (Button)dialogView.findViewById(R.id.save);
		
		heightInput = (EditText)dialogView.findViewById(R.id.txtHeight);
    	weightInput = (EditText)dialogView.findViewById(R.id.txtWeight);
    	datePicker = (RailDatePicker)dialogView.findViewById(R.id.railDatePicker);
    	
		bmiText = (TextView) dialogView.findViewById(R.id.lblBMI);
		bmiLabel = (TextView) dialogView.findViewById(R.id.lblBMILabel);
		bmiLine = (BMILine) dialogView.findViewById(R.id.bmiLine);
    	
    	heightUnitSpinner = (Spinner) dialogView.findViewById(R.id.spHeight);
		weightUnitSpinner = (Spinner) dialogView.findViewById(R.id.spWeight);
		
		
		// Same one-shot pending day as the temperature dialog: it is applied, then reset to 0.
		if(((MainActivity) AppContext.current).pendingActiveDay > 0)
		{
			datePicker.setActiveDay(((MainActivity) AppContext.current).pendingActiveDay);
			((MainActivity) AppContext.current).pendingActiveDay = 0;
		}
		
		
		ArrayList<String> list = new ArrayList<String>(4);
	
		list.add(getResources().getString(R.string.centimeter));
		list.add(getResources().getString(R.string.inch));
		
		ArrayAdapter<String> adapter = new ArrayAdapter(AppContext.context
				, R.layout.spinner_item, list);
	
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
	
		heightUnitSpinner.setAdapter(adapter);
		

		Drawable drawable=heightUnitSpinner.getBackground().getConstantState().newDrawable();
		drawable.setColorFilter( getResources().getColor(R.color.labelColor), PorterDuff.Mode.SRC_ATOP);
		
		if(Build.VERSION.SDK_INT > 15) 
		{                  
			heightUnitSpinner.setBackground(drawable);
		}
		else
		{
			heightUnitSpinner.setBackgroundDrawable(drawable);
		}
	
		// One listener watches both unit spinners.
		heightUnitSpinner.setOnItemSelectedListener(itemSelectedListener);
	
	
		ArrayList<String> list1 = new ArrayList<String>(4);
		list1.add(getResources().getString(R.string.kilogram));
		list1.add(getResources().getString(R.string.pound));

		ArrayAdapter<String> adapter1 = new ArrayAdapter(AppContext.context,
				R.layout.spinner_item , list1);
		adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
		weightUnitSpinner.setAdapter(adapter1);
		
	
		// a drawable of its own: one instance can back only one view
		drawable=weightUnitSpinner.getBackground().getConstantState().newDrawable();
		drawable.setColorFilter( getResources().getColor(R.color.labelColor), PorterDuff.Mode.SRC_ATOP);
		if(Build.VERSION.SDK_INT > 15) 
		{                  
			weightUnitSpinner.setBackground(drawable);
		}
		else
		{
			weightUnitSpinner.setBackgroundDrawable(drawable);
		}   
		weightUnitSpinner.setOnItemSelectedListener(itemSelectedListener);
	
		// Database helper handed to the save listener, which keeps it after this method returns.
		PeriodDatabase db = new PeriodDatabase(AppContext.context);

		datePicker.setOnDateChanged(weightDateListener);
		// Primes the form for the initial day, as in the temperature dialog.
		weightDateListener.onDateChanged(datePicker.getActiveDay());
		
		saveWeightButton.setOnClickListener(new SaveMeasurementListener(this, db, saveCallback));
		
		// Typing in either field notifies its watcher with this activity.
		heightInput.addTextChangedListener(new HeightWatcher(this));
		weightInput.addTextChangedListener(new WeightWatcher(this));
  
		dialog.show();
	}

	//endregion BMI

	public Fragment getVisibleFragment()
    {
        List<Fragment> fragments = this.getFragmentManager().getFragments();
    	if (fragments != null) 
        {
    	    for(Fragment fragment : fragments) 
            {
    	        if(fragment != null) 
                {
    	            boolean visibility = fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null 
                            && fragment.getView().getWindowToken() != null
                            && fragment.getView().getVisibility() == View.VISIBLE;
    	            if(visibility)
                    {
    	                return fragment;
                    }
    	         }
    	    }
    	}
    	return null;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the layout inflates with it.
		setTheme(R.style.AppTheme);
		setContentView(R.layout.activity_main);
		// ShutdownChecker runs on its own thread, so onCreate does not wait for it.
		new Thread(new ShutdownChecker(this)).start();
		// re-arms the active reminders: a monthly alarm rings once, and a restart clears them all
		new Alarm().scheduleAll(this);
		bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
		bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        titleText = (TextView) findViewById(R.id.fragmentTitle);
        infoIcon = (ImageView) findViewById(R.id.information);
        leftIcon = (ImageView) findViewById(R.id.leftImage);
        LinearLayout toolbar = (LinearLayout) findViewById(R.id.toolbar);

		FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
		// replace swaps out whatever the container holds for a new home fragment on each creation.
		fragmentTransaction.replace(R.id.fragment_container, new HomeFragment());
		fragmentTransaction.commit();

		boolean likeToRate = Analytics.getBoolean(OtherSettings.otherPrefName
				,"likeToRate", true);
		
		
		// Splash increments this counter, so a launch that passes through Splash reaches here with
		// 1 on the first run.
		int runCount = Analytics.getInt(OtherSettings.otherPrefName, "runCount", 0);

		// Offer the rating dialog every fourth run until the user has rated or opted out
		boolean shouldShowRate = (!Analytics.getBoolean(OtherSettings.otherPrefName
				,"rated", false)) && likeToRate && (runCount % 4) == 0;

		if(shouldShowRate)
		{
			SettingsFragment.showRateUsDialog();				
		}

		// Equality makes the video prompt fire on the sixth run only.
		if(runCount == 6)
		{
			Analytics.showPrompt(this.getString(R.string.suggest_to_view_video_tutorial), new OpenVideoListCallback(this));
		}
	}

	//region Add data dialog
	public final void showAddDataDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setCancelable(true);
		
	    View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_add_data, null);
	    builder.setView(dialogView);

	    addDataDialog = builder.create();
	    addDataDialog.show();

        testIcon = (LinearLayout) dialogView.findViewById(R.id.testIcon);
        medicineIcon = (LinearLayout) dialogView.findViewById(R.id.medicineIcon);
        symptomIcon = (LinearLayout) dialogView.findViewById(R.id.symptomIcon);
        weightIcon = (LinearLayout) dialogView.findViewById(R.id.weightIcon);
        temperatureIcon = (LinearLayout) dialogView.findViewById(R.id.temperatureIcon);
        noteIcon = (LinearLayout) dialogView.findViewById(R.id.noteIcon);
        moodIcon = (LinearLayout) dialogView.findViewById(R.id.moodIcon);
        intercourseIcon = (LinearLayout) dialogView.findViewById(R.id.intercourseIcon);

        // AppContext.reset runs on every opening, before the icon listeners are attached.
        AppContext.reset();

        testIcon.setOnClickListener(new AddDataTestListener(MainActivity.this));
		medicineIcon.setOnClickListener(new AddDataMedicineListener(MainActivity.this));
		intercourseIcon.setOnClickListener(new AddDataIntercourseListener(MainActivity.this));
		noteIcon.setOnClickListener(new AddDataNoteListener(MainActivity.this));
		symptomIcon.setOnClickListener(new SymptomAddClickListener(MainActivity.this));
		moodIcon.setOnClickListener(new AddDataMoodListener(MainActivity.this));
		weightIcon.setOnClickListener(new AddDataWeightListener(MainActivity.this));
		temperatureIcon.setOnClickListener(new AddDataTemperatureListener(MainActivity.this));
	}

	/**
	 * Static entry point for code that holds the activity rather than calling the instance method.
	 */
	public static void openAddDataDialog(MainActivity main)
	{
		main.showAddDataDialog();
	}
	//endregion

	//region Utility
	public static void updateBmi(MainActivity main)
	{
		if (main.heightInput.getText().toString().length() > 0
			&& main.weightInput.getText().toString().length() > 0)
		{
			// Weight unit 1 is kilogram, 2 is pound; height unit 3 is centimeter, 4 is inch
			int weightUnit = main.weightUnitSpinner.getSelectedItemPosition() == 0 ?
					1 : 2;

			int heightUnit = main.heightUnitSpinner.getSelectedItemPosition() == 0 ?
					3 : 4;

			float weight = Float.parseFloat(main.weightInput.getText().toString());
			float height = Float.parseFloat(main.heightInput.getText().toString());

			main.bmiLine.updateFromUnits(weight, height, weightUnit, heightUnit);
			main.bmiText.setText(Integer.toString(main.bmiLine.getValue()));
			main.bmiLabel.setVisibility(View.VISIBLE);
		}
	}

	//endregion
	
	public void setToolbarTitle(String title)
	{
		// Despite the name, opens a long-text page whose content is named by title, with the
		// currently visible fragment, possibly null, as its back target.
		openPage(title, getVisibleFragment());
	}
	
	//region Toolbar
	public void configureToolbar(String title, int iconRes, String moreText, View.OnClickListener clickListener)
	{
		titleText.setText(title);

		// An explicit icon resource wins; otherwise a pending fragment gives a back arrow;
		// otherwise the icon is cleared.
		if (iconRes > 0) 
		{
			leftIcon.setImageResource(iconRes);
		}
		else if (pendingFragment != null)
		{
			previousFragment = pendingFragment;
			leftIcon.setImageResource(R.drawable.back_icon);
		}
		else
		{
			leftIcon.setImageDrawable(null);
		}

		// With no listener given and a pending fragment, the left icon gets MainNavClickListener;
		// in every other case clickListener is used as is, and null removes click handling.
		leftIcon.setOnClickListener(clickListener == null && pendingFragment != null ? 
				new MainNavClickListener(this) : clickListener );
	
		// Blank or whitespace-only text hides the info icon; INVISIBLE keeps its space in the
		// layout.
		if(moreText.trim().equals(""))
		{
			infoIcon.setVisibility(View.INVISIBLE);
		}
		else 
		{
			infoIcon.setVisibility(View.VISIBLE);
			infoIcon.setOnClickListener(new OpenLinkClickListener(this,moreText));		
		}

		// Consumed here, so later calls see no pending fragment unless one is set again.
		pendingFragment = null;
	}

	public void openPage(String title, Fragment backFragment)
    {
        LongTextFragment f = new LongTextFragment();
		// Both fields are set before the commit, which is when the fragment is attached.
		f.contentName = title;
		f.backFragment = backFragment;
		FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, f);
		transaction.commit();
    }

	/**
	 * Records the fragment in AppContext, then closes the add-data dialog if one was ever created.
	 */
	public void closeFragment(Fragment fragment)
	{
		AppContext.setLastFragment(fragment);

		if(addDataDialog != null)
		{
			addDataDialog.cancel();
		}
	}
	//endregion
}
