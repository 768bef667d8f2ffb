/*
 * Stores the application context in AppContext at process start and applies the English locale.
 */
package app.norribex.periodmate;

import android.app.Application;

import app.period.AppContext;

import locale.LocaleHelper;

public class MyApplication extends Application
{
    @Override
    public void onCreate() 
    {
        super.onCreate();
		AppContext.context = this.getApplicationContext();

		LocaleHelper.setLocale(this, "en");
    }
}
