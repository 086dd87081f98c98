/*
 * Shows a two-button notice dialog with a fixed title and the message passed to newInstance, and
 * records in AppSession the time each dialog is built. The cancel and accept buttons are wired to
 * separate listener classes that receive this fragment.
 */
package it.ixdevex.centodiciannove.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.logging.AppLogger;
import it.ixdevex.centodiciannove.application.logging.LogCategory;

import java.util.Calendar;

public class TimTiAvvisaMessageDialog extends DialogFragment{

	/**
	 * Always stores the message as text and sets isMessageString, so onCreateDialog takes the
	 * string path.
	 */
	public static TimTiAvvisaMessageDialog newInstance(String message) {
		AppLogger.getInstance().log(LogCategory.UI,"StandardMessageDialog->newInstance");
		Bundle args = new Bundle();
		args.putString("message", message);
		args.putBoolean("isMessageString", true);
		TimTiAvvisaMessageDialog frag = new TimTiAvvisaMessageDialog();
		frag.setArguments(args);
		return frag;
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AppLogger.getInstance().log(LogCategory.UI,"StandardMessageDialog->onCreateDialog");
		// gestione messaggio stringa o int
		final boolean isMessageString = getArguments().getBoolean("isMessageString");
		final Object message;
		if (isMessageString) {
			message = getArguments().getString("message");
		} else {
			message = getArguments().getInt("message");
		}

		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.tim_ti_avvisa_dialog);
		dialog.setCancelable(true);
		TextView titleTV = (TextView) dialog.findViewById(R.id.title);
		// The title is a fixed literal rather than a resource looked up with getString.
		String titleDialog = "Avvisi Servizio";
		titleTV.setText(titleDialog);
		TextView messageTV = (TextView) dialog.findViewById(R.id.message);
		// gestione messaggio stringa o int
		String messageDialog = isMessageString ? ((String)message).toString() : getString((Integer)message);
		messageTV.setText(messageDialog);
		ImageView iconIV = (ImageView) dialog.findViewById(R.id.icon);
		iconIV.setImageResource(R.drawable.tim_avvisa_info);

	

		Button buttonBtnAnnulla = (Button) dialog.findViewById(R.id.button);
		buttonBtnAnnulla.setText(getString(R.string.tim_ti_avvisa_annulla));
		
		// The timestamp is saved when the dialog is created, before either button is pressed. It
		// therefore records when the notice was built, not the user's choice, and a recreated
		// dialog saves a new time.
		AppSession.getInstance().saveLastTimTiAvvisaTime(Calendar.getInstance().getTimeInMillis(), getActivity());
		
		buttonBtnAnnulla.setOnClickListener(new AnnullaClickListener(this));

		// The second button uses the okButton id from the tim_ti_avvisa_dialog layout, alongside
		// the cancel button's button id.
		Button buttonBtnaccetta = (Button) dialog.findViewById(R.id.okButton);
		buttonBtnaccetta.setText(getString(R.string.tim_ti_avvisa_accetta));
		buttonBtnaccetta.setOnClickListener(new AccettaClickListener(this));
		return dialog;
	}

}
