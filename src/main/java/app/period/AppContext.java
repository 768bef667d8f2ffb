package app.period;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;

import app.norribex.periodmate.R;
import app.periodmate.prefs.Analytics;

import locale.LocaleHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * State shared by the whole app: the application context (set by MyApplication), the current
 * activity (set by BaseActivity), the language and the helpers every screen uses.
 */
public class AppContext {
    public static Context context;

    /**
     * One current activity under the three names the screens read; setCurrent keeps them equal.
     */
    public static BaseActivity activity, current, currentActivity;

    /**
     * Row 0: the names shown in the language spinners; row 1: the codes stored and used for assets.
     */
    public static final String[][] languages = {{"English", "فارسی"}, {"en", "fa"}};

    /**
     * Limits of the lengths typed on the first run, in days.
     */
    public static class LengthLimits {
        public static final int minCycleLength = 20;
        public static final int maxCycleLength = 45;
        public static final int minPeriodLength = 2;
        public static final int maxPeriodLength = 10;
    }

    public static void setCurrent(BaseActivity a) {
        activity = current = currentActivity = a;
    }

    /**
     * Applies the stored language to the app's resources.
     */
    public static void init() {
        LocaleHelper.setLocale(context, GlobalSettings.getLanguage());
    }

    /**
     * Applies the stored language again, as init does.
     */
    public static void reset() {
        init();
    }

    //region Language
    /**
     * Stores and applies the language shown under name in the spinner; an activity on screen is
     * recreated when the language changes.
     */
    public static void setLanguage(String name) {
        String code = languages[1][Math.max(0, Arrays.asList(languages[0]).indexOf(name))];
        boolean changed = !code.equals(GlobalSettings.getLanguage());
        Analytics.putString(GlobalSettings.globalPrefName, GlobalSettings.languageKey, code);
        LocaleHelper.setLocale(context, code);
        if (changed && currentActivity != null) currentActivity.recreate();
    }

    /**
     * Position of code (null: the stored language) in the languages table, 0 when unknown.
     */
    public static int getLanguageIndex(String code) {
        return Math.max(0, Arrays.asList(languages[1]).indexOf(code == null ? GlobalSettings.getLanguage() : code));
    }

    public static ArrayAdapter<String> getLanguageAdapter() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, languages[0]);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        return adapter;
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(new Locale(languages[1][getLanguageIndex(null)]))
                == View.LAYOUT_DIRECTION_RTL;
    }
    //endregion

    /**
     * year/month/day of millis, in the Persian calendar when that is the calendar type.
     */
    public static String formatDate(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        DateUtils.DateTriple d = new DateUtils.DateTriple(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (GlobalSettings.getCalendarType() == 0) d = DateUtils.gregorianToPersian(d);
        return d.year + "/" + (d.month + 1) + "/" + d.day;
    }

    //region Typefaces
    public static Typeface getRegularTypeface() {
        return Typeface.DEFAULT;
    }

    public static Typeface getBoldTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
    //endregion

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    //region Fragments
    /**
     * Puts fragment into MainActivity's fragment_container in place of the page shown.
     */
    public static void openFragment(Fragment fragment) {
        FragmentTransaction transaction = currentActivity.getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    public static void showFragment(Fragment fragment) {
        openFragment(fragment);
    }

    public static void setLastFragment(Fragment fragment) {
        openFragment(fragment);
    }
    //endregion
}
