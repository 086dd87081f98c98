/*
 * Lists the CDC statement records from a response. newInstance copies the response's record list
 * into a field. onCreateView inflates the layout and makes the "more info" phrase in the subtitle
 * clickable. It then chooses one of two period labels from AppLogger.isDateReached. If there are
 * records it fills the list through an EstrattoContoCDCAdapter; otherwise it shows a message
 * dialog. On tablets a back-home image gets a click listener.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.EstrattoContoCDCRecord;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.network.model.EstrattoContoCDCResponse;
import it.ixdevex.centodiciannove.ui.dialog.StandardFragmentMessageDialog;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.view.adapter.EstrattoContoCDCAdapter;

import java.util.List;

/**
 * Fragment of "Controllo costi - Accrediti/Addebiti - Estratto conto CDC" page
 */
public class EstrattoContoCDCFragment extends CentodiciannoveBaseFragment {

	TextView subtitleText;

	ListView recordsList;

	ImageView backHomeImage;

	TextView periodText;

	private List<EstrattoContoCDCRecord> records;
	private EstrattoContoCDCAdapter adapter;

	/**
	 * Records are kept in a plain field, not in the arguments. newInstance is the only place that
	 * sets them, and onCreateView treats missing records as an empty list.
	 */
	public static EstrattoContoCDCFragment newInstance(EstrattoContoCDCResponse response) {
		// The response must be non-null. Because the records are not saved in the arguments, a
		// fragment the system recreates through the no-arg constructor has null records and shows
		// the no-records dialog.
		EstrattoContoCDCFragment fragment = new EstrattoContoCDCFragment();
		fragment.records = response.getRecords();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppLogger.getInstance().log(LogCategory.LIFECYCLE, "EstrattoContoCDCFragment->onCreateView");
		if (container == null) {
			return null;
		}

		View view = inflater.inflate(R.layout.accreditiaddebiti_lista_cdc_records_fragment, container, false);

		subtitleText = (TextView) view.findViewById(R.id.aa_cdc_sottotiolo);

		// Make the "more info" part of the subtitle clickable
		String moreInfos = getString(R.string.maggiori_info);
		// The span is created in all cases but attached only when the subtitle contains the
		// phrase.
		CdcMoreInfoSpan clickableSpan = new CdcMoreInfoSpan(this);
		if (subtitleText.getText().toString().contains(moreInfos)) {
			// As in the cost control page, the offsets come from the inflated subtitle but are
			// applied to accrediti_addebiti_cdc_tbd. That string must place the phrase at the same
			// offsets and reach at least end characters.
			int start = subtitleText.getText().toString().indexOf(moreInfos);
			int end = start + moreInfos.length();
			SpannableString spannableString = new SpannableString(getString(R.string.accrediti_addebiti_cdc_tbd));
			spannableString.setSpan(clickableSpan, start, end, 0);
			subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
			subtitleText.setText(spannableString);
		}

		if (DeviceUtils.getInstance().isTablet(getActivity())) {
			backHomeImage = (ImageView) view.findViewById(R.id.tablet_go_back_home);
		}
		periodText = (TextView) view.findViewById(R.id.period);
		// When isDateReached returns true for the arguments given, the label is
		// periodo_ultimi_sei_mesi; otherwise it is periodo_primo_novembre.
		String period =
				(AppLogger.getInstance().isDateReached(31, 2, 2015)) ? getString(R.string.periodo_ultimi_sei_mesi) : getString(R.string.periodo_primo_novembre);
		periodText.setText(period);

		// Null and empty lists both take the dialog branch. recordsList and adapter are assigned
		// only in the filled branch, so they stay null otherwise.
		if (records != null && records.size() > 0) {
			adapter = new EstrattoContoCDCAdapter(getActivity(), R.layout.estratto_conto_record_cr_row_layout, records);
			recordsList = (ListView) view.findViewById(R.id.estratto_conto_record_cdc_list);
			recordsList.setAdapter(adapter);
		} else {
			// The dialog is shown from inside onCreateView with the tag
			// "EstrattoContoCDCNoRecords", and the view is still returned, so the page appears
			// behind it without a list.
			StandardFragmentMessageDialog.newInstanceWithIds(R.string.attenzione, R.string.estratto_conto_lbl_no_records, R.string.ok_uppercase)
					.show(getFragmentManager(), "EstrattoContoCDCNoRecords");
		}

		// backHomeImage was found only under the same tablet check above, so it is non-null here.
		if (DeviceUtils.getInstance().isTablet(getActivity())) {
			backHomeImage.setOnClickListener(new CdcBackHomeClickListener(this));
		}
		return view;
	}

}
