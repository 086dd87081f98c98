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
* Dialog Fragment che permette di distribuire dinamicamente la stringa con messaggio di dialog
 */
public class StandardActivityMessageDialog extends DialogFragment {
    // id passato al message dialog dal factory method
    int requestCode;
    /**
     * requestCode is also kept in the arguments Bundle and read back in onCreate. The listener
     * cannot go in a Bundle: on a dialog the system rebuilds it is the activity, if that implements
     * MessageDialogListener.
     */
    private MessageDialogListener listener;

    /*
    * Factory method costruito con gli id del titolo, del messaggio e del bottone
     */
    public static StandardActivityMessageDialog newInstanceWithIds(int title, int message, int cancel) {
        // Every factory sets negativeButtonLabel, because onCreateDialog reads it with no fallback
        // label.
        AppLogger.getInstance().log(LogCategory.UI, "StandardMessageDialog->newInstance");

        StandardActivityMessageDialog dialog = new StandardActivityMessageDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putInt("message", message);
        bundle.putInt("negativeButtonLabel", cancel);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static StandardActivityMessageDialog newInstanceWithMessage(int title, String message, int cancel) {
        AppLogger.getInstance().log(LogCategory.UI, "StandardMessageDialog->newInstance");
        StandardActivityMessageDialog dialog = new StandardActivityMessageDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putString("message", message);
        bundle.putBoolean("isMessageString", true);
        bundle.putInt("negativeButtonLabel", cancel);
        dialog.setArguments(bundle);
        return dialog;
    }

    /*
    * Shortcuts per informazioni standard
    * Scope: ridurre la granularita del dialog fragment
     */
    public static StandardActivityMessageDialog newLoginError(int message) {
        // Login errors take a resource id message and load errors a String. Both get the close
        // button.
        AppLogger.getInstance().log(LogCategory.UI, "StandardMessageDialog->newInstance");
        return newInstanceWithIds(R.string.home_login_error_title, message, R.string.close_title);
    }

    public static StandardActivityMessageDialog newLoadError(String message) {
        AppLogger.getInstance().log(LogCategory.UI, "StandardMessageDialog->newInstance");
        return newInstanceWithMessage(R.string.home_loadinfo_error_title, message, R.string.close_title);
    }

    public static StandardActivityMessageDialog newInstanceWithRequest(String message, int requestCode) {
        // This has the same content as newLoadError, plus a requestCode kept in a field and in
        // the arguments.
        AppLogger.getInstance().log(LogCategory.UI, "StandardMessageDialog->newInstance");
        StandardActivityMessageDialog dialog = new StandardActivityMessageDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.home_loadinfo_error_title);
        bundle.putString("message", message);
        bundle.putBoolean("isMessageString", true);
        bundle.putInt("negativeButtonLabel", R.string.close_title);
        bundle.putInt("requestCode", requestCode);
        dialog.setArguments(bundle);
        dialog.requestCode = requestCode;
        return dialog;
    }

    /*
    * La gestione del dismiss fatta tramite implementazione di un listener
     */
    public void setListener(final MessageDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCode = getArguments().getInt("requestCode");
        if (listener == null && savedInstanceState != null && getActivity() instanceof MessageDialogListener) {
            listener = (MessageDialogListener) getActivity();
        }
    }

    @Override
    /*
    * Crea l'istanza del dialog
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppLogger.getInstance().log(LogCategory.UI, "StandardMessageDialog->onCreateDialog");
        // The flag is false when absent, which selects the resource id branch for the message.
        boolean isMessageString = getArguments().getBoolean("isMessageString");

        int title = getArguments().getInt("title");

        Object message = null;
        if (isMessageString) {
            message = getArguments().getString("message");
        } else {
            message = getArguments().getInt("message");
        }

        // Unlike the confirm dialogs, 0 here is not replaced by a default label.
        int negativeButtonLabel = getArguments().getInt("negativeButtonLabel");

        final Dialog in = new Dialog(getActivity());
        in.requestWindowFeature(Window.FEATURE_NO_TITLE);
        in.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        in.setContentView(R.layout.custom_dialog);
        in.setCancelable(true);

        TextView titleText = (TextView) in.findViewById(R.id.title);
        titleText.setText(title);

        TextView messageText = (TextView) in.findViewById(R.id.message);

        messageText.setText(isMessageString ? ((String) message).toString() : getString((Integer) message));
        messageText.setMovementMethod(new ScrollingMovementMethod());

        ImageView icon = (ImageView) in.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.tim_avvisa_info);

        final Button cancelButton = (Button) in.findViewById(R.id.button);
        cancelButton.setText(negativeButtonLabel);
        cancelButton.setOnClickListener(new MessageOkListener(this));
        // The back key still cancels, reaching onCancel, but touching outside does not.
        in.setCanceledOnTouchOutside(false);

        return in;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    /*
    * Informazioni quando viene cancellato
     */
    public void onCancel(DialogInterface dialog) {
        // Cancel is reported to the activity through DialogCallback, and dismissal to the listener
        // in onDismiss. A cancel is followed by a dismiss, so both can fire for one back press.
        if (getActivity() instanceof DialogCallback) {
            ((DialogCallback) getActivity()).onDialogCancelled();
        }
    }

    @Override
    /*
    * Notifica il listener alla chiusura del dialog
     */
    public void onDismiss(final DialogInterface dialog) {
        // The listener runs after the base dismissal handling and only if one was set.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogDismissed(this);
        }
    }

}
