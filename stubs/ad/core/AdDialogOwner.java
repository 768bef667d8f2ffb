/*
 * Stand-in for the ad SDK's own dialog (the SDK's class is missing here): a dialog whose buttons
 * report to one DialogInterface.OnClickListener.
 */
package ad.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AdDialogOwner extends Dialog {
    public final DialogInterface.OnClickListener clickListener;

    public AdDialogOwner(Context context, DialogInterface.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    public static DialogInterface.OnClickListener getClickListener(AdDialogOwner owner) {
        return owner.clickListener;
    }
}
