package period.app.ui;

import app.norribex.periodmate.MainActivity;

/**
 * Recomputes the weight dialog's BMI whenever the weight field changes: the same work as
 * HeightWatcher does for the height field.
 */
public class WeightWatcher extends HeightWatcher
{
	public WeightWatcher(MainActivity activity)
	{
		super(activity);
	}
}
