/*
 * Shows the welcome screen with its accept and close buttons, styled for the device size. Two
 * phrases in the welcome message, the terms and the privacy notice, become bold clickable links.
 * The listeners and spans receive this fragment; openDocument replaces the screen with a
 * WelcomeShowMessageFragment for the chosen document and pushes it on the back stack, so Back
 * returns here. The screen view is tracked every time the fragment starts.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.welcome;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class WelcomeFragment extends Fragment {

	private static final String BACK_STACK_TAG = "welcome_fragment";
	/**
	 * These keys match the literals read by WelcomeShowMessageFragment, so changing one requires
	 * changing the other.
	 */
	private static final String URL_KEY = "url";
	private static final String TITLE_KEY = "title";

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.welcome_fragment, container, false);
		final FragmentActivity activity = getActivity();

		TextView welcomeTitle = (TextView) view.findViewById(R.id.welcome_title);
		TextView welcomeMessage = (TextView) view.findViewById(R.id.welcome_message);
		Button btnClose = (Button) view.findViewById(R.id.btn_welcome_close);
		Button btnAccept = (Button) view.findViewById(R.id.btn_welcome_accept);
		TextView exitMessage = (TextView) view.findViewById(R.id.exit_message);

		// Runs before the listeners are wired; it changes only appearance and layout parameters,
		// and only on tablets.
		styleWelcomeViews(welcomeTitle, welcomeMessage, exitMessage, btnClose, btnAccept);

		// The close listener gets both buttons and the exit message.
		btnClose.setOnClickListener(new ButtonCloseListener(this, btnClose, btnAccept, exitMessage));
		btnAccept.setOnClickListener(new AcceptButtonListener(this, activity));

		// The link phrases are the two string resources; if either is absent from the message
		// text, no links are added.
		applyLinkSpans(welcomeMessage, getString(R.string.termini_e_condizioni), getString(R.string.informativa_privacy),
				new TermsClickableSpan(this), new PrivacyClickableSpan(this));

		return view;
	}
	

	@Override
	public void onStart() {
		super.onStart();
		
		// onStart runs again when the user comes back from a document via the back stack, so the
		// welcome event is tracked again.
		Tracker.track(getActivity(), TrackingEvent.BENVENUTO);
	}

	/**
	 * The offsets come from the first occurrence of each word in the text view's current text.
	 * They are applied to a fresh SpannableString of R.string.welcome_message, so that string must
	 * be what the view shows. For example, "Termini" at index 6 gets the span 6 to 13.
	 */
	private void applyLinkSpans(TextView messageTextView, String firstWord, String secondWord, ClickableSpan firstLinkAction, ClickableSpan secondLinkAction) {

		if (messageTextView.getText().toString().contains(firstWord) && messageTextView.getText().toString().contains(secondWord)) {
			int startFirstWord = messageTextView.getText().toString().indexOf(firstWord);
			int endFirstWord = startFirstWord + firstWord.length();
			int startSecondWord = messageTextView.getText().toString().indexOf(secondWord);
			int endSecondWord = startSecondWord + secondWord.length();

			SpannableString ss = new SpannableString(getString(R.string.welcome_message));
			ss.setSpan(firstLinkAction, startFirstWord, endFirstWord, 0);
			ss.setSpan(secondLinkAction, startSecondWord, endSecondWord, 0);
			ss.setSpan(new StyleSpan(Typeface.BOLD), startFirstWord, endFirstWord, 0);
			ss.setSpan(new StyleSpan(Typeface.BOLD), startSecondWord, endSecondWord, 0);
			
			// White links with a transparent highlight, so tapping a link leaves no colored press
			// box.
			messageTextView.setLinkTextColor(getResources().getColor(R.color.white));
			messageTextView.setHighlightColor(getResources().getColor(R.color.trans));
			
			// ClickableSpan only receives taps when the view uses LinkMovementMethod.
			messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
			messageTextView.setText(ss);
		}
	}

	/**
	 * Only the two title resource ids are accepted; any other id does nothing. For either
	 * document, the URL comes from AppLogger.getDocumentUrl with that document's file-name
	 * resource. The _PP or _ABB tracking event is chosen by AppSession.isPrepaid.
	 */
	final void openDocument(int tipoDocumento) {

		if (tipoDocumento == R.string.termini_e_condizioni_title || tipoDocumento == R.string.informativa_privacy_title) {
			WelcomeShowMessageFragment newDetails = new WelcomeShowMessageFragment();
			Bundle args = new Bundle();

			if (tipoDocumento == R.string.termini_e_condizioni_title) {
				args.putString(TITLE_KEY, getString(R.string.termini_e_condizioni_title));
				args.putString(URL_KEY, AppLogger.getInstance().getDocumentUrl(getString(R.string.file_termini_condizioni)));

				//Tracking
				Tracker.track(getActivity(), AppSession.getInstance().isPrepaid(getActivity()) ? TrackingEvent.TERMINI_E_CONDIZIONI_PP : TrackingEvent.TERMINI_E_CONDIZIONI_ABB);
			} else {
				args.putString(TITLE_KEY, getString(R.string.informativa_privacy_title));
				args.putString(URL_KEY, AppLogger.getInstance().getDocumentUrl(getString(R.string.file_info_privacy)));

				//Tracking
				Tracker.track(getActivity(), AppSession.getInstance().isPrepaid(getActivity()) ? TrackingEvent.INFORMATIVA_PRIVACY_PP : TrackingEvent.INFORMATIVA_PRIVACY_ABB);
			}

			newDetails.setArguments(args);

			// Replaces this fragment in the activity's container and keeps the transaction under
			// BACK_STACK_TAG, so Back pops the document view.
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.addToBackStack(BACK_STACK_TAG);
			transaction.replace(R.id.welcome_container, newDetails).commit();
		}
	}
	
	/**
	 * Phones keep the layout's own styling. Tablets get the generic_tab or generic_tab7 text
	 * styles, a 30 dp top margin on the message, centered text, and equal weight 5 on both buttons
	 * so they share the row.
	 */
	private void styleWelcomeViews(TextView welcomeTitle, TextView welcomeMessage, TextView exitMessage, Button btnClose, Button btnAccept) {
		if (DeviceUtils.getInstance().isTablet(getActivity())) {

			if (!DeviceUtils.getInstance().isSevenInchTablet(getActivity())) {
				welcomeTitle.setTextAppearance(getActivity(), R.style.generic_tab_title);
				welcomeMessage.setTextAppearance(getActivity(), R.style.generic_tab_text);
				exitMessage.setTextAppearance(getActivity(), R.style.generic_tab_text);
			} else {
				welcomeTitle.setTextAppearance(getActivity(), R.style.generic_tab7_title);
				welcomeMessage.setTextAppearance(getActivity(), R.style.generic_tab7_text);
				exitMessage.setTextAppearance(getActivity(), R.style.generic_tab7_text);
			}
			// The message's parent must give it MarginLayoutParams, or this cast throws.
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) welcomeMessage.getLayoutParams();
			marginParams.topMargin = DeviceUtils.getInstance().dpToPx(getActivity(), 30);
			welcomeMessage.setLayoutParams(marginParams);
			welcomeMessage.setGravity(Gravity.CENTER_HORIZONTAL);
			exitMessage.setGravity(Gravity.CENTER_HORIZONTAL);

			
			LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 5.0f);
			btnClose.setLayoutParams(btnLayoutParams);
			// Margine sinistro per il bottone di accettazione
			btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 5.0f);
			// Only the left margin changes; setMargins takes pixels, so 50 is raw pixels, not dp.
			btnLayoutParams.setMargins(50, (int)btnLayoutParams.topMargin, (int)btnLayoutParams.rightMargin, (int)btnLayoutParams.bottomMargin);
			btnAccept.setLayoutParams(btnLayoutParams);
		}
	}
}
