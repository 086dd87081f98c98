/*
 * Shows the summary of a card recharge before it is confirmed and handles the outcome dialogs that
 * follow. onCreateView reads the RechargeBean from the arguments and uses it to fill the summary
 * lines. onViewCreated then picks one of three layouts: a CCV entry with the confirm button
 * disabled, a plain summary, or an offer to store the card, which depends on the RechargeInfo
 * argument. The handleMessage methods record in state which dialog is open. onDialogDismiss and
 * onDialogConfirm read that state once, act on it and reset it to none, moving on through the host
 * activity cast to HomeNavigator or FragmentHost.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.data.bean.RechargeInfo;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.network.response.CreditCardValidator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.PanRemoveInfoCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.dialog.ConfirmDialogListener;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.host.FragmentHost;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.widget.adapter.RowListAdapter;

import java.util.ArrayList;

public class PanRicaricaCdcConfirmFragment extends CentodiciannoveBaseFragment implements ConfirmDialogListener {

	/**
	 * Set by both factories and reassigned from the arguments in onCreateView; every summary line,
	 * layout choice and dialog outcome reads it.
	 */
	RechargeBean ricaricaBean; 
	LinearLayout mainLayout;

    EditText ccvEdit;
    Button    confirmButton;
    ImageView backHome;
    TextView  rechargedNumberView;
    TextView  amountView;
    TextView  circuitView;
    TextView  cardNumberView;
    TextView  cardExpiryView;
    TextView  cardNameView;
    TextView  headerText;
    TextView  saveMsg1;
    TextView  saveMsg2;
    LinearLayout memorizeLayout;
    ToggleButton memorizeToggle;
    TextView  cardCcvText;
    ListView  fakeButtonList;
    ImageView otherMethodsTab;

    private static final String PAN_INFO_KEY = "panInfo";

    /**
     * The bean is kept in the arguments by both factories and read back in onCreateView, so a
     * fragment the system recreates still has it.
     */
    private static final String RICARICA_BEAN_KEY = "ricaricaBean";

    /**
     * Tells the dialog callbacks which dialog is showing; none means there is nothing to handle,
     * and both callbacks set it back to none after acting.
     */
    private ConfirmState state = ConfirmState.none;

    /**
     * Only the bean goes into the arguments here, so onViewCreated reads panInfo as null and never
     * offers to store the card.
     */
    public static PanRicaricaCdcConfirmFragment newInstance(RechargeBean ricaricaBean) {
		PanRicaricaCdcConfirmFragment panRicaricaCdcFragment = new PanRicaricaCdcConfirmFragment();
		panRicaricaCdcFragment.ricaricaBean = ricaricaBean;
		Bundle bundle = new Bundle();
		bundle.putSerializable(RICARICA_BEAN_KEY, ricaricaBean);
		panRicaricaCdcFragment.setArguments(bundle);
		return panRicaricaCdcFragment;
	}

    /**
     * The bean and panInfo both go into the arguments bundle, so both must be Serializable.
     */
    public static PanRicaricaCdcConfirmFragment newInstanceWithPanInfo(RechargeBean ricaricaBean, RechargeInfo panInfo) {
        PanRicaricaCdcConfirmFragment panRicaricaCdcFragment = new PanRicaricaCdcConfirmFragment();
        panRicaricaCdcFragment.ricaricaBean = ricaricaBean;

        Bundle bundle = new Bundle();
        bundle.putSerializable(PAN_INFO_KEY, panInfo);
        bundle.putSerializable(RICARICA_BEAN_KEY, ricaricaBean);
        panRicaricaCdcFragment.setArguments(bundle);
        return panRicaricaCdcFragment;

    }

	@Override
	public void onStart() {		
		super.onStart();		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reading the bean from the arguments rather than relying on the field keeps a recreated
		// fragment working; both factories set the arguments this needs.
		ricaricaBean = (RechargeBean) getArguments().getSerializable(RICARICA_BEAN_KEY);
		View view = inflater.inflate(R.layout.pan_ricarica_cdc_confirm_fragment, container, false);

        saveMsg1 = (TextView) view.findViewById(R.id.pan_save_msg_1);
        saveMsg2 = (TextView) view.findViewById(R.id.pan_save_msg_2);
        memorizeLayout = (LinearLayout) view.findViewById(R.id.pan_memorizza_dati_layout);
        memorizeToggle = (ToggleButton) view.findViewById(R.id.pan_memorizza_dati_btn);
        // The storing choice is off each time the view is built, so only the toggle or a confirmed
        // dialog can turn it on.
        ricaricaBean.setMemorizeData(false);

        ccvEdit =  (EditText) view.findViewById(R.id.confirm_pan_ccv);
        cardCcvText = (TextView) view.findViewById(R.id.confirm_pan_ccv_text);
        headerText = (TextView) view.findViewById(R.id.confirm_header_text);
        mainLayout = (LinearLayout) view.findViewById(R.id.ricarica_mainLayout);
        mainLayout.setOnClickListener(new MainLayoutClickListener(this));
        confirmButton = (Button)view.findViewById(R.id.but_confirm_ricarica);
        backHome = (ImageView) view.findViewById(R.id.tablet_go_back_home);
        rechargedNumberView = (TextView) view.findViewById(R.id.result_recharged_number);
        amountView = (TextView) view.findViewById(R.id.result_importo);
        circuitView = (TextView) view.findViewById(R.id.result_circuito);
        cardNumberView = (TextView) view.findViewById(R.id.result_card_number);
        cardExpiryView = (TextView) view.findViewById(R.id.result_card_expiration);
        cardNameView = (TextView) view.findViewById(R.id.result_card_name);

        // Uses the session's phone number when the bean has no recharge number, either null or
        // empty.
        rechargedNumberView.setText(DeviceUtils.getInstance().formatText(
                getActivity(),
                R.string.numero_ricarica,
                ricaricaBean.getRechargeNumber() == null || ricaricaBean.getRechargeNumber().equals("") ? AppSession.getInstance().getPhoneNumber(getActivity()) : ricaricaBean.getRechargeNumber()));

        // The amount is joined to the bean's CURRENCY constant with one space, so an amount of 10
        // gives "10 " followed by that constant, and the result is then formatted into the string
        // resource.
        amountView.setText(DeviceUtils.getInstance().formatText(getActivity(), R.string.confirm_importo, ricaricaBean.getAmount() + " " + RechargeBean.CURRENCY));
        // The circuit, expiry and name lines get empty text when the bean value is null;
        // onViewCreated later hides lines whose text is empty.
        circuitView.setText(ricaricaBean.getCircuit() != null ?
                DeviceUtils.getInstance().formatText(getActivity(), R.string.confirm_track, ricaricaBean.getCircuit()) : "");

        // The card number appears only in the form returned by AppLogger.maskCardNumber; a null or
        // empty number gives empty text, which onViewCreated turns into GONE.
        cardNumberView.setText(ricaricaBean.getCardNumber() == null || "".equals(ricaricaBean.getCardNumber()) ? "" :
                DeviceUtils.getInstance().formatText(getActivity(), R.string.confirm_card_number, AppLogger.getInstance().maskCardNumber(ricaricaBean.getCardNumber())));

        cardExpiryView.setText(ricaricaBean.getCardExpiration() != null ?
                DeviceUtils.getInstance().formatText(getActivity(), R.string.confirm_card_expiration, ricaricaBean.getCardExpiration()) : "");

        cardNameView.setText(ricaricaBean.getCardName() != null ?
                DeviceUtils.getInstance().formatText(getActivity(), R.string.confirm_card_name, ricaricaBean.getCardName()) : "");
        headerText.setText(getResources().getText(R.string.confirm_card_header));

        // Records the summary page view each time the view is created.
        Tracker.trackPage(getActivity(), TrackingEvent.RICARICA_CON_CDC_RIEPILOGO );

        confirmButton.setOnClickListener(new ConfirmClickListener(this));



        // findViewById returns null when the inflated layout lacks this view, so the listener is
        // attached only when the view exists.
        if(backHome != null)
            backHome.setOnClickListener(new BackHomeClickListener(this));

        // These two views are only looked up here; onViewCreated decides, based on the device
        // type, which one is used.
        fakeButtonList = (ListView) view.findViewById(R.id.fake_button_list);
        otherMethodsTab = (ImageView) view.findViewById(R.id.tab_altri_metodi_di_pagamento);



        return view;
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has filled the text, so an empty card number line is removed
        // from the layout.
        cardNumberView.setVisibility(cardNumberView.getText() == null || "".equals(cardNumberView.getText()) ? View.GONE : View.VISIBLE);

        // Arguments built by newInstance carry no panInfo, so the value is null here and the
        // no-save branch below is taken.
        RechargeInfo panInfo = getArguments() != null ? (RechargeInfo) getArguments().getSerializable(PAN_INFO_KEY) : null;

        // Any one of these conditions rules out the offer to store the card: no panInfo, a card
        // already saved, saving not allowed, the PAN already saved, or a PAN that cannot be saved.
        if (panInfo == null || panInfo.hasCdcSaved() || !panInfo.canSave() || ricaricaBean.isPanSaved() || !ricaricaBean.isPanSavable()) {

            // When a CCV is needed, the confirm button starts disabled and the watcher is attached
            // to the CCV field; the circuit, name and expiry lines are hidden in favor of the CCV
            // entry.
            if(ricaricaBean.isCcvRequired()) {
                confirmButton.setEnabled(false);
                ccvEdit.setVisibility(View.VISIBLE);
                ccvEdit.addTextChangedListener(ccvWatcher);
                cardCcvText.setVisibility(View.VISIBLE);
                circuitView.setVisibility(View.GONE);
                cardNameView.setVisibility(View.GONE);
                cardExpiryView.setVisibility(View.GONE);
                saveMsg1.setVisibility(View.GONE);
                saveMsg2.setVisibility(View.GONE);
                saveMsg1.setOnClickListener(null);
                saveMsg2.setOnClickListener(null);
                memorizeLayout.setVisibility(View.GONE);
                memorizeToggle.setVisibility(View.GONE);
                memorizeToggle.setOnClickListener(null);
            } else {
                saveMsg1.setVisibility(View.GONE);
                saveMsg2.setVisibility(View.GONE);
                saveMsg1.setOnClickListener(null);
                saveMsg2.setOnClickListener(null);
                memorizeLayout.setVisibility(View.GONE);
                memorizeToggle.setVisibility(View.GONE);
                memorizeToggle.setOnClickListener(null);
                cardExpiryView.setVisibility(View.VISIBLE);
                cardNameView.setVisibility(View.VISIBLE);
                circuitView.setVisibility(View.VISIBLE);
                ccvEdit.setVisibility(View.GONE);
                cardCcvText.setVisibility(View.GONE);
                ccvEdit.removeTextChangedListener(ccvWatcher);
                // These lines recompute visibility from the text, overriding the VISIBLE set just
                // above, so lines left empty in onCreateView stay hidden.
                circuitView.setVisibility(circuitView.getText() == null || "".equals(circuitView.getText()) ? View.GONE : View.VISIBLE);
                cardNameView.setVisibility(cardNameView.getText() == null || "".equals(cardNameView.getText()) ? View.GONE : View.VISIBLE);
                cardExpiryView.setVisibility(cardExpiryView.getText() == null || "".equals(cardExpiryView.getText()) ? View.GONE : View.VISIBLE);
            }


        } else {
            // Offer to store the card data
            saveMsg1.setVisibility(View.VISIBLE);
            // In the storing offer, both save messages share one listener and the toggle gets its
            // own; the CCV field loses its watcher, and the detailed card lines are hidden.
            saveMsg2.setVisibility(View.VISIBLE);
            saveMsg1.setOnClickListener(saveClickListener);
            saveMsg2.setOnClickListener(saveClickListener);

            memorizeLayout.setVisibility(View.VISIBLE);
            memorizeToggle.setVisibility(View.VISIBLE);
            memorizeToggle.setOnClickListener(memorizeClickListener);
            ccvEdit.setVisibility(View.GONE);
            ccvEdit.removeTextChangedListener(ccvWatcher);
            cardCcvText.setVisibility(View.GONE);

            cardExpiryView.setVisibility(View.GONE);
            cardNameView.setVisibility(View.GONE);
            circuitView.setVisibility(View.GONE);
        }

        // On phones the way to other payment methods is a one-row list; on tablets it is the image
        // tab, shown only when the bean has other methods.
        if (!DeviceUtils.getInstance().isTablet(getActivity())) {

            if(ricaricaBean.hasOtherPaymentMethods())
                fakeButtonList.setVisibility(View.VISIBLE);
            else
                fakeButtonList.setVisibility(View.GONE);

            // The list gets its row and click listener even when it is hidden.
            ArrayList<String> members = new ArrayList<String>();
            members.add(getString(R.string.altri_metodi_di_pagamento));

            fakeButtonList.setAdapter(new RowListAdapter(getActivity(), R.layout.numeri_row_layout, members));
            fakeButtonList.setOnItemClickListener(new ChoiceItemClickListener(this));

        }
        else if(ricaricaBean.hasOtherPaymentMethods()) {
            otherMethodsTab.setVisibility(View.VISIBLE);
            otherMethodsTab.setOnClickListener(new OtherMethodsClickListener(this));
        }
        else
            otherMethodsTab.setVisibility(View.GONE);

    }

    /**
     * Each handler stores its message code in state before opening the dialog, so the later
     * dismiss or confirm callback knows which case it is handling.
     */
    public void handleMessage509(final CreditCardValidator validator) {
        state = ConfirmState.message509;
        showErrorMessage(validator.getError());
    }

    public void handleMessage521(final CreditCardValidator validator) {
        state = ConfirmState.message521;
        showErrorMessage(validator.getError());
    }

    /**
     * This one opens a confirm dialog, built from the pan_memorizzazione_dati string and the
     * error's message, so onDialogConfirm can run for it as well as onDialogDismiss.
     */
    public void handleMessage606(CreditCardValidator validator) {
        state = ConfirmState.message606;
        showConfirmMessage(R.string.pan_memorizzazione_dati, (String) validator.getError().getMessage());
    }

    public void handleMessage620(final CreditCardValidator validator) {
        state = ConfirmState.message620;
        showErrorMessage(validator.getError());
    }

    public void handleMessage622(final CreditCardValidator validator) {
        state = ConfirmState.message622;
        showErrorMessage(validator.getError());
    }

    /**
     * Kept in a field so the same instance can be added in one branch of onViewCreated and removed
     * in the other; removeTextChangedListener only removes the instance that was added.
     */
    TextWatcher ccvWatcher = new CcvTextWatcher(this);

    /**
     * One listener instance serves both save messages.
     */
    View.OnClickListener saveClickListener = new SaveMessageClickListener(this);

    View.OnClickListener memorizeClickListener = new MemorizeToggleClickListener(this);

    @Override
    public void onDialogDismiss() {

        // Both message509 and message606 end by clearing the card data and returning to the
        // recharge step with the same bean.
        if(state == ConfirmState.message509 || state == ConfirmState.message606) {
            // Dismissing the 606 dialog after choosing to store the card marks the panInfo from
            // the arguments, as set by newInstanceWithPanInfo, as not allowed to save, and clears
            // the choice.
            if(state == ConfirmState.message606 && ricaricaBean.isMemorizeData()) {
                RechargeInfo panInfo = (RechargeInfo) getArguments().getSerializable(PAN_INFO_KEY);
                panInfo.setCanSave(false);
                ricaricaBean.setMemorizeData(false);
            }

            ricaricaBean.resetPanData();
            // The host activity must implement HomeNavigator; otherwise the cast throws
            // ClassCastException.
            HomeNavigator nav = (HomeNavigator)getActivity();
            nav.backToRecharge(ricaricaBean);
        } else if (state == ConfirmState.panPricavyInfo || state == ConfirmState.message620) {
            closeDialog();
        } else if (state == ConfirmState.panConfimDialog) {
            hideDialog();
            if(memorizeToggle != null) {
                memorizeToggle.setChecked(false);
                ricaricaBean.setMemorizeData(false);
            }
        } else if(state == ConfirmState.message622) {
            // The dialog is hidden before navigating home.
            hideDialog();
            HomeNavigator nav = (HomeNavigator)getActivity();
            nav.backToHome();

        }

        // Reset after every branch, so a second callback for the same dialog finds none and does
        // nothing.
        state = ConfirmState.none;
    }

    @Override
    public void onDialogConfirm() {

        // Accepting the storing prompt sets the flag and checks the toggle together; for
        // message606, the host, which must be a FragmentHost, runs a PanRemoveInfoCommand on the
        // bean.
        if(state == ConfirmState.panConfimDialog) {
           if(memorizeToggle != null) {
                ricaricaBean.setMemorizeData(true);
                memorizeToggle.setChecked(true);
            }
        } else if (state == ConfirmState.message606) {
            ((FragmentHost)getActivity()).executeCommand(new PanRemoveInfoCommand(getActivity(), ricaricaBean));
        }

        state = ConfirmState.none;
    }

}
