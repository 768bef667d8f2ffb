/*
 * Stand-in for androidx.multidex.MultiDexApplication (c.q.b_2 in this code): the framework's
 * Application; one dex needs no extra loading here.
 */
package c.q;

import android.app.Application;

public class b_2 extends Application {
}
