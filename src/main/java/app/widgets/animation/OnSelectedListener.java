package app.widgets.animation;

import java.util.Calendar;

/**
 * Told when a day of a PeriodCircle is selected: its index and its date.
 */
public interface OnSelectedListener {

    void onSelected(int pos, Calendar calendar);
}
