/*
 * Stand-in for androidx.appcompat.app.AlertDialog (c.b.a.l_2 in this code) and its Builder (l_2.a_2),
 * built on the framework's android.app.AlertDialog, which does the real work.
 */
package c.b.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

public class l_2 extends AlertDialog {
    public l_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class a_2 {
        /** The settings that a() builds the dialog from. */
        public final AlertController.a_2 a = new AlertController.a_2();
        private final Context context;
        private final int theme;
        private CharSequence positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public a_2(Context context) {
            this(context, 0);
        }

        public a_2(Context context, int themeResId) {
            this.context = context;
            theme = themeResId;
        }

        /** Sets the view. */
        public a_2 a(View view) {
            a.z = view;
            a.y = 0;
            a.E = false;
            return this;
        }

        /** Sets the positive button. */
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** Sets the negative button. */
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** Creates the dialog. */
        public l_2 a() {
            l_2 dialog = new l_2(context, theme);
            dialog.setCancelable(a.r);
            if (a.h != null) {
                dialog.setMessage(a.h);
            }
            if (a.z != null) {
                dialog.setView(a.z);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }

        /** Creates and shows the dialog. */
        public l_2 b() {
            l_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
