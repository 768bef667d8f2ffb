/*
 * Click handler on the reminder screen that puts a new medicine screen into the main container,
 * using the activity that hosts the given fragment.
 */
package app.norribex.periodmate.ui;

import android.app.FragmentTransaction;
import android.view.View;

import app.norribex.periodmate.R;

public class OpenMedicineListener implements View.OnClickListener
{
    public final ReminderFragment fragment;

    public OpenMedicineListener(ReminderFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // A new MedicineFragment is created on every click and passed together with
        // R.id.fragment_container.
        FragmentTransaction fragmentTransaction = fragment.getActivity().getFragmentManager().beginTransaction();
        // getActivity() returns null once the fragment is detached, so this only works while the
        // fragment is attached.
        fragmentTransaction.replace(R.id.fragment_container, new MedicineFragment());
        // There is no addToBackStack call, so system back does not return to the reminder screen.
        fragmentTransaction.commit();

    }

}
