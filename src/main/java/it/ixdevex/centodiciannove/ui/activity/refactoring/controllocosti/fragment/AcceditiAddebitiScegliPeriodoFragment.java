/*
 * Builds the period selection screen. It inflates the layout, labels the start date and end date
 * rows, and sets the first state: only the start date row is enabled and clickable, while the end
 * date row and the next button are disabled. Each row and the button, plus the back-home image on
 * tablets, gets its own click listener, and every listener receives this fragment.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.ui.dialog.WaitDialog;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.Date;

/**
 * Fragment of "Scegli Periodo" page
 */
public class AcceditiAddebitiScegliPeriodoFragment extends CentodiciannoveBaseFragment {

	LinearLayout startDateLayout;

	LinearLayout endDateLayout;

	Button nextButton;

	ImageView backHomeImage;

	TextView startDateText;
	TextView endDateText;
	WaitDialog dialog;

	Date startDate;
	Date endDate;
	String startDateString;
	String endDateString;

	public static AcceditiAddebitiScegliPeriodoFragment newInstance() {
		AcceditiAddebitiScegliPeriodoFragment fragment = new AcceditiAddebitiScegliPeriodoFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container the fragment creates no view, and none of the view fields below are
		// set.
		if (container == null) {
			return null;
		}

		View view = inflater.inflate(R.layout.accreditiaddebiti_scegli_periodo, container, false);

		startDateLayout = (LinearLayout) view.findViewById(R.id.cc_scegli_periodo_da);
		endDateLayout = (LinearLayout) view.findViewById(R.id.cc_scegli_periodo_a);
		nextButton = (Button) view.findViewById(R.id.button_avanti);
		// backHomeImage is looked up only on tablets and stays null on phones, so any later use
		// needs the same tablet check, as the listener setup below has.
		if (DeviceUtils.getInstance().isTablet(getActivity())) {
			backHomeImage = (ImageView) view.findViewById(R.id.tablet_go_back_home);
		}

		// Start and end date labels
		startDateText = (TextView) startDateLayout.findViewById(R.id.txt_data_inizio);
		// The labels are looked up inside their own row layouts, not in the whole view, so the ids
		// only need to be unique within each row.
		startDateText.setText(R.string.data_inizio);
		endDateText = (TextView) endDateLayout.findViewById(R.id.txt_data_fine);
		endDateText.setText(R.string.data_fine);

		// Starting state: the user can pick only the start date. The end date row and the next
		// button are both disabled and made non-clickable.
		startDateLayout.setEnabled(true);
		startDateLayout.setClickable(true);
		endDateLayout.setEnabled(false);
		endDateLayout.setClickable(false);
		nextButton.setEnabled(false);
		nextButton.setClickable(false);

		// The listeners are attached even to disabled views. A disabled view does not deliver
		// clicks, so they take effect only once something enables those views.
		startDateLayout.setOnClickListener(new StartDateClickListener(this));
		endDateLayout.setOnClickListener(new EndDateClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));

		if (DeviceUtils.getInstance().isTablet(getActivity())) {
			backHomeImage.setOnClickListener(new PeriodBackHomeClickListener(this));
		}
		return view;
	}

}
