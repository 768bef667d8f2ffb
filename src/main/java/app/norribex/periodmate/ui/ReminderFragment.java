/*
 * Shows the reminder screen: it binds fixed switches and rows for the built-in reminder types,
 * fills the custom and medicine lists with generated rows, and hands clicks to separate listener
 * classes that each receive this fragment. onViewCreated must run first, since it creates the
 * PeriodDatabase and binds every view that reloadReminders and the listeners touch. Navigation
 * state travels through MainActivity fields: selectedTab picks the opening tab and is then
 * cleared, and the edit menu item copies editReminderId and editReminderType into selectedUnit and
 * selectedTab before swapping in ReminderSettingFragment. Generated rows raise a context menu
 * whose edit and remove items return through onContextItemSelected, and while the tourReminder
 * preference is true (its default) a prompt can launch a four-step tour.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.OtherSettings;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;
import app.periodmate.prefs.Analytics;
import tutorial.TutorialSequence;

import java.util.ArrayList;

/**
 * Displays a list of available reminder types.
 */
public class ReminderFragment extends ScreenTrackingFragment {
    /**
     * Set in onViewCreated; reloadReminders dereferences it, so reloadReminders must not be called
     * before the view has been created.
     */
    public PeriodDatabase reminderManager;

    /**
     * Tab buttons. All four share buttonClickListener, and onViewCreated calls performClick on one
     * of them to open a requested tab.
     */
    public Button customButton;
    public Button medicineButton;
    public Button contraceptiveButton;
    public Button cycleButton;
    public LinearLayout cycleContainer;
    public LinearLayout contraceptiveContainer;
    public LinearLayout medicineContainer;
    public LinearLayout customContainer;
    /**
     * Hold the rows built by createReminderRow; reloadReminders empties and refills both on each
     * call.
     */
    public LinearLayout customItemContainer;
    public LinearLayout medicineItemContainer;

    public ImageView addMedicineIcon;
    public ImageView addCustomIcon;
    public TextView addMedicineLabel;
    public TextView addCustomLabel;
    public TextView bctGuideLabel;

    /**
     * reminderTypeContainer and cycleReminderContainer are tour targets in showReminderTour; the
     * nine per-type row containers all share rowClickListener.
     */
    public LinearLayout reminderTypeContainer;
    public LinearLayout periodReminderContainer;    
    public LinearLayout cycleReminderContainer;
    public LinearLayout periodInputReminderContainer;
    public LinearLayout ovulationReminderContainer;
    public LinearLayout fertilityReminderContainer;
    public LinearLayout pillReminderContainer;
    public LinearLayout iudReminderContainer;
    public LinearLayout patchReminderContainer;
    public LinearLayout vRingReminderContainer;
    public LinearLayout injectionReminderContainer;

    /**
     * One switch per fixed reminder type. reloadReminders maps type codes 2 to 11 onto them (for
     * example 7 to periodReminderSwitch, 11 to bctReminderSwitch), and all ten share
     * switchListener.
     */
    public Switch periodReminderSwitch;
    public Switch periodInputReminderSwitch;
    public Switch ovulationReminderSwitch;
    public Switch fertilityReminderSwitch;
    public Switch pillReminderSwitch;
    public Switch iudReminderSwitch;
    public Switch patchReminderSwitch;
    public Switch vRingReminderSwitch;
    public Switch injectionReminderSwitch;
    public Switch bctReminderSwitch;

    /**
     * Read when the context menu's edit item is picked and copied into MainActivity; no method in
     * this class assigns them, so they must already describe the pressed row.
     */
    public int editReminderType;
    public int editReminderId;

    /**
     * Keeps the tour built by showReminderTour reachable after that static call returns.
     */
    public TutorialSequence tourGuide;
    public boolean tourActive;

