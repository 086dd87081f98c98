/*
 * Builds a small message dialog from arguments that the static factories pack into a Bundle, and
 * onCreateDialog reads them back to fill a custom layout. The title, message and button label may
 * each be stored as a string resource id or as literal text. The isTitleString, isMessageString
 * and isLabelString flags tell onCreateDialog which form to read. Two factories also attach a
 * HomeFragmentCallbacks listener, which onDismiss notifies when the fragment tag marks the dialog
 * as a popup. The dialog dismisses itself whenever the fragment pauses.
 */
package it.ixdevex.centodiciannove.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.logging.AppLogger;
import it.ixdevex.centodiciannove.application.logging.LogCategory;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.HomeFragmentCallbacks;

/**
 * Classe che gestisce una dialog con funzionalita' base.
 */
public class StandardFragmentMessageDialog extends DialogFragment {
	/**
	 * Notified in onDismiss only for tags starting with popupDialog_. It is set by the listener
	 * factories or setPopupListener, and kept on the instance rather than in the arguments Bundle.
	 */
	private HomeFragmentCallbacks popupListener;
	/**
	 * Set only by newInstanceWithIndex, directly on the instance and not in the arguments.
	 */
	int index;
    /**
     * Every argument is a resource id and no flag is set, so onCreateDialog resolves all three
     * with getString.
     */
    public static StandardFragmentMessageDialog newInstanceWithIds(int title, int message, int buttonId) {
    	AppLogger.getInstance().log(LogCategory.UI,"StandardMessageDialog->newInstance");
        StandardFragmentMessageDialog frag = new StandardFragmentMessageDialog();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        args.putInt("negativeButtonLabel", buttonId);
        frag.setArguments(args);
        return frag;
    }
    
    /**
     * Only the message is literal text. isMessageString makes onCreateDialog read it with
     * getString on the Bundle rather than as a resource id, while the title and button stay
     * resource ids.
     */
    public static StandardFragmentMessageDialog newInstanceWithMessageText(int title, String message, int buttonId) {
    	AppLogger.getInstance().log(LogCategory.UI,"StandardMessageDialog->newInstance");
    	StandardFragmentMessageDialog frag = new StandardFragmentMessageDialog();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putString("message", message);
        args.putBoolean("isMessageString", true);
        args.putInt("negativeButtonLabel", buttonId);
        frag.setArguments(args);
        return frag;
    }

    public static StandardFragmentMessageDialog newLoginErrorInstance(int message) {
    	AppLogger.getInstance().log(LogCategory.UI,"StandardMessageDialog->newInstance");
        return newInstanceWithIds(R.string.home_login_error_title, message, R.string.close_title);
    }

    public static StandardFragmentMessageDialog newLoadInfoErrorInstance(String message) {
    	AppLogger.getInstance().log(LogCategory.UI,"StandardMessageDialog->newInstance");
    	return newInstanceWithMessageText(R.string.home_loadinfo_error_title, message, R.string.close_title);
    }
    
