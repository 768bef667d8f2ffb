/*
 * Passes on GlobalSettings' choice: 0 when the stored language is "fa", otherwise 1.
 */
package period;

import app.period.GlobalSettings;

public class CalendarType {
    public static int getCalendarType() {
        return GlobalSettings.getCalendarType();
    }
}
