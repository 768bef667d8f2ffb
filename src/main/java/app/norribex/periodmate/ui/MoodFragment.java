/*
 * Screen for choosing moods for a day. It builds a two-row table that pairs each mood's label
 * string with its icon drawable, lays the moods out as tappable labels in rows, and keeps a strip
 * of selected-mood icons. Taps go to the add listener, long presses on selected icons go to the
 * delete listener, and date changes go to the date-change listener. These listeners reach the
 * table, containers and date picker through the static getters, so those fields are set only once
 * onViewCreated has run.
 */
package app.norribex.periodmate.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.period.AppContext;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;
import ads.AdManager;
import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;

import views.RailDatePicker;

public class MoodFragment extends ScreenTrackingFragment {

    /**
     * Listeners are created at field initialisation with this fragment, before onViewCreated fills
     * the fields they use.
     */
    public RailDatePicker.DateChangeListener dateChangeListener = new MoodDateChangeListener(this);
    public PeriodDatabase database;
    public View.OnClickListener moodClickListener = new AddMoodClickListener(this);
    public View.OnLongClickListener moodLongClickListener = new MoodDeleteListener(this);

    /**
     * Row 0 holds label string ids and row 1 icon drawable ids; a column index is the mood index
     * used as a view tag throughout the screen.
     */
    public int[][] moodTable;
    public LinearLayout selectedMoodContainer;
    public LinearLayout moodContainer;
    public Toast currentToast;
    public RailDatePicker datePicker;

