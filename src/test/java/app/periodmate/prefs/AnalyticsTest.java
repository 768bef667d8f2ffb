/*
 * Checks that Analytics.checkRange leaves in-range and empty text alone, clamps out-of-range
 * numbers to the nearer limit, and shows a toast naming the limits.
 */
package app.periodmate.prefs;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void checkRangePutsValuesOutsideTheLimitsBackToTheNearestOne() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // Pairs of typed text and the text expected after the check with limits 20 and 45.
        // Non-numeric "x" ends up at the lower limit, the same as 5.
        String[][] typedAndKept = {{"28", "28"}, {"", ""}, {"5", "20"}, {"90", "45"}, {"x", "20"}};
        for (String[] c : typedAndKept) {
            field.setText(c[0]);
            Analytics.checkRange(field, 20, 45);
            // c[0] as the message tells which typed value failed.
            assertEquals(c[0], c[1], field.getText().toString());
        }
        // The toast is read after the last case, the non-numeric "x", which was corrected.
        assertEquals("Enter a number from 20 to 45.", ShadowToast.getTextOfLatestToast());
    }
}
