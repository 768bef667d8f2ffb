package app.period;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of every activity: the activity being created or resumed becomes AppContext's current
 * activity.
 */
public class BaseActivity extends Activity {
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
