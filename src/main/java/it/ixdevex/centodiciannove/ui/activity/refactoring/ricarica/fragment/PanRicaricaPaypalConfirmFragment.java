/*
 * Shows the summary before a PayPal recharge: the number to recharge and the amount with currency,
 * under a PayPal header. The bean comes only from the field set by newInstance, so it must be
 * present before onCreateView runs. The confirm button passes the bean to the hosting
 * HomeNavigator to start the PayPal step. The page view is tracked each time the view is created.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class PanRicaricaPaypalConfirmFragment extends CentodiciannoveBaseFragment {

	TextView rechargedNumberText; 
	TextView amountText;
	TextView headerText;
	
	RechargeBean rechargeData;
	Button confirmButton;
	LinearLayout mainLayout;


	public static PanRicaricaPaypalConfirmFragment newInstance(RechargeBean rechargeData) {
		PanRicaricaPaypalConfirmFragment fragment = new PanRicaricaPaypalConfirmFragment();
		fragment.rechargeData = rechargeData;
		
		return fragment;
	}

	
	
	
	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		Tracker.trackPage(
				getActivity(), 
				TrackingEvent.RICARICA_CON_PAYPAL_RIEPILOGO);
		
		View v = inflater.inflate(R.layout.pan_ricarica_paypal_confirm_fragment, container, false);
		headerText = (TextView)v.findViewById(R.id.confirm_header_text);
		mainLayout = (LinearLayout) v.findViewById(R.id.ricarica_mainLayout);
		confirmButton = (Button) v.findViewById(R.id.but_confirm_ricarica);
		rechargedNumberText = (TextView) v.findViewById(R.id.result_recharged_number);
		amountText = (TextView) v.findViewById(R.id.result_importo);
		
		// A null or empty recharge number means the user's own line; for example, an empty string
		// skips the bean and shows the line number that AppSession returns for this activity.
		rechargedNumberText.setText(DeviceUtils.getInstance().formatString(getActivity(),
				R.string.numero_ricarica, 
				(rechargeData.getRechargeNumber() != null && !rechargeData.getRechargeNumber().equals(""))? rechargeData.getRechargeNumber(): AppSession.getInstance().getLineNumber(getActivity())));
		
		// Amount and currency are joined by a space before formatting, so 25 becomes "25 "
		// followed by RechargeBean.CURRENCY.
		amountText.setText(DeviceUtils.getInstance().formatString(getActivity(),
				R.string.confirm_importo, 
				rechargeData.getAmount()+" "+RechargeBean.CURRENCY));
		headerText.setText(getResources().getText(R.string.confirm_paypal_header));
		
		// Confirming hands the unchanged bean to the activity; nothing on this screen modifies it.
		confirmButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((HomeNavigator)getActivity()).startRicaricaPayPal(rechargeData);
				
			}
		});
		
		return v;
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		
	}

	
}
