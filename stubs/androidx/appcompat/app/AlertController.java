/*
 * Stand-in for androidx.appcompat.app.AlertController: only its AlertParams (a_2), the settings
 * that the c.b.a.l_2.a_2 builder collects and hands to the framework's android.app.AlertDialog.
 */
package androidx.appcompat.app;

import android.view.View;

public class AlertController {
    public static class a_2 {
        /** Cancelable. */
        public boolean r = true;
        /** Message. */
        public CharSequence h;
        /** Custom view, its layout id (unused when 0) and whether view spacing was given. */
        public View z;
        public int y;
        public boolean E;
    }
}
