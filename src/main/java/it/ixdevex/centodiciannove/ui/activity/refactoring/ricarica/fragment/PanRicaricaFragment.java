/*
 * Starts a recharge by letting the user choose an amount and the number to recharge, with entries
 * for other recharge options. The RechargeBean lives in the arguments bundle and is read once in
 * onViewCreated, and that same instance is passed to every listener that needs it. onCreateView
 * only binds views. onViewCreated fills the amount from the bean and the number from the session,
 * then wires the listeners, checking first for views that only some layouts include.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.widget.adapter.AmountWheelAdapter;
import it.ixdevex.centodiciannove.ui.widget.adapter.RowListAdapter;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

public class PanRicaricaFragment extends CentodiciannoveBaseFragment implements DialogCallback{
	
	/**
	 * Key under which newInstance stores the bean and getRechargeBean reads it back.
	 */
	private static final String RICARICA_BEAN_KEY = "ricaricaBean";

	ListView rechargeList;
	EditText amountField;
	EditText numberField;
	ImageView otherNumberTab;
	ImageView cardTab;
	LinearLayout mainLayout;
	Button goButton;
	ImageView backHome;

	/**
	 * An instance method that builds and returns a new fragment with the bean in its arguments;
	 * the fragment it is called on is left unchanged.
	 */
	public PanRicaricaFragment newInstance(RechargeBean rechargeBean) {
		PanRicaricaFragment panRicaricaFragment = new PanRicaricaFragment();
		Bundle bundle = new Bundle();  
		bundle.putSerializable(RICARICA_BEAN_KEY, rechargeBean);
		panRicaricaFragment.setArguments(bundle);     
		return panRicaricaFragment;            
    }
	
	@Override
	public void onDialogClosed() {
		closeDialog();
	}
	
	@Override
	public void onStart() {		
		super.onStart();		
	}
	
    /**
     * Needs arguments set through newInstance, since it reads the bean straight from the bundle.
     */
    private RechargeBean getRechargeBean() {
        return (RechargeBean) getArguments().getSerializable(RICARICA_BEAN_KEY);
    }
    
    private void setRechargeBean(RechargeBean rechargeBean) {
    	getArguments().putSerializable(RICARICA_BEAN_KEY, rechargeBean);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pan_ricarica_fragment, container, false);
		amountField = (EditText)view.findViewById(R.id.cdc_form_recharge_import);
		mainLayout = (LinearLayout)view.findViewById(R.id.ricarica_mainLayout);
		numberField = (EditText)view.findViewById(R.id.numero_ricarica);
		rechargeList = (ListView) view.findViewById(R.id.fake_button_list);
		goButton = (Button)view.findViewById(R.id.button_go_cdc);
		otherNumberTab = (ImageView)view.findViewById(R.id.tab_ricarica_altro_numero);
		cardTab = (ImageView)view.findViewById(R.id.tab_ricarica_ricaricard);
		backHome = (ImageView) view.findViewById(R.id.tablet_go_back_home);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// TYPE_NULL stops the keyboard from typing into the amount field; the text comes from the
		// bean, and editing goes through the focus listener.
		amountField.setInputType(InputType.TYPE_NULL);
		// Read once and handed to every listener below, so any change one listener makes to this
		// bean is seen by the others.
		RechargeBean tempBean = getRechargeBean();
		amountField.setText(tempBean.getAmountText());
		amountField.setOnFocusChangeListener(new AmountFocusListener(this, tempBean));
		// The number field starts with the session's phone number rather than a number taken from
		// the bean.
		numberField.setText(AppSession.getInstance().getPhoneNumber(getActivity()));
		numberField.setOnFocusChangeListener(new NumberFocusListener(this, tempBean));

		// The rows are added in this order, other number first and then ricaricard, and the list
		// shows them in the same order.
		ArrayList<String> members = new ArrayList<String>();		
		members.add(getString(R.string.ric_altro_numero));
		members.add(getString(R.string.ric_ricaricard));
		
		// Only some layouts include these tabs, so findViewById may return null and each listener
		// is attached only when its tab exists.
		if(otherNumberTab != null)
			otherNumberTab.setOnClickListener(new AltroNumeroClickListener(this, tempBean));
		if(cardTab != null)
			cardTab.setOnClickListener(new RicaricaCardClickListener(this, tempBean));

		// The list may also be missing from the layout; when it is present it gets both rows and a
		// click listener sharing the bean.
		if(rechargeList != null) {
            rechargeList.setAdapter(new RowListAdapter(getActivity(), R.layout.numeri_row_layout, members));
            rechargeList.setOnItemClickListener(new RicaricaChoiceItemClickListener(this, tempBean));
        }

		// The go button exists in every layout handled here and is wired without a null check,
		// receiving the shared bean.
		goButton.setOnClickListener(new GoClickListener(this, tempBean));

		// The back-home image may be missing from the layout, so its listener is attached only
		// when the view is found.
		if(backHome != null)
			backHome.setOnClickListener(new RicaricaBackHomeClickListener(this));
		
	}

	
	private void showAmountDialog(final ArrayList<String> リスト, final EditText editText, final Button okButton) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_recharge_amount);

    	final AmountWheelAdapter adapter = new AmountWheelAdapter(getActivity(), リスト);
		final WheelView wheelView = (WheelView) dialog.findViewById(R.id.recharge_amount_wheel);
		wheelView.setViewAdapter(adapter);

		Button okButton1 = (Button)dialog.findViewById(R.id.recharge_ok_button);
		
		okButton1.setOnClickListener(new RicaricaAmountDialogOkListener(this, editText, adapter, wheelView, dialog, okButton));			
		dialog.show();
	

	}


}
