/*
 * Treats cancelling a dialog as pressing its negative button. The wrapped click listener receives
 * the stored AdDialogOwner and BUTTON_NEGATIVE, not the dialog that was cancelled.
 */
package ad.core;

import android.content.DialogInterface;

import ir.tapsell.sdk.TapsellAdActivity;

public class DialogCancelListener implements DialogInterface.OnCancelListener {

  public final DialogInterface.OnClickListener listener;
  public final AdDialogOwner dialog;

  public DialogCancelListener(TapsellAdActivity activity, DialogInterface.OnClickListener listener, AdDialogOwner dialog) {
    this.listener = listener;
    this.dialog = dialog;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    listener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
  }
}
