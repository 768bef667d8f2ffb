/*
 * When the cycle-length or period-length field loses focus, checks its value against the matching
 * AppContext.LengthLimits minimum and maximum through Analytics.checkRange. Focus gains and focus
 * changes on any other view are ignored.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.EditText;

import app.norribex.periodmate.FirstRunActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.periodmate.prefs.Analytics;

public class CycleFieldFocusListener implements View.OnFocusChangeListener
{

    public CycleFieldFocusListener(FirstRunActivity firstRunActivity)
    {
        super();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Only losing focus triggers the check, so the value is validated once the user leaves the
        // field rather than while typing.
        if (!hasFocus)
        {
            float minAllowed;
            int maxAllowed;
            EditText editText;

            if (v.getId() == R.id.txtMenstrualCycleLength)
            {
                editText = (EditText) v;
                minAllowed = AppContext.LengthLimits.minCycleLength;
                maxAllowed = AppContext.LengthLimits.maxCycleLength;
            }
            else if (v.getId() == R.id.txtPeriodLength)
            {
                editText = (EditText) v;
                minAllowed = AppContext.LengthLimits.minPeriodLength;
                maxAllowed = AppContext.LengthLimits.maxPeriodLength;
            }
            else
            {
                // Any other view id returns here, so checkRange only ever receives one of the two
                // known fields with its own limits.
                return;
            }
            Analytics.checkRange(editText, minAllowed, maxAllowed);
        }
    }

}
