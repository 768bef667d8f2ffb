package app.norribex.periodmate;

import app.period.AppContext;

import c.q.b_2;

import e.d.a.a_2;

public class MyApplication extends b_2
{
    @Override
    public void onCreate() 
    {
        super.onCreate();
		// Set first, so any later code reading AppContext.context finds it set.
		AppContext.context = this.getApplicationContext();

		a_2.a(this, "en");
    }
}
