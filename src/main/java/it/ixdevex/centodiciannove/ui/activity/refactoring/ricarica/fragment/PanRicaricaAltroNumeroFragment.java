/*
 * A form for recharging a different number, with an amount field that cannot be typed into and two
 * fields for the other number and its repeat. The RechargeBean stored in the arguments under
 * "ricaricaBean" is the shared state. onViewCreated reads it to fill the amount and passes it to
 * the click and focus listeners, and onResume clears its submitted flag and stores it back. The
 * lifecycle order matters: onCreateView binds the views, onViewCreated fills them and attaches the
 * listeners, and onStart registers the text watcher on all three fields.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.network.response.LastRechargedNumbersResponse;
import it.ixdevex.centodiciannove.ui.widget.adapter.AmountWheelAdapter;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

public class PanRicaricaAltroNumeroFragment extends
		CentodiciannoveBaseFragment {

	private static final String RECHARGE_BEAN_KEY = "ricaricaBean";

	LinearLayout mainLayout;

	TextView titleText;

	EditText cdcEditText, altroNumero, altroNumeroRipeti;

	Button confirmButton;

	LastRechargedNumbersResponse lastRechargedNumbers;

	ImageView rechargeIcon, homeIcon;

	ListView listView;

	/**
	 * One watcher instance is shared by all three fields. Keeping it in a field lets onStart
	 * remove exactly the instance it added earlier.
	 */
	TextWatcher amountTextWatcher = new AmountTextWatcher(this);


	public static PanRicaricaAltroNumeroFragment newInstance(RechargeBean bean) {
		PanRicaricaAltroNumeroFragment fragment = new PanRicaricaAltroNumeroFragment();

		Bundle args = new Bundle();
		args.putSerializable(RECHARGE_BEAN_KEY, bean);

		fragment.setArguments(args);

		return fragment;
	}


	/**
	 * Each time the fragment resumes, the bean's submitted flag is reset to false. Putting the
	 * bean back keeps the arguments Bundle holding the updated object.
	 */
	@Override
	public void onResume() {
		super.onResume();

		RechargeBean fragmentBean = this.getRechargeBean();

		if (fragmentBean != null) {

			fragmentBean.setSubmitted(false);

			this.setRechargeBean(fragmentBean);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The watcher is removed before it is added, so repeated onStart calls, such as after
		// onStop, never register it twice on the same field. Removing a watcher that is not
		// registered does nothing.
		this.cdcEditText.removeTextChangedListener(this.amountTextWatcher);
		this.altroNumero.removeTextChangedListener(this.amountTextWatcher);
		this.altroNumeroRipeti.removeTextChangedListener(this.amountTextWatcher);
		this.cdcEditText.addTextChangedListener(this.amountTextWatcher);
		this.altroNumero.addTextChangedListener(this.amountTextWatcher);
		this.altroNumeroRipeti.addTextChangedListener(this.amountTextWatcher);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.ricarica_altro_numero_fragment, container, false);

		this.mainLayout = (LinearLayout) layout.findViewById(R.id.ricarica_mainLayout);

		this.cdcEditText = (EditText) layout.findViewById(R.id.cdc_form_recharge_import);
		this.altroNumero = (EditText) layout.findViewById(R.id.altro_numero);
		this.altroNumeroRipeti = (EditText) layout.findViewById(R.id.altro_numero_ripeti);

		this.confirmButton = (Button) layout.findViewById(R.id.button_altro_numero);
		this.rechargeIcon = (ImageView) layout.findViewById(R.id.tab_ricarica_ricaricard);
		this.homeIcon = (ImageView) layout.findViewById(R.id.tablet_go_back_home);

		return layout;
	}

	/**
	 * This needs non-null arguments, which newInstance provides. It returns null when the key is
	 * absent.
	 */
	private RechargeBean getRechargeBean() {
		return (RechargeBean) this.getArguments().getSerializable(RECHARGE_BEAN_KEY);
	}

	private void setRechargeBean(RechargeBean bean) {
		this.getArguments().putSerializable(RECHARGE_BEAN_KEY, bean);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		

		Tracker.track(this.getActivity(), TrackingEvent.RICARICA_ALTRA_UTENZA);

		// TYPE_NULL makes the amount field non-editable from the keyboard, so its value here comes
		// from the bean.
		this.cdcEditText.setInputType(InputType.TYPE_NULL);
		
		// Unlike onResume, this path does not check for null, so a bean passed as null to
		// newInstance fails on the next line.
		RechargeBean rechargeRequestBean = this.getRechargeBean();

		this.cdcEditText.setText(rechargeRequestBean.getAmount());
		this.cdcEditText.setOnFocusChangeListener(new NumberFocusListener(this, rechargeRequestBean));

		// Each of these views may be missing from the inflated layout variant, so listeners are
		// attached only to those that findViewById returned.
		if (this.confirmButton != null) {

			this.confirmButton.setOnClickListener(new ConfirmClickListener(this, rechargeRequestBean));
		}

		if (this.rechargeIcon != null) {
			
			this.rechargeIcon.setOnClickListener(new RechargeIconClickListener(this, rechargeRequestBean));
		}

		if (this.homeIcon != null) {

			this.homeIcon.setOnClickListener(new HomeIconClickListener(this));
		}

		if (this.mainLayout != null) {

			this.mainLayout.setOnClickListener(new MainLayoutClickListener(this));
		}

	}

	private void showAmountDialog(ArrayList<String> imports, final EditText editText, final Button button) {

		final Dialog alert = new Dialog(this.getActivity());
	    alert.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		alert.setContentView(R.layout.dialog_recharge_amount);

		final AmountWheelAdapter adapter = new AmountWheelAdapter(this.getActivity(), imports);

		final WheelView wheel = (WheelView) alert.findViewById(R.id.recharge_amount_wheel);

		wheel.setViewAdapter(adapter);

		Button yesButton = (Button) alert.findViewById(R.id.recharge_ok_button);

		yesButton.setOnClickListener(new AmountDialogOkListener(this, editText, adapter,wheel, alert, button));

		alert.show();
	}
}
