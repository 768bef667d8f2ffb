package period.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.norribex.periodmate.MainActivity;

/**
 * Recomputes the weight dialog's BMI whenever the weight field changes.
 */
public class WeightWatcher implements TextWatcher
{
	public final MainActivity activity;

	public WeightWatcher(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		MainActivity.updateBmi(activity);
	}
}
