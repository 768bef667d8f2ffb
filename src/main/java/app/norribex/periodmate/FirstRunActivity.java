package app.norribex.periodmate;

import app.period.AppContext;
import app.period.BaseActivity;
import app.period.CycleDatePicker;
import app.period.GlobalSettings;
import app.period.PeriodDatabase;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.norribex.periodmate.ui.CycleFieldFocusListener;
import app.norribex.periodmate.ui.FirstRunClearFocusListener;
import app.norribex.periodmate.ui.FirstRunDateListener;
import app.norribex.periodmate.ui.FirstRunSpinnerListener;
import app.norribex.periodmate.ui.FirstRunSubmitListener;

import java.util.Calendar;
import java.util.Date;

/*
 * Application first run window.
 * Layout is located as res/layout/activity_first_run.xml
 */
public class FirstRunActivity extends BaseActivity
{
    /**
     * Reminder database
     */
    public PeriodDatabase reminderStore;

    /**
     * Select application language spinner
     */
    public Spinner languageSpinner;

    /**
     * Last period layout
     */
    public LinearLayout lastPeriodLayout;

    /**
     * Last period start date
     */
    public TextView lastPeriodStartDateText;

    /**
     * Calendar for selecting last period date
     */
    public CycleDatePicker cycleCalculator;

    /**
     * Period length input field
     */
    public EditText periodLengthInput;

    /**
     * Cycle length input field
     */
    public EditText cycleLengthInput;

    /**
     * Submit button
     */
    public Button doneButton;

    /**
     * Last period start date
     */
    public Calendar lastPeriodDate;

    /**
     * Focus change listener for cycle fields
     */
    public View.OnFocusChangeListener focusChangeListener = new CycleFieldFocusListener(this);




    /**
     * Shows the first-run dialog as soon as the activity is created. All input fields live in that
     * dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // set layout from XML
        setContentView(R.layout.activity_first_run);

        // initialize database
        reminderStore = new PeriodDatabase(getApplicationContext());

        // create dialog with default options
        double pixel_width = this.getResources().getDisplayMetrics().widthPixels * 0.9;

        final AlertDialog.Builder builder = new AlertDialog.Builder(FirstRunActivity.this, R.style.TransparentDialog);

        builder.setCancelable(false);

        LayoutInflater inflater = getLayoutInflater();
        // Views of dialog_first_run are looked up through dialogView, not the activity's own
        // layout.
        View dialogView = inflater.inflate(R.layout.dialog_first_run, null);

        // sets width after inflating view
        dialogView.setMinimumWidth((int) (pixel_width));

        // viewing dialog
        builder.setView(dialogView);

        builder.create().show();

        // calendar for selecting last period start date

        cycleCalculator = new CycleDatePicker(GlobalSettings.getCalendarType(), new Date());
        // The picker starts at today. FirstRunDateListener receives the chosen date.
        cycleCalculator.listener = new FirstRunDateListener(this);

        // application language spinner
        languageSpinner = (Spinner) dialogView.findViewById(R.id.spLanguages);
        // wrapper for fields for new users
        LinearLayout newUsersLayout = (LinearLayout) dialogView.findViewById(R.id.llNewUsers);
        // last period
        lastPeriodLayout = (LinearLayout) dialogView.findViewById(R.id.llLastPeriodStartDate);
        // last period start date field
        lastPeriodStartDateText = (TextView) dialogView.findViewById(R.id.txtLastPeriodStartDate);
        // period length field
        periodLengthInput = (EditText) dialogView.findViewById(R.id.txtPeriodLength);
        // cycle length field
        cycleLengthInput = (EditText) dialogView.findViewById(R.id.txtMenstrualCycleLength);
        // Done button
        doneButton = (Button) dialogView.findViewById(R.id.btnDone);

        // set language dropdown
        languageSpinner.setAdapter(AppContext.getLanguageAdapter());
        // Set spinner color
        Drawable spinnerBackground = languageSpinner.getBackground().getConstantState().newDrawable();
        // newDrawable gives a separate copy, so the color filter does not tint other views sharing
        // the same background state. SRC_ATOP keeps the drawable's own shape.
        spinnerBackground.setColorFilter(getResources().getColor(R.color.labelColor), PorterDuff.Mode.SRC_ATOP);
        languageSpinner.setBackground(spinnerBackground);

        // The current language position is set before FirstRunSpinnerListener is attached.
        languageSpinner.setSelection(AppContext.getLanguageIndex(null));
        languageSpinner.setOnItemSelectedListener(new FirstRunSpinnerListener(this));

        // add listeners to fields for new users
        cycleLengthInput.setOnFocusChangeListener(focusChangeListener);
        // Both length fields share one CycleFieldFocusListener instance.
        periodLengthInput.setOnFocusChangeListener(focusChangeListener);

        lastPeriodLayout.setOnClickListener(new FirstRunClearFocusListener(this));

        // Submission is handled entirely by FirstRunSubmitListener.
        doneButton.setOnClickListener(new FirstRunSubmitListener(this));
    }
}
