/*
 * Collects the credit card data for a recharge. onCreateView binds the form and makes the circuit
 * and expiry fields non-typing, giving them click and focus listeners instead. onViewCreated
 * attaches one shared text watcher to all five fields, along with the OK, back-home and background
 * listeners. showExpiryDialog builds a month and year wheel dialog whose OK listener gets both
 * wheels, the year adapter and the dialog. formatMonth turns a zero-based month index into its
 * two-digit form.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.data.bean.RechargeInfo;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DateUtils;
import it.ixdevex.centodiciannove.ui.widget.adapter.AmountWheelAdapter;
import it.ixdevex.centodiciannove.ui.widget.adapter.MonthWheelAdapter;
import it.ixdevex.centodiciannove.ui.widget.adapter.YearWheelAdapter;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

public class PanRicaricaCdcFragment extends CentodiciannoveBaseFragment {

	/**
	 * Set only in this field; neither factory puts the bean into the arguments.
	 */
	RechargeBean ricaricaBean; 
	LinearLayout mainLayout;
    /**
     * Only newInstanceWithPanInfo uses this key here.
     */
    private static final String PAN_INFO_KEY = "panInfo";

    ImageButton cardButton;
	ImageButton paypalButton;
    Button privacyButton;
    Button securityButton;
    Button okButton;
	ImageView backHome;
	
	EditText cardNumberField;
	EditText ccvField;
	EditText nameField;
	EditText circuitField;
	EditText expiryField;

    public static PanRicaricaCdcFragment newInstance(RechargeBean ricaricaBean) {
		PanRicaricaCdcFragment panRicaricaCdcFragment = new PanRicaricaCdcFragment();
		panRicaricaCdcFragment.ricaricaBean = ricaricaBean;
		return panRicaricaCdcFragment;
	}

    /**
     * Puts panInfo in the arguments bundle, so it must be Serializable, while the bean goes only
     * into the field.
     */
    public static PanRicaricaCdcFragment newInstanceWithPanInfo(RechargeBean ricaricaBean, RechargeInfo panInfo) {
        PanRicaricaCdcFragment panRicaricaCdcFragment = new PanRicaricaCdcFragment();
        panRicaricaCdcFragment.ricaricaBean = ricaricaBean;

        Bundle bundle = new Bundle();
        bundle.putSerializable(PAN_INFO_KEY, panInfo);
        panRicaricaCdcFragment.setArguments(bundle);
        return panRicaricaCdcFragment;
    }
 
	@Override
	public void onStart() {		
		super.onStart();		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pan_ricarica_cdc_fragment, container, false);

        privacyButton = (Button) view.findViewById(R.id.ricarica_cdc_privacy);
        securityButton = (Button) view.findViewById(R.id.ricarica_cdc_security);
		backHome = (ImageView) view.findViewById(R.id.tablet_go_back_home);
		okButton = (Button) view.findViewById(R.id.button_ok_cdc);
		cardNumberField = (EditText)view.findViewById(R.id.cdc_numerocarta);
		ccvField = (EditText)view.findViewById(R.id.cdc_ccv);
		nameField = (EditText)view.findViewById(R.id.cdc_name);
		circuitField = (EditText)view.findViewById(R.id.cdc_circuto);
		expiryField = (EditText)view.findViewById(R.id.cdc_scadenza);
		mainLayout = (LinearLayout)view.findViewById(R.id.ricarica_mainLayout);
		cardButton = (ImageButton) view.findViewById(R.id.ricarica_btn_cdc);
		paypalButton = (ImageButton) view.findViewById(R.id.ricarica_btn_paypal);

		
		paypalButton.setOnClickListener(new PaypalClickListener(this)); 
		
		//Tap to circuit dialog choose
		circuitField.setInputType(InputType.TYPE_NULL); 
		// With TYPE_NULL set just above, the keyboard does not type into the field, so the value
		// comes only through these click and focus listeners; the expiry field below works the
		// same way.
		circuitField.setOnClickListener(new CircuitClickListener(this)); 
        circuitField.setOnFocusChangeListener(new CircuitFocusListener(this));
		//Tap to expiry date dialog choose
		expiryField.setInputType(InputType.TYPE_NULL); 
		expiryField.setOnClickListener(new ExpiryClickListener(this));
		expiryField.setOnFocusChangeListener(new ExpiryFocusListener(this));
        privacyButton.setOnClickListener(new PrivacyClickListener(this));
        securityButton.setOnClickListener(new SecurityClickListener(this));

		return view;
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Records the data-entry page view each time the view is created.
        Tracker.trackPage(getActivity(),TrackingEvent.RICARICA_CON_CDC_INSERISCI_DATI);


        // All five fields share one watcher instance, so its callback runs after an edit in any of
        // them.
        cardNumberField.addTextChangedListener(textWatcher);
        ccvField.addTextChangedListener(textWatcher);
        nameField.addTextChangedListener(textWatcher);
        circuitField.addTextChangedListener(textWatcher);
        expiryField.addTextChangedListener(textWatcher);

        okButton.setOnClickListener(new ConfirmOkClickListener(this));

        // These views exist only in some layouts, so their listeners are attached only when
        // findViewById found them.
        if(backHome != null)
            backHome.setOnClickListener(new CdcBackHomeClickListener(this));

        if(mainLayout != null)
            mainLayout.setOnClickListener(new CdcMainLayoutClickListener(this));

    }

    /**
     * Created when the fragment is constructed, so it already exists when onViewCreated attaches
     * it.
     */
    TextWatcher textWatcher = new AmountTextWatcher(this);

    private void showAmountDialog(final ArrayList<String> リスト, final EditText editText, final Button okButton) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_recharge_amount);

        final AmountWheelAdapter adapter = new AmountWheelAdapter(getActivity(), リスト);
        final WheelView wheelView = (WheelView) dialog.findViewById(R.id.recharge_amount_wheel);
        wheelView.setViewAdapter(adapter);

        Button okButton1 = (Button)dialog.findViewById(R.id.recharge_ok_button);
        okButton1.setOnClickListener(new AmountDialogOkListener(this, editText, adapter, wheelView, dialog, okButton));                
        dialog.show();
    }


    /**
     * Turns a zero-based month index into a two-digit month number: 0 gives "01", 8 gives "09", 9
     * gives "10" and 11 gives "12".
     */
    public String formatMonth(int i) {
        return ++i < 10 ? "0" + i : i + "";
    }

    final void showExpiryDialog() {

        final Dialog dialog = new Dialog(getActivity());
        // requestFeature must come before setContentView; Android throws once content has been
        // added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date);

        final MonthWheelAdapter month_adapter = new MonthWheelAdapter(getActivity(), DateUtils.getMonths());
        // The year wheel gets DateUtils.getYears(20); the OK listener receives the year adapter
        // but not the month adapter, only the month wheel.
        final YearWheelAdapter year_adapter = new YearWheelAdapter(getActivity(), DateUtils.getYears(20));
        WheelView monthView = (WheelView)dialog.findViewById(R.id.month);
        monthView.setViewAdapter(month_adapter);
        final WheelView yearView = (WheelView)dialog.findViewById(R.id.year);
        yearView.setViewAdapter(year_adapter);
        Button ok_button = (Button)dialog.findViewById(R.id.scadenza_ok_button);
        // The dialog is handed to the OK listener along with the wheels, so the listener can read
        // the chosen values and dismiss it.
        ok_button.setOnClickListener(new ExpiryDialogOkListener(this, monthView, year_adapter, yearView, dialog));                
        dialog.show();
    }

}
