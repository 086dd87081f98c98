/*
 * Shows one TimNumber chosen by the int "numero_tim_id" in the fragment arguments. newInstance
 * stores the arguments, onCreateView inflates the layout and keeps its three views in fields, and
 * onViewCreated looks the number up and fills those views. The button label depends on the
 * number's type. callNumber repeats the same lookup and starts a call intent. The view fields are
 * set only when a container is given, so onViewCreated relies on the view having been inflated
 * into a container and on the arguments holding the id.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.numeri.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.TimNumber;
import it.ixdevex.centodiciannove.application.util.AppLogger;
import it.ixdevex.centodiciannove.application.util.LogCategory;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

public class NumeriDetailFragment extends CentodiciannoveBaseFragment {

	TextView numberLabel;

	TextView descriptionLabel;

	Button callButton;

	public static NumeriDetailFragment newInstance(Bundle extras) {

		NumeriDetailFragment fragment = new NumeriDetailFragment();

		// The caller's bundle becomes the arguments and must carry the int "numero_tim_id", since
		// onViewCreated and callNumber read it back from here; if the key is missing, getInt
		// returns 0 and 0 goes to TimNumber.fromId.
		fragment.setArguments(extras);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View result = null;

		// With no container nothing is inflated and null is returned, so the three view fields
		// stay unset for onViewCreated.
		if (container != null) {

			// Inflate del layout
			result = inflater.inflate(R.layout.numeri_detail_fragment, container, false);

			numberLabel = (TextView) result.findViewById(R.id.label_numero_tim);
			descriptionLabel = (TextView) result.findViewById(R.id.label_descrizione_tim);
			callButton = (Button) result.findViewById(R.id.but_call);

		}

		return result;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		AppLogger.getInstance().log(LogCategory.UI, "NumeriDetailFragment->onViewCreated");

		int position = getArguments().getInt("numero_tim_id");

		AppLogger.getInstance().log(LogCategory.UI, "position->" + position);

		final TimNumber selectedNumber = TimNumber.fromId(position);

		numberLabel.setText(selectedNumber.getDisplayNumber());
		// The description depends on the user-type flag from AppSession, so the same number can
		// show different text to different users.
		descriptionLabel.setText(selectedNumber.getDescription(AppSession.getInstance().getUserTypeFlag(getActivity())));
		// Type 2 labels the button for a call; any other type labels it for sending an SMS.
		callButton.setText(selectedNumber.getType() == 2 ? getString(R.string.numeri_chiama) : getString(R.string.numeri_invia_sms));

		callButton.setOnClickListener(new CallClickListener(this, selectedNumber));

	}

	public void callNumber() {

		// The number is looked up again from the arguments instead of from a field, so this method
		// depends only on the arguments.
		int position = getArguments().getInt("numero_tim_id");

		AppLogger.getInstance().log(LogCategory.UI, "position->" + position);

		final TimNumber selectedNumber = TimNumber.fromId(position);

		// ACTION_CALL places the call directly instead of opening the dialer; on Android this
		// needs the CALL_PHONE permission.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + Uri.parse(selectedNumber.getDialNumber())));
		getActivity().startActivity(callIntent);

	}

}
