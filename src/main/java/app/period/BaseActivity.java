package app.period;

import android.os.Bundle;

import c.l.a.FragmentActivity;

/**
 * Base of every activity: g() (inherited) is the fragment manager, and the activity being created
 * or resumed becomes AppContext's current activity.
 */
public class BaseActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.setCurrent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.setCurrent(this);
    }
}
