/*
 * Builds and immediately shows modal AlertDialogs for confirmations and yes/no prompts, wiring
 * button taps to optional listeners or Runnables. Every method calls show() before returning, so
 * callers get an already-visible dialog.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertUtils {
    /**
     * Shows a two-button confirmation with the stock alert icon and returns the shown dialog. The
     * cancel button always dismisses without consulting the listener.
     */
    public static AlertDialog showConfirmDialog(Activity activity, String title, String
            message, String okTitle, String cancelTitle, final ConfirmAlertListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // With a listener, dismiss() is called explicitly only when submit()
                        // returns true. With no listener, the OK button just dismisses.
                        if (listener != null) {
                            if (listener.submit()) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }


                })


                .setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();

                    }
                })



                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Single-button variant of showConfirmDialog; the OK button uses the same
     * submit()-then-dismiss logic.
     */
    public static AlertDialog showConfirmDialogOk(Activity activity, String title, String
            message, String okTitle, final ConfirmAlertListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (listener != null) {
                            if (listener.submit()) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public interface AlertListener {

        boolean submit(String value);

        boolean cancel();
    }

    /**
     * The confirm helpers here call only submit(); its boolean result decides whether they call
     * dismiss().
     */
    public interface ConfirmAlertListener {

        boolean submit();

        boolean cancel();

    }

    /**
     * Convenience overload that fixes the button label to the literal "OK" and returns the dialog
     * as a plain Dialog.
     */
    public static Dialog showConfirmDialogOk(Activity activity, String title, String message,
                                             ConfirmAlertListener listener) {
        return showConfirmDialogOk(activity, title
                , message, "OK", listener);
    }


    /**
     * Shows a yes/no prompt that the back button and outside taps cannot close because
     * setCancelable is false. yesTitle labels the negative button and noTitle the positive one.
     * Unlike the confirm helpers, it returns nothing.
     */
    public static void showAlert(Context context, String title, String message, String yesTitle, String noTitle, final Runnable yesCallback, final Runnable noCallback) {
        new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(yesTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // dismiss() is called explicitly only after a non-null callback runs; a
                        // null callback skips both steps.
                        if (yesCallback != null) {
                            yesCallback.run();
                            dialogInterface.dismiss();
                        }
                    }
                })
                .setPositiveButton(noTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (noCallback != null) {
                            noCallback.run();
                            dialogInterface.dismiss();
                        }
                    }
                })
                .show();
    }


}
