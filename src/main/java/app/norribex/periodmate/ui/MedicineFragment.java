/*
 * Shows the stored medicines and contraceptives as cards built in code from PeriodDatabase rows,
 * and drives an add/edit form bound through bindViews. onViewCreated opens the database and fills
 * the list. Each card's menu icon carries the medicine id as its tag, and the resulting context
 * menu leads to the reminder screen, a delete confirmation or the edit form. Editing reuses the
 * add flow by clicking the add button and the matching type layout, then copies the stored values
 * into the form. Separate listener classes reach the fragment's fields through the static getters
 * and setters.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.CycleDatePicker;
import app.period.GlobalSettings;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;
import ads.AdManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MedicineFragment extends ScreenTrackingFragment {

    /**
     * Must be non-null when updateFormVisibility runs. Only "medicine" and "contraceptive" switch
     * the forms; any other value leaves both forms' visibility as it was.
     */
    public String medicineType;
    /**
     * selectedPosition is the key the context-menu actions pass to getMedicine. selectedId is set
     * to the edited medicine's id. selectedIntake is only stored and read through the static
     * accessors here.
     */
    public int selectedPosition, selectedId, selectedIntake;
    public Button addMedicineButton, addContraceptiveButton, saveButton;
    public LinearLayout medicineContainer, pillLayout, vRingLayout, patchLayout, injectionLayout, iudLayout;
    public LinearLayout contraceptiveForm, medicineForm, startDateBox, endDateBox;
    public TextView startDateLabel, endDateLabel, medicineTitle, startDateTitle, endDateTitle, medicineNameTitle, intakeCountTitle;
    public EditText medicineNameField, intakeCountField, descriptionField;
    /**
     * Backing calendars for the form's dates. The edit action creates them when they are null and
     * then sets them from the stored millisecond values.
     */
    public Calendar startCalendar, endCalendar;
    public CycleDatePicker startDatePicker, endDatePicker;
    public PeriodDatabase medicineRepository;
    public AlertDialog dialog;

    /**
     * Both add buttons share this one listener. The edit action reaches the same code by calling
     * performClick on addMedicineButton.
     */
    public View.OnClickListener addButtonListener = new AddMedicineClickListener(this);
    /**
     * Created when the fragment is constructed, before onViewCreated has bound any view; each
     * listener receives this fragment.
     */
    public View.OnClickListener menuClickListener = new MedicineMenuClickListener(this), contextMenuListener = new MedicineTypeClickListener(this);

    /**
     * Static so the listener classes can call it with the fragment. It shows exactly one of the
     * two forms for the two known type strings, and needs medicineForm and contraceptiveForm to be
     * set first.
     */
    public static void updateFormVisibility(MedicineFragment mf) {
        if (mf.medicineType.equals("medicine")) {
            mf.medicineForm.setVisibility(View.VISIBLE);
            mf.contraceptiveForm.setVisibility(View.GONE);
        } else if (mf.medicineType.equals("contraceptive")) {
            mf.medicineForm.setVisibility(View.GONE);
            mf.contraceptiveForm.setVisibility(View.VISIBLE);
        }
    }

    public final void refreshList() {
        // Clearing first keeps a repeated call from duplicating cards. The rebuild shows whatever
        // getMedicines returns at that moment, and an empty result leaves the container empty.
        medicineContainer.removeAllViews();
        List<PeriodDatabase.Medicine> medicines = medicineRepository.getMedicines();
        for (PeriodDatabase.Medicine medicine : medicines) {
            LinearLayout main = new LinearLayout(AppContext.context);
            // Each card is a vertical box: an upper row holding the name and a menu icon, then a
            // column of optional date and description lines. The vertical margins use
            // Box_Normal_Padding.
            LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mainParams.setMargins(0, (int) getResources().getDimension(R.dimen.Box_Normal_Padding), 0, (int) getResources().getDimension(R.dimen.Box_Normal_Padding));
            main.setLayoutParams(mainParams);
            main.setGravity(Gravity.CENTER);
            main.setBackground(getResources().getDrawable(R.drawable.bg_add_data));
            main.setOrientation(LinearLayout.VERTICAL);
            // Padding is Box_Normal_Padding on the left, top and right, but zero at the bottom;
            // the center column's bottom margin supplies that space instead.
            main.setPadding((int) getResources().getDimension(R.dimen.Box_Normal_Padding), (int) getResources().getDimension(R.dimen.Box_Normal_Padding), (int) getResources().getDimension(R.dimen.Box_Normal_Padding), 0);

            LinearLayout upper = new LinearLayout(AppContext.context);
            upper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            upper.setGravity(Gravity.CENTER_HORIZONTAL);
            upper.setOrientation(LinearLayout.HORIZONTAL);

            TextView medicineName = new TextView(AppContext.context);
            // A width of 0 with weight 1 lets the name take all the row width that the 48dp menu
            // icon leaves.
            LinearLayout.LayoutParams medicineNameParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            medicineName.setLayoutParams(medicineNameParams);
            // icon by medicine type
            if (medicine.type == 1) {
                // Type codes 1 to 6 each map to one left icon. Any other code leaves the name with
                // no drawable, although the drawable padding below is still set.
                medicineName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.pill_small_icon), null, null, null);
            } else if (medicine.type == 3) {
                medicineName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.injection_icon), null, null, null);
            } else if (medicine.type == 5) {
                medicineName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iud_icon), null, null, null);
            } else if (medicine.type == 6) {
                medicineName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.patch_icon), null, null, null);
            } else if (medicine.type == 2) {
                medicineName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.contraceptive_pill_icon), null, null, null);
            } else if (medicine.type == 4) {
                medicineName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.v_ring_icon), null, null, null);
            }
            medicineName.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.Box_Normal_Padding));
            medicineName.setGravity(Gravity.CENTER_VERTICAL);
            medicineName.setPadding(
                    (int) getResources().getDimension(R.dimen.Box_Normal_Padding), (int) getResources().getDimension(R.dimen.Box_Normal_Padding),
                    (int) getResources().getDimension(R.dimen.Box_Normal_Padding), (int) getResources().getDimension(R.dimen.Box_Normal_Padding)
            );
            medicineName.setTextColor(getResources().getColor(R.color.labelColor));
            medicineName.setText(medicine.name);

            ImageView menu = new ImageView(AppContext.context);
            // A 48dp square converted to pixels for the current density. For example, at density
            // 2.0 it is 96 px on each side.
            menu.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics())
            ));
            menu.setImageDrawable(getResources().getDrawable(R.drawable.menu_icon));
            menu.setScaleType(ImageView.ScaleType.CENTER);
            // The tag holds this card's medicine id. The same menuClickListener and context-menu
            // creator are set on every icon, so the tag is the only value that differs between
            // icons.
            menu.setTag(medicine.medicineId);
            // Registering the fragment makes its onCreateContextMenu inflate R.menu.medicine when
            // a context menu opens for this icon.
            menu.setOnCreateContextMenuListener(this);
            menu.setOnClickListener(menuClickListener);


            LinearLayout center = new LinearLayout(AppContext.context);
            LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Side margins of 50dp indent the detail lines under the name; the bottom margin of
            // Box_Normal_Padding closes the card, whose own bottom padding is zero.
            centerParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()), 0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()),
                    (int) getResources().getDimension(R.dimen.Box_Normal_Padding));
            center.setLayoutParams(centerParams);
            center.setOrientation(LinearLayout.VERTICAL);

            TextView startDate = null;
            TextView endDate = null;
            TextView description = null;

            // One params object is shared by all three optional detail views, so they all get the
            // same full-width, wrap-height rules.
            LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // A timestamp of zero or less counts as unset and produces no line.
            if (medicine.startDate > 0) {
                startDate = new TextView(AppContext.context);
                startDate.setLayoutParams(innerParams);
                startDate.setTextColor(getResources().getColor(R.color.labelColor));
                startDate.setText(AppContext.formatDate(medicine.startDate));
            }
            if (medicine.endDate > 0) {
                endDate = new TextView(AppContext.context);
                endDate.setLayoutParams(innerParams);
                endDate.setTextColor(getResources().getColor(R.color.labelColor));
                endDate.setText(AppContext.formatDate(medicine.endDate));
            }
            // A description that is empty after trimming gets no line, but a non-empty one is
            // shown untrimmed.
            if (medicine.description.trim().length() > 0) {
                description = new TextView(AppContext.context);
                description.setLayoutParams(innerParams);
                description.setTextColor(getResources().getColor(R.color.labelColor));
                description.setText(medicine.description);
            }

            // Lines are added in a fixed order: start, end, description. A card with only a
            // description therefore shows it directly under the name.
            if (startDate != null)
                center.addView(startDate);
            if (endDate != null)
                center.addView(endDate);
            if (description != null)
                center.addView(description);

            upper.addView(medicineName);
            upper.addView(menu);
            main.addView(upper);
            main.addView(center);
            medicineContainer.addView(main);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final boolean retVal;
        // Each handled item returns true to consume the selection. Any other id returns false, so
        // normal menu processing continues.
        switch (item.getItemId()) {
            case R.id.setReminder:
                // selectedPosition is the lookup key here and in the edit branch, so it has to be
                // set before a context-menu item is chosen.
                PeriodDatabase.Medicine medicine = medicineRepository.getMedicine(selectedPosition);
                ((MainActivity) getActivity()).selectedTab = medicine.type;
                if (medicine.type == 1) {
                    ((MainActivity) getActivity()).selectedMode = medicine.medicineId;
                }
                // Uses the activity's fragment manager to replace the contents of
                // fragment_container; commit schedules the transaction rather than running it at
                // once.
                FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
                ReminderSettingFragment rsf = new ReminderSettingFragment();
                ft.replace(R.id.fragment_container, rsf);
                ft.commit();
                retVal = true;
                break;
            case R.id.remove:
                // The delete itself is not done here. The one confirm listener instance receives
                // both the yes click and the no click.
                DeleteMedicineConfirmListener deleteListener = new DeleteMedicineConfirmListener(this);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                String areYouSureToDelete = getResources().getString(R.string.are_you_sure_to_delete);
                dialogBuilder.setMessage(areYouSureToDelete);
                dialogBuilder.setPositiveButton(getResources().getString(R.string.yes), deleteListener);
                dialogBuilder.setNegativeButton(getResources().getString(R.string.no), deleteListener);
                dialogBuilder.show();
                retVal = true;
                break;
            case R.id.edit:
                PeriodDatabase.Medicine medicineItem = medicineRepository.getMedicine(selectedPosition);
                // performClick runs the add listener synchronously, so whatever it prepares is in
                // place before the type click and the field assignments below.
                addMedicineButton.performClick();
                // Codes 2 to 6 click the pill, injection, ring, IUD and patch layouts in turn.
                // Type 1 gets no extra click, so the form stays as the add click left it.
                switch (medicineItem.type) {
                    case 1:
                        break;
                    case 2:
                        pillLayout.performClick();
                        break;
                    case 3:
                        injectionLayout.performClick();
                        break;
                    case 4:
                        vRingLayout.performClick();
                        break;
                    case 5:
                        iudLayout.performClick();
                        break;
                    case 6:
                        patchLayout.performClick();
                        break;
                }
                // The calendars may still be null if no date has been picked yet; creating them
                // here lets the setTimeInMillis calls below run.
                if (startCalendar == null)
                    startCalendar = Calendar.getInstance();
                if (endCalendar == null)
                    endCalendar = Calendar.getInstance();
                descriptionField.setText(medicineItem.description);
                medicineNameField.setText(medicineItem.name);
                // An intake count of zero or less leaves the intake field as the form opened it.
                if (medicineItem.numberOfIntake > 0)
                    intakeCountField.setText(Integer.toString(medicineItem.numberOfIntake));
                // Dates are copied into the labels and calendars even when zero, unlike the card
                // list, so an unset stored date puts the calendar at the epoch.
                startDateLabel.setText(AppContext.formatDate(medicineItem.startDate));
                startCalendar.setTimeInMillis(medicineItem.startDate);
                endDateLabel.setText(AppContext.formatDate(medicineItem.endDate));
                endCalendar.setTimeInMillis(medicineItem.endDate);
                // Set last, after the clicks above have run their listeners, so any value those
                // listeners wrote is replaced by the edited medicine's id.
                selectedId = medicineItem.medicineId;
                retVal = true;
                break;
            default:
                retVal = false;
        }
        return retVal;
    }

    /**
     * Asks for an options menu. The toolbar is configured on every call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((MainActivity) getActivity()).configureToolbar(getResources().getString(R.string.medicine), 0, "medicine", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_medicine, container, false);
    }

    /**
     * Binds the form's views from the given root, wires the two date boxes and the save button,
     * and hands the dialog only to the save listener. It must run after the form layout is
     * inflated and before the static getters for these fields are used.
     */
    public final void bindViews(View v, AlertDialog dialog) {
        startDateBox = v.findViewById(R.id.llStartDate);
        endDateBox = v.findViewById(R.id.llEndDate);
        startDateLabel = v.findViewById(R.id.startDateLabel);
        endDateLabel = v.findViewById(R.id.endDateLabel);
        saveButton = v.findViewById(R.id.save);
        intakeCountField = v.findViewById(R.id.numberOfIntake);
        descriptionField = v.findViewById(R.id.description);
        medicineNameField = v.findViewById(R.id.medicineName);

        startDateTitle = v.findViewById(R.id.lblStartDate);
        endDateTitle = v.findViewById(R.id.lblEndDate);
        medicineNameTitle = v.findViewById(R.id.lblMedicineName);
        intakeCountTitle = v.findViewById(R.id.lblNumberOfIntake);
        medicineTitle = v.findViewById(R.id.medicineTitle);

        List<String> recurrings = new ArrayList<>(2);
        recurrings.add(getResources().getString(R.string.daily));
        recurrings.add(getResources().getString(R.string.every_x_days));
        ArrayAdapter<String> recurringsAdapter = new ArrayAdapter<>(AppContext.context, R.layout.spinner_item, recurrings);
        recurringsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // Each picker starts at today's date in the calendar type from GlobalSettings. Its
        // listener and title are set after construction, so a title view that already exists is
        // updated by hand and a null one is left alone.
        startDatePicker = new CycleDatePicker(GlobalSettings.getCalendarType(), new Date());
        startDatePicker.listener = new StartDateSetListener(this);
        startDatePicker.title = getResources().getString(R.string.intake_start_date);
        TextView startTitleView = startDatePicker.titleView;
        if (startTitleView != null)
            startTitleView.setText(startDatePicker.title);
        // The end box below follows the same pattern with its own picker and listeners.
        startDateBox.setOnClickListener(new StartDateBoxListener(this));

        endDatePicker = new CycleDatePicker(GlobalSettings.getCalendarType(), new Date());
        endDatePicker.listener = new EndDateSetListener(this);
        endDatePicker.title = getResources().getString(R.string.intake_end_date);
        TextView endTitleView = endDatePicker.titleView;
        if (endTitleView != null)
            endTitleView.setText(endDatePicker.title);
        endDateBox.setOnClickListener(new EndDateBoxListener(this));

        saveButton.setOnClickListener(new SaveMedicineClickListener(this, dialog));
    }

    /**
     * The static accessors let the separate listener classes read and write this fragment's
     * fields. Each setter stores the value and returns that same value.
     */
    public static LinearLayout getInjectionLayout(MedicineFragment fragment) {
        return fragment.injectionLayout;
    }

    public static int getSelectedPosition(MedicineFragment fragment) {
        return fragment.selectedPosition;
    }

    public static int setSelectedPosition(MedicineFragment fragment, int position) {
        fragment.selectedPosition = position;
        return position;
    }

    public static LinearLayout setIudLayout(MedicineFragment fragment, LinearLayout layout) {
        fragment.iudLayout = layout;
        return layout;
    }

    public static String setMedicineType(MedicineFragment fragment, String type) {
        fragment.medicineType = type;
        return type;
    }

    public static Calendar setStartCalendar(MedicineFragment fragment, Calendar calendar) {
        fragment.startCalendar = calendar;
        return calendar;
    }

    /**
     * Static form of bindViews for callers that hold only the fragment reference.
     */
    public static void bindViews(MedicineFragment fragment, View v, AlertDialog dialog) {
        fragment.bindViews(v, dialog);
    }

    public static int setSelectedIntake(MedicineFragment fragment, int intake) {
        fragment.selectedIntake = intake;
        return intake;
    }

    public static PeriodDatabase getMedicineRepository(MedicineFragment fragment) {
        return fragment.medicineRepository;
    }

    public static LinearLayout setMedicineForm(MedicineFragment fragment, LinearLayout layout) {
        fragment.medicineForm = layout;
        return layout;
    }

    public static Calendar setEndCalendar(MedicineFragment fragment, Calendar calendar) {
        fragment.endCalendar = calendar;
        return calendar;
    }

    public static int setSelectedId(MedicineFragment fragment, int id) {
        fragment.selectedId = id;
        return id;
    }

    public static LinearLayout getIudLayout(MedicineFragment fragment) {
        return fragment.iudLayout;
    }

    public static LinearLayout setContraceptiveForm(MedicineFragment fragment, LinearLayout layout) {
        fragment.contraceptiveForm = layout;
        return layout;
    }

    public static int getSelectedIntake(MedicineFragment fragment) {
        return fragment.selectedIntake;
    }

    public static LinearLayout setPillLayout(MedicineFragment fragment, LinearLayout layout) {
        fragment.pillLayout = layout;
        return layout;
    }

    public static LinearLayout setVRingLayout(MedicineFragment fragment, LinearLayout layout) {
        fragment.vRingLayout = layout;
        return layout;
    }

    public static View.OnClickListener getContextMenuListener(MedicineFragment fragment) {
        return fragment.contextMenuListener;
    }

    public static LinearLayout setPatchLayout(MedicineFragment fragment, LinearLayout layout) {
        fragment.patchLayout = layout;
        return layout;
    }

    public static LinearLayout setInjectionLayout(MedicineFragment fragment, LinearLayout layout) {
        fragment.injectionLayout = layout;
        return layout;
    }

    public static TextView getStartDateLabel(MedicineFragment fragment) {
        return fragment.startDateLabel;
    }

    public static Calendar getStartCalendar(MedicineFragment fragment) {
        return fragment.startCalendar;
    }

    public static CycleDatePicker getStartDatePicker(MedicineFragment fragment) {
        return fragment.startDatePicker;
    }

    public static TextView getEndDateLabel(MedicineFragment fragment) {
        return fragment.endDateLabel;
    }

    /**
     * Static form of refreshList, letting listeners such as the save and delete handlers rebuild
     * the cards through the fragment reference.
     */
    public static void refreshList(MedicineFragment fragment) {
        fragment.refreshList();
    }

    public static Calendar getEndCalendar(MedicineFragment fragment) {
        return fragment.endCalendar;
    }

    public static CycleDatePicker getEndDatePicker(MedicineFragment fragment) {
        return fragment.endDatePicker;
    }

    public static EditText getMedicineNameField(MedicineFragment fragment) {
        return fragment.medicineNameField;
    }

    public static EditText getIntakeCountField(MedicineFragment fragment) {
        return fragment.intakeCountField;
    }

    public static EditText getDescriptionField(MedicineFragment fragment) {
        return fragment.descriptionField;
    }

    public static TextView getEndDateTitle(MedicineFragment fragment) {
        return fragment.endDateTitle;
    }

    public static LinearLayout getStartDateBox(MedicineFragment fragment) {
        return fragment.startDateBox;
    }

    public static LinearLayout getEndDateBox(MedicineFragment fragment) {
        return fragment.endDateBox;
    }

    public static TextView getStartDateTitle(MedicineFragment fragment) {
        return fragment.startDateTitle;
    }

    public static TextView getMedicineTitle(MedicineFragment fragment) {
        return fragment.medicineTitle;
    }

    public static TextView getIntakeCountTitle(MedicineFragment fragment) {
        return fragment.intakeCountTitle;
    }

    public static int getSelectedId(MedicineFragment fragment) {
        return fragment.selectedId;
    }

    public static TextView getMedicineNameTitle(MedicineFragment fragment) {
        return fragment.medicineNameTitle;
    }

    public static LinearLayout getPillLayout(MedicineFragment fragment) {
        return fragment.pillLayout;
    }

    public static LinearLayout getVRingLayout(MedicineFragment fragment) {
        return fragment.vRingLayout;
    }

    public static LinearLayout getPatchLayout(MedicineFragment fragment) {
        return fragment.patchLayout;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // The views are looked up here from the inflated layout, so these fields are non-null only
        // from this point on.
        addMedicineButton = v.findViewById(R.id.btnAddMedicine);
        medicineContainer = v.findViewById(R.id.medicineContainer);
        addContraceptiveButton = v.findViewById(R.id.btnAddContraceptive);

        // Created before refreshList, because refreshList reads the medicines from it and the
        // context-menu actions look items up in it.
        medicineRepository = new PeriodDatabase(AppContext.context);
        addMedicineButton.setOnClickListener(addButtonListener);
        addContraceptiveButton.setOnClickListener(addButtonListener);

        refreshList();

        // The ad manager gets a loader tied to this fragment and its root view; the manager
        // instance is not kept in a field.
        new AdManager(new MedicineAdBannerLoader(this, v));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates the same menu for every view registered with this fragment. The setReminder,
        // remove and edit items are handled in onContextItemSelected.
        getActivity().getMenuInflater().inflate(R.menu.medicine, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }
}
