/*
 * Shows a confirm popup with a title, a message, an info icon and OK and cancel buttons. The four
 * factories differ only in what they put in the arguments Bundle: the message as a string resource
 * id or as a literal String flagged by isMessageString, plus optional button label ids.
 * onCreateDialog reads the Bundle back, fills missing labels with defaults and attaches
 * ConfirmOkListener and ConfirmCancelListener, both given this fragment. Cancelling the dialog is
 * reported to the hosting activity when it implements ConfirmDialogListener.
 */
package it.ixdevex.centodiciannove.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;

/*
* Dialog Fragment estendibile con interfaccia comune
 */
public class StandardActivityConfirmDialog extends DialogFragment {

    // factory methods
    public static StandardActivityConfirmDialog newInstanceWithIds(int title, int message) {
        // No button labels are stored, so onCreateDialog falls back to its default OK and cancel
        // strings.
        AppLogger.getInstance().log(LogCategory.UI, "StandardConfirmDialog->newInstance");
        StandardActivityConfirmDialog dialog = new StandardActivityConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putInt("message", message);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static StandardActivityConfirmDialog newInstanceWithMessage(int title, String message) {
        AppLogger.getInstance().log(LogCategory.UI, "StandardConfirmDialog->newInstance");
        StandardActivityConfirmDialog dialog = new StandardActivityConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putString("message", message);
        // Marks message as a literal String; without this flag onCreateDialog reads message as an
        // int resource id.
        bundle.putBoolean("isMessageString", true);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static StandardActivityConfirmDialog newInstanceWithButtons(int title, int message, int ok, int cancel) {
        AppLogger.getInstance().log(LogCategory.UI, "StandardConfirmDialog->newInstance");
        StandardActivityConfirmDialog dialog = new StandardActivityConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putInt("message", message);
        bundle.putInt("positiveButtonLabel", ok);
        bundle.putInt("negativeButtonLabel", cancel);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static StandardActivityConfirmDialog newInstanceWithMessageAndButtons(int title, String message, int ok, int cancel) {
        AppLogger.getInstance().log(LogCategory.UI, "StandardConfirmDialog->newInstance");
        StandardActivityConfirmDialog dialog = new StandardActivityConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putString("message", message);
        bundle.putInt("positiveButtonLabel", ok);
        bundle.putInt("negativeButtonLabel", cancel);
        bundle.putBoolean("isMessageString", true);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppLogger.getInstance().log(LogCategory.UI, "StandardConfirmDialog->onCreateDialog");
        // getBoolean returns false for an absent key, so the id-based factories need not set the
        // flag.
        boolean isMessageString = getArguments().getBoolean("isMessageString");
        int title = getArguments().getInt("title");
        Object message = null;
        if (isMessageString) {
            message = getArguments().getString("message");
        } else {
            message = getArguments().getInt("message");
        }

        // getInt returns 0 for a missing key, and 0 picks the default: newInstanceWithIds stores
        // no labels, so the buttons read home_privacy_accetta and annulla, and an explicit 0 from
        // a caller does the same.
        int positiveButtonLabel = getArguments().getInt("positiveButtonLabel") == 0 ? R.string.home_privacy_accetta : getArguments().getInt("positiveButtonLabel");
        int negativeButtonLabel = getArguments().getInt("negativeButtonLabel") == 0 ? R.string.annulla : getArguments().getInt("negativeButtonLabel");
        final Dialog in = new Dialog(getActivity());
        in.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the custom layout visible.
        in.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        in.setContentView(R.layout.custom_confirm_dialog);
        in.setCancelable(true);

        TextView titleText = (TextView) in.findViewById(R.id.title);
        // title is a string resource id, which setText resolves.
        titleText.setText(title);

        TextView messageText = (TextView) in.findViewById(R.id.message);

        // A String message is shown as given; an int id is resolved through getString.
        messageText.setText(isMessageString ? ((String) message).toString() : getString((Integer) message));
        // ScrollingMovementMethod lets a long message scroll inside its TextView.
        messageText.setMovementMethod(new ScrollingMovementMethod());

        ImageView icon = (ImageView) in.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.tim_avvisa_info);

        final Button okButton = (Button) in.findViewById(R.id.btnOk);
        Button cancelButton = (Button) in.findViewById(R.id.btnCancel);
        okButton.setText(positiveButtonLabel);
        cancelButton.setText(negativeButtonLabel);
        okButton.setOnClickListener(new ConfirmOkListener(this));
        cancelButton.setOnClickListener(new ConfirmCancelListener(this));
        // Touching outside does not close the dialog, but the back key still cancels it because it
        // is cancelable, which reaches onCancel.
        in.setCanceledOnTouchOutside(false);

        return in;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled; an activity that does not implement
        // ConfirmDialogListener gets no notice.
        if (getActivity() instanceof ConfirmDialogListener) {
            ((ConfirmDialogListener) getActivity()).onDialogCancelled();
        }
    }

}
