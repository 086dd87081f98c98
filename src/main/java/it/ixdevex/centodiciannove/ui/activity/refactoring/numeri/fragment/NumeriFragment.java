/*
 * Lists the service numbers offered to the current user in a ListView. onCreateView inflates the
 * layout and keeps the list in a field only when a container is given. onViewCreated picks the
 * numbers from the user-type flag in AppSession and binds them through NumberRowAdapter. onStart
 * sends a tracking event each time the fragment starts.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.numeri.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.TimNumber;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.view.adapter.NumberRowAdapter;

import java.util.ArrayList;

public class NumeriFragment extends CentodiciannoveBaseFragment {

	ListView numbersList;

	public static NumeriFragment newInstance() {

		NumeriFragment fragment = new NumeriFragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View result = null;

		if (container != null) {

			// Inflate del layout
			result = inflater.inflate(R.layout.numeri_fragment, container, false);

			numbersList = (ListView) result.findViewById(R.id.numeri_list);

		}

		return result;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		ArrayList<TimNumber> numbersOfUser = new ArrayList<TimNumber>();

		// When the flag is true the list has four entries: N_119, N_40920, N_40916 and N_409169.
		// Otherwise it has three, with N_40915 in place of the last two. The order added here is
		// the order the rows appear.
		if (AppSession.getInstance().getUserTypeFlag(getActivity())) {
			numbersOfUser.add(TimNumber.N_119);
			numbersOfUser.add(TimNumber.N_40920);
			numbersOfUser.add(TimNumber.N_40916);
			numbersOfUser.add(TimNumber.N_409169);
		}
		else {
			numbersOfUser.add(TimNumber.N_119);
			numbersOfUser.add(TimNumber.N_40920);
			numbersOfUser.add(TimNumber.N_40915);
		}

		// numbersList is set only when onCreateView had a container, so this line relies on that
		// inflation having happened.
		numbersList.setAdapter(new NumberRowAdapter(getActivity(), R.layout.numeri_row_layout, numbersOfUser));

		// Item clicks go to a BackClickListener that receives this fragment.
		numbersList.setOnItemClickListener(new BackClickListener(this));

	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, so coming back to the fragment tracks NUMERI_TIM again.
		Tracker.track(getActivity(), TrackingEvent.NUMERI_TIM);
	}

}
