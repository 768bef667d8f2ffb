/*
 * Maps each bottom-navigation tap to a newly built screen fragment swapped into the activity's
 * container. The boolean it returns tells the navigation view whether to mark the tapped item as
 * selected.
 */
package app.norribex.periodmate.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.MenuItem;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Bottom navigation: Home, Calendar, Reminder and Chart replace fragment_container; the add item
 * opens the add-data dialog and stays unselected.
 */
public class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener
{
    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Each of the four screen cases assigns this, and every other case returns before it is
        // used.
        Fragment fragment;
        switch (item.getItemId())
        {
            case R.id.nav_home:
                fragment = new HomeFragment();
                break;
            case R.id.nav_calendar:
                fragment = new CalendarFragment();
                break;
            case R.id.nav_reminder:
                fragment = new ReminderFragment();
                break;
            case R.id.nav_chart:
                fragment = new ChartFragment();
                break;
            // Returning false keeps the bar highlighting the current screen while the dialog is
            // open.
            case R.id.nav_add:
                activity.showAddDataDialog();
                return false;
            // An unknown item id changes nothing and leaves the selection as it was.
            default:
                return false;
        }
        // Each tap builds a new fragment, so no earlier state of that screen is reused.
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
        // True lets the navigation view highlight the tapped item.
        return true;
    }
}
