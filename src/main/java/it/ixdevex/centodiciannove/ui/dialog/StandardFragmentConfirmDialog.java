/*
 * Builds a confirm popup with a title, a message, an info icon and two buttons from arguments set
 * by four factory methods. The message is either a string resource id or a literal String, chosen
 * by the isMessageString flag, and button labels fall back to defaults when absent. Clicks go to
 * FragmentConfirmOkListener and FragmentConfirmCancelListener, each built with this fragment. The
 * class does not override onCancel, so cancelling with the back key triggers only DialogFragment's
 * own handling.
 */
package it.ixdevex.centodiciannove.ui.dialog;

import android.app.Dialog;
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
* Dialog Fragment che permette di distribuire dinamicamente la stringa con messaggio di dialog
 */

public class StandardFragmentConfirmDialog extends DialogFragment {

    // factory methods
    public static StandardFragmentConfirmDialog newInstanceWithIds(int title, int message) {
        // Only title and message ids are stored; both button labels use the defaults in
        // onCreateDialog.
        AppLogger.getInstance().log(LogCategory.UI, "StandardConfirmDialog->newInstance");
        StandardFragmentConfirmDialog dialog = new StandardFragmentConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putInt("message", message);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static StandardFragmentConfirmDialog newInstanceWithMessage(int title, String message) {
        AppLogger.getInstance().log(LogCategory.UI, "StandardConfirmDialog->newInstance");
        StandardFragmentConfirmDialog dialog = new StandardFragmentConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putString("message", message);
        // The flag tells onCreateDialog to read message with getString instead of getInt.
        bundle.putBoolean("isMessageString", true);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static StandardFragmentConfirmDialog newInstanceWithButtons(int title, int message, int ok, int cancel) {
        AppLogger.getInstance().log(LogCategory.UI, "StandardConfirmDialog->newInstance");
        StandardFragmentConfirmDialog dialog = new StandardFragmentConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putInt("message", message);
        // Label ids stored here replace the defaults unless a caller passes 0.
        bundle.putInt("positiveButtonLabel", ok);
        bundle.putInt("negativeButtonLabel", cancel);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static StandardFragmentConfirmDialog newInstanceWithMessageAndButtons(int title, String message, int ok, int cancel) {
        AppLogger.getInstance().log(LogCategory.UI, "StandardConfirmDialog->newInstance");
        StandardFragmentConfirmDialog dialog = new StandardFragmentConfirmDialog();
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
        // An absent flag reads as false, so message is then taken as a resource id.
        boolean isMessageString = getArguments().getBoolean("isMessageString");
        int title = getArguments().getInt("title");
        Object message;
        if (isMessageString) {
            message = getArguments().getString("message");
        } else {
            message = getArguments().getInt("message");
        }

        // A missing or 0 label id picks the default: with no labels stored, the buttons show
        // home_privacy_accetta and annulla.
        int positiveButtonLabel = getArguments().getInt("positiveButtonLabel") == 0 ? R.string.home_privacy_accetta : getArguments().getInt("positiveButtonLabel");
        int negativeButtonLabel = getArguments().getInt("negativeButtonLabel") == 0 ? R.string.annulla : getArguments().getInt("negativeButtonLabel");
        final Dialog in = new Dialog(getActivity());
        in.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the custom layout draw its own frame.
        in.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        in.setContentView(R.layout.custom_confirm_dialog);
        in.setCancelable(true);

        TextView titleText = (TextView) in.findViewById(R.id.title);
        // title is always a resource id, resolved by setText(int).
        titleText.setText(title);

        TextView messageText = (TextView) in.findViewById(R.id.message);

        // The cast matches how message was read above: String when flagged, Integer otherwise,
        // which getString resolves.
        messageText.setText(isMessageString ? ((String) message).toString() : getString((Integer) message));
        // Long messages scroll inside the TextView instead of growing the dialog.
        messageText.setMovementMethod(new ScrollingMovementMethod());

        ImageView icon = (ImageView) in.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.tim_avvisa_info);

        final Button okButton = (Button) in.findViewById(R.id.btnOk);
        final Button cancelButton = (Button) in.findViewById(R.id.btnCancel);
        okButton.setText(positiveButtonLabel);
        cancelButton.setText(negativeButtonLabel);

        okButton.setOnClickListener(new FragmentConfirmOkListener(this));
        cancelButton.setOnClickListener(new FragmentConfirmCancelListener(this));
        // Outside touches do not dismiss, so the dialog closes through the buttons or through
        // back-key cancellation.
        in.setCanceledOnTouchOutside(false);

        return in;
    }
}
