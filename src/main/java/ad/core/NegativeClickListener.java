/*
 * Turns a view click into a negative-button press on the owner's registered dialog click listener,
 * passing the owner itself as the dialog argument.
 */
package ad.core;

import android.content.DialogInterface;
import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
    public final AdDialogOwner owner;

    public NegativeClickListener(AdDialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AdDialogOwner.getClickListener(owner).onClick(owner, DialogInterface.BUTTON_NEGATIVE);
    }
}
