/*
 * Shows the PayPal recharge screen for one RechargeBean. It reads the bean from the fragment
 * arguments, writes the amount and currency into the subtitle, and wires the buttons to the
 * hosting activity, which must implement HomeNavigator. onCreateView binds the views and most
 * click handlers, then onViewCreated records the page view and attaches the OK handler, so
 * okButton is already bound when it is used. Every action leaves this screen through the activity:
 * card recharge, the PayPal web view, a PayPal dialog, home, or back.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

public class PanRicaricaPayPalFragment extends CentodiciannoveBaseFragment {

	ImageButton paypalButton, cdcButton;
	Button privacyButton, securityButton,okButton;
	ImageView backButton;
	ImageView homeButton;

	LinearLayout mainLayout;

	/**
	 * Set by newInstance, then set again from the arguments in onCreateView; the click handlers
	 * read this field.
	 */
	RechargeBean rechargeData;
	TextView subtitleText;

	private static final String RECHARGE_DATA_KEY = "rechargeData";
	
	/**
	 * Create this fragment only through this factory, because onCreateView reads rechargeData
	 * without a null check. The bean is kept in the arguments, so a fragment the system recreates
	 * reads it back there.
	 */
	public static PanRicaricaPayPalFragment newInstance(RechargeBean rechargeData) {
		PanRicaricaPayPalFragment fragment = new PanRicaricaPayPalFragment();
		fragment.rechargeData = rechargeData;
		Bundle bundle = new Bundle();
		bundle.putSerializable(RECHARGE_DATA_KEY, rechargeData);
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reads the bean again even though newInstance set the field, because a recreated fragment
		// has only its arguments to rebuild from.
		rechargeData = (RechargeBean) getArguments().getSerializable(RECHARGE_DATA_KEY);
		View v = inflater.inflate(R.layout.pan_ricarica_paypal_fragment, container, false);
		
		privacyButton = (Button) v.findViewById(R.id.ricarica_paypal_privacy);
		securityButton = (Button) v.findViewById(R.id.ricarica_paypal_security);
		subtitleText = (TextView) v.findViewById(R.id.ricarica_paypal_subtitle);
		backButton = (ImageView) v.findViewById(R.id.tab_ricarica_paypal_btn_indietro);
		homeButton = (ImageView) v.findViewById(R.id.tablet_go_back_home);
		okButton=(Button) v.findViewById(R.id.button_ok_paypal);

		mainLayout = (LinearLayout) v.findViewById(R.id.ricarica_mainLayout);
		cdcButton = (ImageButton) v.findViewById(R.id.ricarica_btn_cdc);
		paypalButton = (ImageButton) v.findViewById(R.id.ricarica_btn_paypal);

		// The format argument is the amount and the currency joined by a space; for an amount of
		// 10 it is "10 " followed by RechargeBean.CURRENCY, inserted into the subtitle string
		// resource.
		subtitleText.setText(String.format(getString(R.string.ricarica_paypal_subtitle), rechargeData.getAmount()+" "+RechargeBean.CURRENCY));

		// Switches to the card recharge flow with the same bean, passing null as the first
		// argument.
		cdcButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((HomeNavigator)getActivity()).startRicaricaCard(null, rechargeData);

			}
		});
		
		// The button bound from the privacy id starts the PayPal web view step with this bean.
		privacyButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((HomeNavigator)getActivity()).startRicaricaPayPalWebView(rechargeData);
				
			}
		});
		
		securityButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((HomeNavigator)getActivity()).showDialogPaypal();
				
			}
		});
		
				
		// The home and back images are looked up by id and may be absent from the inflated layout,
		// so a listener is attached only to the ones found.
		if(homeButton != null){
			homeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((HomeNavigator)getActivity()).goToHome();                
				}
			});
		}
        if(backButton != null){
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
		
		
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Tracked here, so the page is recorded each time the view is created again.
		Tracker.trackPage(
				getActivity(),
				TrackingEvent.RICARICA_CON_PAYPAL);
		
		// okButton was bound in onCreateView, which runs before this method; like the back image,
		// it hands back navigation to the activity.
		okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
	}
	
	
}