    /**
     * Builds and starts a four-step tour over the reminder screen. It does nothing unless isAdded()
     * holds. Any exception while building is printed and swallowed, so a failed tour never takes
     * down the screen.
     */
    public static void showReminderTour(ReminderFragment fragment){
        // getString needs the fragment attached to its activity and throws otherwise, so a
        // detached fragment skips the tour.
        if(!fragment.isAdded()){
            return;
        }

        try{
            fragment.tourGuide = new TutorialSequence();
            fragment.tourGuide.callback = new TourReminderCallback(fragment);
            fragment.tourGuide.addStep(fragment.reminderTypeContainer, fragment.getString(R.string.set_reminder), fragment.getString(R.string.you_can_set_reminder_for_forgetful_items_here));
            fragment.tourGuide.setRadius(48);
            fragment.tourGuide.addStep(fragment.reminderTypeContainer,fragment.getString(R.string.reminder_type),fragment.getString(R.string.these_reminders_divide_into_4_fields_that_every_field_has_different_sub_fields));
            fragment.tourGuide.setRadius(48);
            fragment.tourGuide.addStep(fragment.cycleReminderContainer,fragment.getString(R.string.reminders),fragment.getString(R.string.to_set_reminder_choose_the_field_to_access_its_sub_fields));
            fragment.tourGuide.addStep(fragment.periodReminderSwitch,fragment.getString(R.string.turn_off_reminders),fragment.getString(R.string.to_deactivate_reminders_click_here));
            fragment.tourGuide.start();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Binds the views, assigns the listeners and selects the requested tab.
     * 
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new database helper is made on every view creation, from the application context
        // rather than the activity.
        reminderManager = new PeriodDatabase(AppContext.context);

        // get task type tab button
        customButton = (Button) view.findViewById(R.id.btnCustom);
        medicineButton = (Button) view.findViewById(R.id.btnMedicine);
        contraceptiveButton = (Button) view.findViewById(R.id.btnContraceptive);
        cycleButton = (Button) view.findViewById(R.id.btnCycle);
        cycleContainer = (LinearLayout) view.findViewById(R.id.cycleContainer);
        contraceptiveContainer = (LinearLayout) view.findViewById(R.id.contraceptiveContainer);
        medicineContainer = (LinearLayout) view.findViewById(R.id.medicineContainer);
        medicineContainer = (LinearLayout) view.findViewById(R.id.medicineContainer);
        customContainer = (LinearLayout) view.findViewById(R.id.customContainer);


        // get setup icon
        addCustomIcon = (ImageView) view.findViewById(R.id.addCustom);
        addCustomLabel = (TextView) view.findViewById(R.id.lblAddCustom);
        addMedicineLabel = (TextView) view.findViewById(R.id.lblAddMedicine);
        customItemContainer = (LinearLayout) view.findViewById(R.id.customItemContainer);
        medicineItemContainer = (LinearLayout) view.findViewById(R.id.medicineItemContainer);
        addMedicineIcon = (ImageView) view.findViewById(R.id.addMedicine);
        bctGuideLabel = (TextView) view.findViewById(R.id.bctGuid);

        // reminder type and cycle reminders
        reminderTypeContainer = (LinearLayout) view.findViewById(R.id.reminderTypeContainer);
        cycleReminderContainer = (LinearLayout) view.findViewById(R.id.cycleReminderContainer);
        periodReminderSwitch = (Switch) view.findViewById(R.id.periodReminderSw);
        periodInputReminderSwitch = (Switch) view.findViewById(R.id.periodInputReminderSw);
        ovulationReminderSwitch = (Switch) view.findViewById(R.id.ovulationReminderSw);
        fertilityReminderSwitch = (Switch) view.findViewById(R.id.fertilityReminderSw);
        pillReminderSwitch = (Switch) view.findViewById(R.id.pillReminderSw);
        iudReminderSwitch = (Switch) view.findViewById(R.id.IUDReminderSw);
        patchReminderSwitch = (Switch) view.findViewById(R.id.patchReminderSw);
        vRingReminderSwitch = (Switch) view.findViewById(R.id.vRingReminderSw);
        injectionReminderSwitch = (Switch) view.findViewById(R.id.injectionReminderSw);
        bctReminderSwitch = (Switch) view.findViewById(R.id.BCTReminderSw);



        // other container
        periodReminderContainer = (LinearLayout) view.findViewById(R.id.periodReminder);
        periodInputReminderContainer = (LinearLayout) view.findViewById(R.id.periodInputReminder);
        ovulationReminderContainer = (LinearLayout) view.findViewById(R.id.ovulationReminder);
        fertilityReminderContainer = (LinearLayout) view.findViewById(R.id.fertilityReminder);
        pillReminderContainer = (LinearLayout) view.findViewById(R.id.pillReminder);
        iudReminderContainer = (LinearLayout) view.findViewById(R.id.IUDReminder);
        patchReminderContainer = (LinearLayout) view.findViewById(R.id.patchReminder);
        vRingReminderContainer = (LinearLayout) view.findViewById(R.id.vRingReminder);
        injectionReminderContainer = (LinearLayout) view.findViewById(R.id.injectionReminder);

        // assign listeners

        // container
        periodReminderContainer.setOnClickListener(rowClickListener);        
        periodInputReminderContainer.setOnClickListener(rowClickListener);        
        ovulationReminderContainer.setOnClickListener(rowClickListener);
        fertilityReminderContainer.setOnClickListener(rowClickListener);        
        pillReminderContainer.setOnClickListener(rowClickListener);
        iudReminderContainer.setOnClickListener(rowClickListener);        
        patchReminderContainer.setOnClickListener(rowClickListener);
        vRingReminderContainer.setOnClickListener(rowClickListener);        
        injectionReminderContainer.setOnClickListener(rowClickListener);
        
        // switch buttons
        periodReminderSwitch.setOnClickListener(switchListener);
        periodInputReminderSwitch.setOnClickListener(switchListener);
        ovulationReminderSwitch.setOnClickListener(switchListener);
        fertilityReminderSwitch.setOnClickListener(switchListener);
        pillReminderSwitch.setOnClickListener(switchListener);
        iudReminderSwitch.setOnClickListener(switchListener);
        patchReminderSwitch.setOnClickListener(switchListener);
        vRingReminderSwitch.setOnClickListener(switchListener);
        injectionReminderSwitch.setOnClickListener(switchListener);
        bctReminderSwitch.setOnClickListener(switchListener);

        // clicklisteners for labels
        addCustomLabel.setOnClickListener(new AddCustomLabelListener(this));
        addCustomIcon.setOnClickListener(new AddCustomReminderListener(this));
        addMedicineLabel.setOnClickListener(new AddMedicineLabelListener(this));
        addMedicineIcon.setOnClickListener(new OpenMedicineListener(this));
        bctGuideLabel.setOnClickListener(new BreastCancerOpenListener(this));

        // clicklisteners for tab buttons
        medicineButton.setOnClickListener(buttonClickListener);
        contraceptiveButton.setOnClickListener(buttonClickListener);        
        customButton.setOnClickListener(buttonClickListener);
        cycleButton.setOnClickListener(buttonClickListener);
        
        // Runs only after every switch and item container is bound, because it checks switches and
        // adds rows to those containers; it also precedes the tab selection below.
        reloadReminders();

        // check if there is tab selection
        if(((MainActivity)getActivity()).selectedTab == 2 ||
                ((MainActivity)getActivity()).selectedTab == 6 ||
                ((MainActivity)getActivity()).selectedTab == 3 ||
                ((MainActivity)getActivity()).selectedTab == 4 ||
                ((MainActivity)getActivity()).selectedTab == 5){
            // selectedTab uses the reminder type codes seen in reloadReminders: 2 to 6 (pill,
            // injection, ring, IUD, patch) open this tab, 12 opens custom, and 1 or 11 open
            // medicine. performClick runs buttonClickListener as a tap would; any other value,
            // including 0, keeps the default tab.
            contraceptiveButton.performClick();
        } else if(((MainActivity)getActivity()).selectedTab == 12){
            customButton.performClick();
        } else if(((MainActivity)getActivity()).selectedTab == 1 ||
                ((MainActivity)getActivity()).selectedTab == 11){
            // After the branch, selectedTab, selectedUnit and selectedMode are reset to 0, so a
            // request is consumed once and a later return to this screen opens the default tab.
            medicineButton.performClick();

        }
        ((MainActivity)getActivity()).selectedTab = 0;
        ((MainActivity)getActivity()).selectedUnit = 0;
        ((MainActivity)getActivity()).selectedMode = 0;

        // set activity options
        ((MainActivity)getActivity()).configureToolbar(getResources().getString(R.string.nav_reminder), 0, "reminder", null);

        // The stored flag defaults to true, so the prompt appears until something else writes
        // false under that key.
        if(Analytics.getBoolean(OtherSettings.otherPrefName,"tourReminder",true)){
            // One listener instance serves both buttons; Android passes it which button was
            // pressed.
            TourReminderDialogListener tourListener = new TourReminderDialogListener(this);
            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(getActivity());
            confirmDialog.setMessage(getResources().getString(R.string.would_you_like_to_view_new_features));
            confirmDialog.setPositiveButton(getResources().getString(R.string.yes), tourListener);
            confirmDialog.setNegativeButton(getResources().getString(R.string.no), tourListener);
            confirmDialog.show();
        }
    }


    /**
     * Re-load reminder items.
     * 
     */
    public final void reloadReminders(){
        // Rebuilds the lists from stored reminders: types 12 and 1 become generated rows, active
        // reminders of the other types check their fixed switch, and each stored medicine with no
        // reminder yet gets a placeholder row.
        ArrayList<PeriodDatabase.Reminder> reminders = reminderManager.getReminders(false, false);
        // Medicine ids that already have a saved reminder, used afterwards so no medicine gets a
        // second, placeholder row.
        ArrayList<Integer> savedMedicines = new ArrayList<Integer>();
        // Clearing first keeps repeated reloads from duplicating rows.
        customItemContainer.removeAllViews();
        medicineItemContainer.removeAllViews();
        LinearLayout rowContainer = null;

        // type 12: custom, 1: medicine, others: switch rows
        for(PeriodDatabase.Reminder item : reminders){
            if(item.type == 12){
                // Custom reminders carry no medicine, so medicineId is passed as 0.
                rowContainer = createReminderRow(item.notificationText, item.reminderId, item.type, item.isActive, 0);
                customItemContainer.addView(rowContainer);
            } else if(item.type == 1){
                rowContainer = createReminderRow(item.notificationText, item.reminderId, item.type, item.isActive, item.medicineId);
                medicineItemContainer.addView(rowContainer);
                savedMedicines.add(item.medicineId);
            } else{
                // Inactive fixed-type reminders are skipped. This loop only ever sets switches to
                // checked and never unchecks one, so a switch keeps its current state when its
                // reminder is inactive.
                if(item.isActive != 1){
                    continue;
                }

                // Types 1 and 12 were handled above; any code outside 2 to 11 matches no case and
                // is ignored.
                switch(item.type){
                case 2:
                    pillReminderSwitch.setChecked(true);
                    break;
                case 3:
                    injectionReminderSwitch.setChecked(true);
                    break;
                case 4:
                    vRingReminderSwitch.setChecked(true);
                    break;
                case 5:
                    iudReminderSwitch.setChecked(true);
                    break;
                case 6:
                    patchReminderSwitch.setChecked(true);
                    break;
                case 7:
                	periodReminderSwitch.setChecked(true);
                    break;
                case 8:
                	periodInputReminderSwitch.setChecked(true);
                    break;              
                case 9:
                	ovulationReminderSwitch.setChecked(true);
                    break;
                case 10:
                	fertilityReminderSwitch.setChecked(true);
                    break;
                case 11:
                    bctReminderSwitch.setChecked(true);
                    break;
                }
            }
        }

        // populate the medicine list
        ArrayList<PeriodDatabase.Medicine> medicines = reminderManager.getMedicines();

        for(PeriodDatabase.Medicine med : medicines){
            // indexOf boxes the id and compares by value. Example: medicines 3, 5 and 7 with a
            // reminder saved for 5 give placeholder rows for 3 and 7, added after the saved row
            // for 5.
            if(savedMedicines.indexOf(med.medicineId) > -1){
                continue;
            }
            // reminderId 0 and isActive -1 make createReminderRow show an unchecked switch wired
            // to set up a new medicine reminder instead of toggling an alarm.
            rowContainer = createReminderRow(med.name, 0, 1, -1, med.medicineId);
            medicineItemContainer.addView(rowContainer);
        }
    }

    /**
     * Builds one row in a LinearLayout, whose default horizontal orientation puts a label with
     * weight 1 (taking the spare width) beside a switch at the end. isActive 1 checks the switch;
     * 0, -1 or any other value leaves it unchecked.
     */
    public final LinearLayout createReminderRow(String title, int reminderId, int type, int isActive, int medicineId){
        LinearLayout container;
        TextView label;
        Switch sw;

        // create container
        container = new LinearLayout(AppContext.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float, the cast truncates it, and the same margin is
        // applied on all four sides.
        params.setMargins((int) getResources().getDimension(R.dimen.Box_Normal_Padding), (int) getResources().getDimension(R.dimen.Box_Normal_Padding), (int) getResources().getDimension(R.dimen.Box_Normal_Padding), (int) getResources().getDimension(R.dimen.Box_Normal_Padding));
        container.setLayoutParams(params);
        container.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_reminder_label));
        // The row tag has the form reminderId_type, e.g. 14_12 for custom reminder 14, or 0_1 for
        // a medicine placeholder.
        container.setTag(reminderId + "_" + type);
        // Registering this fragment lets a long press build the menu in onCreateContextMenu.
        // Android shows that menu only when the long-click listener set next does not consume the
        // event.
        container.setOnCreateContextMenuListener(this);
        container.setOnLongClickListener(new ReminderRowLongClickListener(this));

        // create label
        label = new TextView(AppContext.context);
        LinearLayout.LayoutParams tLParams = new LinearLayout.LayoutParams (0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        label.setLayoutParams(tLParams);
        label.setText(title);
        label.setTextColor(Color.WHITE);

        // add show switch
        sw = new Switch(AppContext.context);
        sw.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The switch tag holds only the reminderId as an Integer, unlike the string tag on the
        // row.
        sw.setTag(reminderId);

        if(isActive == 1){
            sw.setChecked(true);
        } else{
            sw.setChecked(false);
        }

        // Saved reminders have a positive id and their switch gets the alarm listener;
        // placeholders (id 0) instead start setup for the given type and medicine.
        if(reminderId > 0){
            sw.setOnClickListener(new AlarmSwitchListener(this));
        } else{
            sw.setOnClickListener(new ReminderSetupClickListener(this, type, medicineId));
        }

        container.addView(label);
        container.addView(sw);

        return container;
    }

    /**
     * Handles the items from R.menu.reminder and returns true for every id, including ids not
     * listed, so the event is always treated as consumed.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final ReminderFragment screen = this;

        switch (item.getItemId()) {
        case R.id.edit:
            ((MainActivity)getActivity()).selectedUnit = editReminderId;
            ((MainActivity)getActivity()).selectedTab = editReminderType;
            // selectedUnit and selectedTab, set just above, are the only data handed over, since
            // ReminderSettingFragment is created without arguments.
            openEditFragment();
            break;
        case R.id.remove:
            // Any removal is left to AlarmDialogListener, which serves both the Yes and the No
            // button.
            AlarmDialogListener alarmDialogListener = new AlarmDialogListener(screen);
            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(screen.getActivity());
            confirmDialog.setMessage(getResources().getString(R.string.are_you_sure_to_delete));
            confirmDialog.setPositiveButton(getResources().getString(R.string.yes), alarmDialogListener);
            confirmDialog.setNegativeButton(getResources().getString(R.string.no), alarmDialogListener);
            confirmDialog.show();
            break;
        }
        return true;
    }

    /**
     * Replaces this screen with ReminderSettingFragment in fragment_container without
     * addToBackStack, so the back stack gets no entry for this change; if this screen is shown
     * again, its view is rebuilt by onViewCreated.
     */
    public final void openEditFragment() {

        ReminderSettingFragment fragment = new ReminderSettingFragment();
        
        FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }
    
    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_reminder, container, false);
    }

    /**
     * Every view registered with this fragment gets the same reminder menu; in this class only the
     * rows from createReminderRow register.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.reminder, menu);
    }

    /**
     * Field initialisers run when the fragment is constructed, so these shared listeners already
     * exist when onViewCreated assigns them; each keeps a reference to this fragment.
     */
    public View.OnClickListener switchListener = new ReminderSwitchListener(this);

    public View.OnClickListener rowClickListener = new ReminderRowClickListener(this);

    public View.OnClickListener buttonClickListener = new ReminderTabListener(this);


}
