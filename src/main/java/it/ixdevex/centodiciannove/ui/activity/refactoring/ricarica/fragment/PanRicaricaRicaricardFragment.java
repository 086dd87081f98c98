/*
 * Collects a 16-character code and starts a recharge with it through the hosting HomeNavigator.
 * onCreateView binds the views, and onViewCreated attaches the listeners: a watcher that enables
 * the recharge button only at exactly 16 characters, a tap on the main layout that hides the
 * keyboard, and a handler for the home image when the layout has one. The bean from newInstance is
 * kept only in a field and passed along unchanged.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

public class PanRicaricaRicaricardFragment extends CentodiciannoveBaseFragment {


		
	Button rechargeButton;
	ImageView homeButton;
	LinearLayout mainLayout;
	EditText codeEditText;
	RechargeBean rechargeData;
	
	
	public static PanRicaricaRicaricardFragment newInstance(RechargeBean rechargeData) {
		PanRicaricaRicaricardFragment fragment = new PanRicaricaRicaricardFragment();
		fragment.rechargeData = rechargeData;
		
		return fragment;
	}
	
	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ricarica_ricaricard_fragment, container, false);
		
		mainLayout = (LinearLayout) v.findViewById(R.id.ricarica_mainLayout);
		rechargeButton = (Button) v.findViewById(R.id.but_ricarica);
		homeButton = (ImageView) v.findViewById(R.id.tablet_go_back_home);
		codeEditText = (EditText) v.findViewById(R.id.codice_ricaricard);

		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Runs on every edit, so the check follows the current length: 15 or 17 characters disable
		// the button and exactly 16 enable it. The button's state before the first edit comes from
		// the layout, because nothing here sets it.
		codeEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				((HomeNavigator)getActivity()).enableDisableTextView(rechargeButton, (s.length() == 16));
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// Tapping outside the field hides the keyboard opened for the code field.
		mainLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((HomeNavigator)getActivity()).hideKeyboard(codeEditText);
				
			}
		});
		
		// Passes the EditText itself rather than its text, so the activity reads the code at click
		// time; the second argument is null.
		rechargeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				((HomeNavigator)getActivity()).startRicaRica(codeEditText, null, rechargeData);
				
				
			}
		});
		
		// The home image may be absent from the inflated layout, so the listener is attached only
		// when the image is found.
		if(homeButton != null){
			homeButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((HomeNavigator)getActivity()).goToHome();			
				}
			});
		}
		
		
		
	}
	
	
}
