package app.norribex.periodmate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.ServiceStandIn;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches Splash as Android would, follows each activity it hands on to and
 * saves a PNG of every screen reached under target/screens/. A fresh install goes through the first run;
 * then a PIN is set and a second start goes through Login. The app's servers are the stand-in (stubs/standin),
 * which the setting periodmate.server points the app at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    int shot;

    /** Draws the activity's window and, centred over it, the dialogs it shows (the first run's form is one). */
    void save(String name, Activity activity) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas, activity.getWindow().getDecorView(), View.MeasureSpec.EXACTLY);
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == activity)
                draw(canvas, d.getWindow().getDecorView(), View.MeasureSpec.AT_MOST);
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }

    static void draw(Canvas canvas, View view, int heightMode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, heightMode));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        canvas.save();
        canvas.translate(0, (1920 - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        canvas.restore();
    }

    /** Waits for the activity's hand-over, as SplashTimerThread starts the next screen after 900 ms. */
    Activity follow(Activity from) throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(next, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                save(next.getSimpleName(), activity);
                return activity;
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException(from.getClass().getSimpleName() + " opened no screen");
    }

    Activity splash() throws Exception {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        save("Splash", splash);
        return follow(splash);
    }

    @Test
    public void start() throws Exception {
        ServiceStandIn server = ServiceStandIn.start(0);
        System.setProperty("periodmate.server", "http://127.0.0.1:" + server.port());
        FirstRunActivity firstRun = (FirstRunActivity) splash();
        firstRun.periodLengthInput.setText("5");
        firstRun.cycleLengthInput.setText("28");
        firstRun.lastPeriodLayout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save("FirstRunActivity-filled", firstRun);
        firstRun.doneButton.performClick();
        follow(firstRun);

        StartTest.storePin("1234");
        Login login = (Login) splash();
        StartTest.press(login, R.id.pin_pad_1, R.id.pin_pad_2, R.id.pin_pad_3, R.id.pin_pad_4, R.id.pin_pad_ok);
        follow(login);
        server.stop();
    }
}
