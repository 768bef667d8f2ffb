/*
 * Shows the app name in a script font with the version name and code, makes sure a language is
 * stored, resets shared app state, counts the launch and hands off to a timer thread. The launch
 * counter it writes is what MainActivity reads for its rating and video prompts.
 */
package app.norribex.periodmate;

import ads.AdManager;

import app.period.AppContext;
import app.period.BaseActivity;
import app.period.GlobalSettings;
import app.period.OtherSettings;

import app.periodmate.prefs.Analytics;

import app.norribex.periodmate.ui.SplashTimerThread;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

public class Splash extends BaseActivity
{
	public TextView appNameText;
	public TextView versionText;
	public TextView versionCodeText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		appNameText = (TextView) findViewById(R.id.txtAppName);
		versionText = (TextView) findViewById(R.id.txtVersion);
		versionCodeText = (TextView) findViewById(R.id.txtVersionCode);		

		try 
		{
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionNumber = pInfo.versionName;
			versionText.setText(versionNumber);
			// getLongVersionCode exists from Android P on; older versions read the int versionCode
			// field.
			versionCodeText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
					Long.toString(pInfo.getLongVersionCode()) : Long.toString(pInfo.versionCode));
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			// If the package lookup fails, both version texts stay as laid out.
			e.printStackTrace();
		}
		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/greatvibes-regular.ttf");
		appNameText.setTypeface(font);
		
		String language = AppContext.context.getSharedPreferences(GlobalSettings.globalPrefName, 0)
				.getString(GlobalSettings.languageKey, "");
	 		
		// Default to English when no language has been stored yet
		if (language.equals(""))
		{
			Analytics.putString(GlobalSettings.globalPrefName, GlobalSettings.languageKey, "en");	
		}
		
		// Ad config and the current activity are cleared before AppContext.init runs.
		AdManager.config = null;
    	AppContext.setCurrent(null);
    	AppContext.init();
		
		int runCount = Analytics.getInt(OtherSettings.otherPrefName, "runCount",0);
		// Pre-increment stores the new count: the first launch writes 1, the fourth writes 4.
		Analytics.putInt(OtherSettings.otherPrefName, "runCount", ++runCount);

		SplashTimerThread splashThread = new SplashTimerThread(this);
		splashThread.start();
	}
	
}
