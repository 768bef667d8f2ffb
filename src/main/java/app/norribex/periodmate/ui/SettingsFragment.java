/*
 * Builds the settings screen. Each option row found in the inflated layout gets its own click
 * listener object holding this fragment, the toolbar is set with a back icon, and an ad banner
 * loader is started. showRateUsDialog is static and works through the global activity and context,
 * so it needs no fragment instance. It opens a transparent dialog with a five-point rating
 * labelled only at its ends, a suggestion container driven by the rating, and save and close
 * actions.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.ScreenTrackingFragment;
import ads.AdManager;
import views.CustomRating.CustomRating;

public class SettingsFragment extends ScreenTrackingFragment {



    /**
     * Option rows looked up in onViewCreated, where each one gets its own listener.
     */
    public LinearLayout passwordLayout;
    public LinearLayout showHideLayout;
    public LinearLayout languageLayout;
    public LinearLayout requestFeatureLayout;
    public LinearLayout rateUsLayout;
    public LinearLayout suggestToFriendLayout;
    public LinearLayout privacyPolicyLayout;
    public LinearLayout helpLayout;
    public LinearLayout videoHelpLayout;
    public LinearLayout deleteAllDataLayout;
    public LinearLayout translatorsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        languageLayout = view.findViewById(R.id.languageOption);
        showHideLayout = view.findViewById(R.id.showHideOptions);
        requestFeatureLayout = view.findViewById(R.id.requestNewFeature);
        rateUsLayout = view.findViewById(R.id.rateUs);
        deleteAllDataLayout = view.findViewById(R.id.deleteAllData);
        privacyPolicyLayout = view.findViewById(R.id.privacyPolicy);
        helpLayout = view.findViewById(R.id.help);
        passwordLayout = view.findViewById(R.id.password);
        suggestToFriendLayout = view.findViewById(R.id.suggestToAFriend);
        videoHelpLayout = view.findViewById(R.id.videoHelp);
        translatorsLayout = view.findViewById(R.id.translators);
        // Listeners are attached right after the lookup, so every id must exist in
        // fragment_setting; otherwise findViewById returns null and setOnClickListener throws.
        translatorsLayout.setOnClickListener(new TranslatorsDialogListener(this));
        languageLayout.setOnClickListener(new LanguageDialogListener(this));
        showHideLayout.setOnClickListener(new OpenShowHideSettingsClickListener(this));
        passwordLayout.setOnClickListener(new OpenPinPasswordClickListener(this));
        requestFeatureLayout.setOnClickListener(new FeedbackEmailListener(this));
        rateUsLayout.setOnClickListener(new SettingsActionListener(this));
        deleteAllDataLayout.setOnClickListener(new DeleteAllDataClickListener(this));
        privacyPolicyLayout.setOnClickListener(new PrivacyClickListener(this));
        helpLayout.setOnClickListener(new HelpClickListener(this));
        suggestToFriendLayout.setOnClickListener(new ShareInviteListener(this));
        videoHelpLayout.setOnClickListener(new OpenVideoListListener(this));

        ((MainActivity) AppContext.activity).configureToolbar(getString(R.string.setting), R.drawable.back_icon, "", new FragmentSwitchClickListener(this));

        //load the ad banner
        new AdManager(new SettingsAdBannerLoader(this, view));

    }

    public static void showRateUsDialog() {


        // The dialog content's minimum width is 90% of the screen width in pixels, truncated by
        // the int cast; for example, 1080 px gives 972.
        int width = AppContext.context.getResources().getDisplayMetrics().widthPixels;

        final int finalWidth = (int) (width * 0.90);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AppContext.activity);
        dialogBuilder.setCancelable(true);

        LayoutInflater inflater = AppContext.activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_rate_us, null);
        view.setMinimumWidth(finalWidth);
        dialogBuilder.setView(view);
        final AlertDialog b = dialogBuilder.create();
        // The window background is made transparent so that only the custom layout's own drawing
        // shows.
        b.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is shown before its views are looked up, and the listeners are wired onto
        // content that is already displayed.
        b.show();

        Button save = view.findViewById(R.id.save);
        ImageView closeDialog = view.findViewById(R.id.closeDialog);
        EditText feedback = view.findViewById(R.id.feedback);
        CustomRating rating = view.findViewById(R.id.rating);
        LinearLayout suggestionContainer = view.findViewById(R.id.suggestionContainer);
        // Five titles are added, one per rating point; the three middle ones are empty, so only
        // the first and last points show text.
        rating.addItemTitle(AppContext.context.getString(R.string.very_bad));
        rating.addItemTitle("");
        rating.addItemTitle("");
        rating.addItemTitle("");
        rating.addItemTitle(AppContext.context.getString(R.string.excellent));
        // The suggestion container reacts to rating changes through LayoutHolder, and the save
        // listener gets the rating, the feedback field and the dialog.
        rating.setOnRateChanged(new LayoutHolder(suggestionContainer));
        save.setOnClickListener(new ReviewSubmitListener(rating, feedback, b));

        closeDialog.setOnClickListener(new LikeRateClickListener(b));
    }


}