    /**
     * Maps a drawable name back to its mood index by resolving it to a resource id in this package
     * and scanning row 1; for example, "calm_icon" gives 3. An unknown name makes getIdentifier
     * return 0, which matches no entry, so the result is -1. The method needs moodTable to be
     * built first.
     */
    public static int findIconIndex(MoodFragment moodFragment, String res) {
        int id = moodFragment.getResources()
                .getIdentifier(res, "drawable", AppContext.context.getPackageName());
        for (int i = 0; i < moodFragment.moodTable[0].length; i++) {
            if (moodFragment.moodTable[1][i] == id)
                return i;
        }
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mood, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        // The delete listener writes mood rows through this helper.
        database = new PeriodDatabase(AppContext.context);

        datePicker = view.findViewById(R.id.railDatePicker);

        // Seventeen columns, one per mood; both rows must stay in the same order so that column i
        // pairs a label with its icon.
        moodTable = new int[2][17];

        moodTable[0][0] = R.string.happy;
        moodTable[0][1] = R.string.energetic;
        moodTable[0][2] = R.string.confident;
        moodTable[0][3] = R.string.calm;
        moodTable[0][4] = R.string.normal;
        moodTable[0][5] = R.string.depressed;
        moodTable[0][6] = R.string.impatient;
        moodTable[0][7] = R.string.anxious;
        moodTable[0][8] = R.string.sad;
        moodTable[0][9] = R.string.emotional;
        moodTable[0][10] = R.string.furious;
        moodTable[0][11] = R.string.bored;
        moodTable[0][12] = R.string.confused;
        moodTable[0][13] = R.string.lonely;
        moodTable[0][14] = R.string.forgetful;
        moodTable[0][15] = R.string.harsh;
        moodTable[0][16] = R.string.apathetic;

        moodTable[1][0] = R.drawable.happy_icon;
        moodTable[1][1] = R.drawable.energetic_icon;
        moodTable[1][2] = R.drawable.confident_icon;
        moodTable[1][3] = R.drawable.calm_icon;
        moodTable[1][4] = R.drawable.normal_icon;
        moodTable[1][5] = R.drawable.depressed_icon;
        moodTable[1][6] = R.drawable.impatient_icon;
        moodTable[1][7] = R.drawable.anxious_icon;
        moodTable[1][8] = R.drawable.sad_icon;
        moodTable[1][9] = R.drawable.emotional_icon;
        moodTable[1][10] = R.drawable.furious_icon;
        moodTable[1][11] = R.drawable.bored_icon;
        moodTable[1][12] = R.drawable.confused_icon;
        moodTable[1][13] = R.drawable.lonely_icon;
        moodTable[1][14] = R.drawable.forgetful_icon;
        moodTable[1][15] = R.drawable.harsh_icon;
        moodTable[1][16] = R.drawable.apathetic_icon;

        selectedMoodContainer = view.findViewById(R.id.liSelectedMoodContainer);
        moodContainer = view.findViewById(R.id.liMoodContainer);

        LinearLayout currentRow = null;
        currentToast = null;
        // Moods are laid out four per row
        for (int i = 0; i < moodTable[0].length; i++) {
            // At i = 0, 4, 8, 12 and 16 the previous row is added and a new one started, so the 17
            // moods fill four full rows plus a last row holding only apathetic.
            if (i % 4 == 0) {
                if (currentRow != null)
                    moodContainer.addView(currentRow);
                currentRow = new LinearLayout(AppContext.context);
                // TableRow params are applied to a plain LinearLayout; the top and bottom margins
                // give vertical spacing between rows.
                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

                params.topMargin = (int) getResources().getDimension(R.dimen.Box_Normal_Padding);
                params.bottomMargin = (int) getResources().getDimension(R.dimen.Box_Normal_Padding);

                currentRow.setLayoutParams(params);

            }
            Drawable icon = getResources().getDrawable(moodTable[1][i]);
            TextView tvMood = new TextView(AppContext.context);
            tvMood.setTypeface(AppContext.getRegularTypeface());
            // The tag carries the mood index i, so handlers can map the view back to its moodTable
            // column.
            tvMood.setTag(i);
            // Zero width with weight 1 splits each row equally among its labels; the last row's
            // single label takes the full width.
            tvMood.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            tvMood.setGravity(Gravity.CENTER);
            tvMood.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            tvMood.setText(moodTable[0][i]);
            tvMood.setTextColor(getResources().getColor(R.color.labelColor));
            tvMood.setOnClickListener(moodClickListener);
            // Scaling shrinks the label's drawing only; layout still reserves its full size.
            tvMood.setScaleX(0.7f);
            tvMood.setScaleY(0.7f);
            currentRow.addView(tvMood);
        }

        // Adds the final row, which the loop adds only when a later row would start.
        if (currentRow != null)
            moodContainer.addView(currentRow);

        // A pending day handed over by the main activity overrides the picker's default. It is
        // reset to 0 and the pending fragment set to home, so it applies only once.
        if (((MainActivity) AppContext.currentActivity).pendingActiveDay > 0) {
            datePicker.setActiveDay(((MainActivity) AppContext.currentActivity).pendingActiveDay);
            ((MainActivity) AppContext.currentActivity).pendingActiveDay = 0;
            ((MainActivity) AppContext.currentActivity).pendingFragment = new HomeFragment();
        }
        // The listener is registered and then called once by hand, so the screen shows the initial
        // active day without waiting for a change.
        datePicker.setOnDateChanged(dateChangeListener);
        dateChangeListener.onDateChanged(datePicker.getActiveDay());

        ((MainActivity) getActivity()).configureToolbar(
                getResources().getString(R.string.mood),
                0, "mood", null);

        new AdManager(new MoodAdBannerLoader(this, view));
    }

    /**
     * These static accessors give the listeners the view fields; they return null before
     * onViewCreated has run.
     */
    public static LinearLayout getSelectedMoodContainer(MoodFragment moodFragment) {
        return moodFragment.selectedMoodContainer;
    }

    public static RailDatePicker getDatePicker(MoodFragment moodFragment) {
        return moodFragment.datePicker;
    }

    public static int[][] getMoodTable(MoodFragment moodFragment) {
        return moodFragment.moodTable;
    }

    /**
     * Puts the icon for moodIndex at the front of the selected strip, tagged with that index so a
     * long press can find and delete it. The index must lie between 0 and 16.
     */
    public void addSelectedMood(int moodIndex) {
        ImageView moodIcon = new ImageView(AppContext.context);
        moodIcon.setTag(moodIndex);
        moodIcon.setImageResource(moodTable[1][moodIndex]);
        moodIcon.setOnLongClickListener(moodLongClickListener);
        selectedMoodContainer.addView(moodIcon, 0);
    }

}