    /**
     * Title and message are literal text, while the button label stays the close_title resource id
     * because isLabelString is left unset.
     */
    public static StandardFragmentMessageDialog newInstanceWithTitleText(String title, String message) {
    	AppLogger.getInstance().log(LogCategory.UI,"StandardMessageDialog->newInstance");
    	StandardFragmentMessageDialog frag = new StandardFragmentMessageDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putBoolean("isTitleString", true);
        args.putBoolean("isMessageString", true);
        args.putInt("negativeButtonLabel", R.string.close_title);
        frag.setArguments(args);
        return frag;
    }
    /**
     * All three texts are literal strings, so all three flags are set. The buttonId parameter is
     * the label text itself, not an id.
     */
    public static StandardFragmentMessageDialog newInstanceWithListener(HomeFragmentCallbacks listener,String title, String message, String buttonId ) {
    	AppLogger.getInstance().log(LogCategory.UI,"StandardMessageDialog->newInstance");
    	StandardFragmentMessageDialog frag = new StandardFragmentMessageDialog();
    	frag.popupListener = listener;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putBoolean("isTitleString", true);
        args.putBoolean("isMessageString", true);
        args.putBoolean("isLabelString", true);
        args.putString("negativeButtonLabel", buttonId);
        frag.setArguments(args);
        return frag;
    }
    /**
     * Same as newInstanceWithListener plus isPopUpCampagne, which makes onCreateDialog left-align
     * the message.
     */
    public static StandardFragmentMessageDialog newPopupInstance(HomeFragmentCallbacks listener ,String title, String message, String buttonText, boolean isPopUpCampagne ) {
    	AppLogger.getInstance().log(LogCategory.UI,"StandardMessageDialog->newInstance");
    	StandardFragmentMessageDialog frag = new StandardFragmentMessageDialog();
    	frag.popupListener = listener;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putBoolean("isTitleString", true);
        args.putBoolean("isMessageString", true);
        args.putBoolean("isLabelString", true);
        args.putString("negativeButtonLabel", buttonText);
        args.putBoolean("isPopUpCampagne", isPopUpCampagne);
        frag.setArguments(args);
        return frag;
    }
    /**
     * Shows the load-info error title and close label around a literal message, and stores index
     * in the instance field.
     */
    public static StandardFragmentMessageDialog newInstanceWithIndex(String message, int index) {
    	AppLogger.getInstance().log(LogCategory.UI,"StandardMessageDialog->newInstance");
        StandardFragmentMessageDialog frag = new StandardFragmentMessageDialog();
        Bundle args = new Bundle();
        args.putInt("title", R.string.home_loadinfo_error_title);
        args.putString("message", message);
        args.putBoolean("isMessageString", true);
        args.putInt("negativeButtonLabel", R.string.close_title);
        frag.setArguments(args);
        frag.index = index;
        return frag;
    }
    

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses the dialog each time the fragment pauses, so it does not remain after the host
		// resumes.
		dismiss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AppLogger.getInstance().log(LogCategory.UI,"StandardMessageDialog->onCreateDialog");
		// A missing flag reads as false, so factories that set no flag get the resource-id path.
		// For example, newLoginErrorInstance leaves all three false, and each text is looked up
		// with getString.
		final boolean isTitleString = getArguments().getBoolean("isTitleString");
		final boolean isMessageString = getArguments().getBoolean("isMessageString");
		final boolean isLabelString = getArguments().getBoolean("isLabelString");
		final boolean isPopUpCampagne = getArguments().getBoolean("isPopUpCampagne");
		final Object title;
		if (isTitleString) {
			title = getArguments().getString("title");
		} else {
			title = getArguments().getInt("title");
		}
		final Object message;
		if (isMessageString) {
			message = getArguments().getString("message");
		} else {
			message = getArguments().getInt("message");
		}
		final Object negativeButtonLabel;
		if (isLabelString) {
			negativeButtonLabel = getArguments().getString("negativeButtonLabel");
		} else {
			negativeButtonLabel = getArguments().getInt("negativeButtonLabel");
		}

		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent background lets the custom_dialog layout draw its own frame. With the
		// title feature removed, the layout's title TextView is the only title.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setCancelable(true);
		TextView titleTV = (TextView) dialog.findViewById(R.id.title);
		String titleDialog = isTitleString ? ((String)title).toString() : getString((Integer)title);
		titleTV.setText(titleDialog);
		final TextView messageTV = (TextView) dialog.findViewById(R.id.message);
		String messageDialog = isMessageString ? ((String)message).toString() : getString((Integer)message);
		messageTV.setText(messageDialog);
		// ScrollingMovementMethod lets a long message scroll inside its TextView.
		messageTV.setMovementMethod(new ScrollingMovementMethod());
		ImageView iconIV = (ImageView) dialog.findViewById(R.id.icon);
		iconIV.setImageResource(R.drawable.tim_avvisa_info);
		Button buttonBtn = (Button) dialog.findViewById(R.id.button);
		String buttonLabelDialog =  isLabelString ? ((String)negativeButtonLabel).toString() : getString((Integer)negativeButtonLabel);
		buttonBtn.setText(buttonLabelDialog);
		if(isPopUpCampagne){
			messageTV.setGravity(Gravity.LEFT);
		}
		// The button is wired to a NegativeClickListener built around this fragment.
		buttonBtn.setOnClickListener(new NegativeClickListener(this));
		// Back still cancels the dialog because setCancelable is true, but a tap outside the
		// window does not.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog_){
		// The length check guards substring(0, 12), which must cover the 12 characters of
		// popupDialog_. For a tag popupDialog_promo, the listener's popup flag is cleared and a
		// Closing event is tracked with promo. Without a listener, neither step runs.
		if(getTag() != null && getTag().length()>11 && "popupDialog_".equals(getTag().substring(0, 12))){
			if(popupListener!=null){
				popupListener.setPopupShowing(false);
				Tracker.trackEvent("Closing",getTag().substring(12));
			}
		}
		// Dismissing a dialog shown with either of these tags also pops the top entry of the
		// activity's support back stack.
		if(getTag()!= null && (getTag().equals("EstrattoContoCRNoRecords") || getTag().equals("EstrattoContoCDCNoRecords"))){
			getActivity().getSupportFragmentManager().popBackStack();
		}
		super.onDismiss(dialog_);
	}
	 public void setPopupListener(HomeFragmentCallbacks listener){
		 this.popupListener = listener;
	 }
}
