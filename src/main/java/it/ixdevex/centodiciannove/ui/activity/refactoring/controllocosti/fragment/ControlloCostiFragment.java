/*
 * Shows the cost control home page with a description and three buttons. onCreateView inflates the
 * layout and finds the buttons. If the description contains the "more info" phrase, it turns that
 * phrase into a clickable span. onViewCreated attaches a click listener to each button, and
 * onStart records a page view with Tracker.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

/**
 * Fragment of "Controlo costi" page
 */
public class ControlloCostiFragment extends CentodiciannoveBaseFragment {

	TextView descriptionText;

	Button accreditsDebitsButton;

	Button costDetailButton;

	Button debitOptionsButton;

	public static ControlloCostiFragment newInstance() {
		ControlloCostiFragment fragment = new ControlloCostiFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}

		View view = inflater.inflate(R.layout.controllocostifragment, container, false);

		descriptionText = (TextView) view.findViewById(R.id.cc_description);

		// Make the "more info" part of the description clickable
		String moreInfos = getString(R.string.maggiori_info);
		// The span is created even when the phrase is missing; in that case it is never attached
		// and the description keeps its inflated text.
		ControlloCostiMoreInfoSpan clickableSpan = new ControlloCostiMoreInfoSpan(this);
		if (descriptionText.getText().toString().contains(moreInfos)) {
			// The offsets are measured in the layout's current text but applied to a different
			// string, controllo_costi_tbd. That string must hold the phrase at the same position
			// and be at least end characters long, or setSpan throws. For example, a phrase
			// starting at offset 40 with 14 characters makes the span cover 40 to 54 of the new
			// string.
			int start = descriptionText.getText().toString().indexOf(moreInfos);
			int end = start + moreInfos.length();
			SpannableString spannableString = new SpannableString(getString(R.string.controllo_costi_tbd));
			spannableString.setSpan(clickableSpan, start, end, 0);
			// LinkMovementMethod is what passes touch events to the ClickableSpan; without it the
			// span shows but does not respond to taps.
			descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
			descriptionText.setText(spannableString);
		}

		accreditsDebitsButton = (Button) view.findViewById(R.id.cc_accrediti_addebiti);
		costDetailButton = (Button) view.findViewById(R.id.cc_dettaglio_costi);
		debitOptionsButton = (Button) view.findViewById(R.id.cc_addebiti_opzioni);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Tracker.trackPage(getActivity(), TrackingEvent.CONTROLLO_COSTI);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Each listener is given this fragment. The buttons were found in onCreateView, which runs
		// before this method.
		accreditsDebitsButton.setOnClickListener(new AccreditsDebitsClickListener(this));
		costDetailButton.setOnClickListener(new CostDetailClickListener(this));
		debitOptionsButton.setOnClickListener(new DebitOptionsClickListener(this));
	}

}
