/*
 * Shows the credit and debit period choices as four buttons (yesterday and today, current month,
 * previous month, choose period), plus a back-home image on tablets. onCreateView inflates the
 * layout and stores the views in fields. onViewCreated then gives each button its own click
 * listener, each built with this fragment, so it relies on those fields already being set. onStart
 * records a page view with Tracker every time the fragment becomes visible.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

/**
 * Fragment of "Controllo costi - Accrediti/Addebiti" page
 */
public class ControlloCostiAccreditiAddebitiFragment extends CentodiciannoveBaseFragment {

	Button yesterdayTodayButton;

	Button currentMonthButton;

	Button previousMonthButton;

	Button choosePeriodButton;

	ImageView backHomeImage;

	public static ControlloCostiAccreditiAddebitiFragment newInstance() {
		ControlloCostiAccreditiAddebitiFragment fragment = new ControlloCostiAccreditiAddebitiFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a container the fields stay unset.
		if (container == null) {
			return null;
		}

		View view = inflater.inflate(R.layout.accreditiaddebitifragment, container, false);

		yesterdayTodayButton = (Button) view.findViewById(R.id.cc_ieri_e_oggi);
		currentMonthButton = (Button) view.findViewById(R.id.cc_mese_corrente);
		previousMonthButton = (Button) view.findViewById(R.id.cc_mese_precedente);
		choosePeriodButton = (Button) view.findViewById(R.id.cc_scegli_periodo);
		// On phones backHomeImage stays null. onViewCreated uses it only behind the same tablet
		// check.
		if (DeviceUtils.getInstance().isTablet(getActivity())) {
			backHomeImage = (ImageView) view.findViewById(R.id.tablet_go_back_home);
		}

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, not just the first, so returning to the page records another view.
		Tracker.trackPage(getActivity(), TrackingEvent.CONTROLLO_COSTI_ACCREDITI_ADDEBITI);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The button fields read here were set in onCreateView, which runs first.
		yesterdayTodayButton.setOnClickListener(new AccreditsClickListener(this));
		currentMonthButton.setOnClickListener(new CurrentMonthClickListener(this));
		previousMonthButton.setOnClickListener(new PreviousMonthClickListener(this));
		choosePeriodButton.setOnClickListener(new ChoosePeriodClickListener(this));
		if (DeviceUtils.getInstance().isTablet(getActivity())) {
			backHomeImage.setOnClickListener(new AccreditiAddebitiBackHomeClickListener(this));
		}
	}

}
