/*
 * Tablet version of the bill detail screen, built on the bill payment controller. createPresenter
 * builds a BillDetailPresenter from the bundled BillPaymentUiModel, and the presenter then drives
 * this view through the BillDetailView callbacks. Clicks on the report button, the more-info text,
 * list rows and the toggle are forwarded to the presenter. Most navigation (thank-you, terms,
 * payment list, add method, more info) is handed to the parent, which must be a
 * BillsTabletController. Report, PDF and web-view screens are pushed on this controller's router
 * instead.
 */
package it.tim.mytim.features.bills.section.billsdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.bills.BillsTabletController;
import it.tim.mytim.features.bills.adapter.BillPaymentListTabletHandler;
import it.tim.mytim.features.bills.section.billpayment.BillPaymentController;
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel;
import it.tim.mytim.features.bills.section.billpdfviewer.BillPDFViewerUiModel;
import it.tim.mytim.features.bills.section.billreport.BillReportController;
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel;
import it.tim.mytim.features.bills.section.billwebviewdetail.BillWebViewDetailUiModel;
import it.tim.mytim.features.bills.section.mybills.MyBillsTabUiModel;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.common.models.MovementsMoreInfoDialogUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouKeyValueUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouTabletController;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.shared.view.TimToggleView;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import it.tim.mytim.core.BasePresenter;

import billdetail.BillDetailPresenter;
import billdetail.BillDetailView;
import billdetail.BillPdfController;

import webviewdetail.WebViewDetailController;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;
import it.tim.mytim.utils.StringUtils;

import it.tim.mytim.utils.BundleUtils;

/**
 * Also acts as the list row listener and as the back listener for the tablet thank-you screen it
 * hands to the parent.
 */
public class BillDetailTabletController extends BillPaymentController implements BillDetailView, BillPaymentListTabletHandler.BillClickListener, ThankYouTabletController.BackListener {

    @BindView(R.id.root)
    public RelativeLayout root;
    @BindView(R.id.report_btn)
    public TimButton reportBtn;
    @BindView(R.id.view_separator_total_pay)
    public View viewSeparatorTotalPay;
    @BindView(R.id.more_info_tv)
    public TextView moreInfoTv;
    @BindView(R.id.timToggleView)
    public TimToggleView toggleView;
    /**
     * Replaced with a new handler and adapter on every showBills call.
     */
    public BillPaymentListTabletHandler listHandler;

    public BillDetailTabletController(Bundle args) {
        super(args);
    }

    /**
     * The more-info text is shown only when the presenter asks for it. Taps go to
     * BillDetailPresenter.onMoreInfo.
     */
    @Override
    public void setupMoreInfo() {
        moreInfoTv.setVisibility(View.VISIBLE);
        moreInfoTv.setOnClickListener(new ViewClickListener(this::onMoreInfoClicked));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The superclass inflates the layout. The @BindView fields of this subclass are then bound
        // on that view before setupViews runs.
        View view = super.onCreateView(inflater, container);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void setupReportButton() {
        // Takes the label from the first bill detail, so getBillsDetails must be non-empty here.
        reportBtn.setText(billPaymentModel.getBillsDetails().get(0).getReportActionLabel());
        reportBtn.setVisibility(View.VISIBLE);
        reportBtn.setOnClickListener(new ViewClickListener(this::onReportClicked));
    }

    private void onMoreInfoClicked(View view) {
        (((BillDetailPresenter) presenter)).onMoreInfo();
    }

    private void onReportClicked(View view) {
        (((BillDetailPresenter) presenter)).onReport();
    }

    @Override
    public void onThankYouResult(ThankYouUiModel model) {
        // Any pending payment is marked not pending and removed from the navigation before the
        // result screen is shown.
        if (ObjectUtils.isNotNull(pendingPayment)) {
            pendingPayment.setPending(Boolean.FALSE);
            getRouter().getNavigation().remove(pendingPayment);
        }

        // The model carries the current toggle state as the domiciliation flag. The parent also
        // receives this controller, so the thank-you screen can call back onBackRequested.
        model.setOrigin(2);
        model.setActivatingDomiciliation(toggleView.isChecked());
        (((BillsTabletController) getParentController())).showThankYou(model, this);

        // Stays null when no key/value entry has the payment-method key. Any value other than
        // "PayPal" is reported as "Carta di Credito", so "Visa" becomes "Carta di Credito".
        String paymentMethodValue = null;
        for (ThankYouKeyValueUiModel keyValue : model.getThankYouKeyValueUiModelList()) {
            if (keyValue.getKey().equals("Bill_billPayThankYou_PaymentMethod")) {
                paymentMethodValue = keyValue.getValue();
                if (!paymentMethodValue.equals("PayPal"))
                    paymentMethodValue = "Carta di Credito";
            }
        }

        Map<String, String> tracking = new HashMap<>();
        if (ObjectUtils.isNotEmpty(paymentMethodValue))
            tracking.put("paymentMethod", paymentMethodValue);
        // Reports a successful result with the normalised method value.
        presenter.trackPaymentResult("Esito OK", paymentMethodValue);
    }

    @Override
    public void openWebViewDetail(BillWebViewDetailUiModel uiModel) {
        Bundle arg = createArgs(uiModel);
        WebViewDetailController controller = new WebViewDetailController(arg);
        getRouter().openScreen(controller);
    }

    @Override
    public void showBillMoreInfo(int billPosition) {
        AnalyticsTracker.getInstance().trackEvent("fatturaPiuInfo", "Fatture");
        Bundle dataBundle = new Bundle();
        // billPosition indexes getBillsDetails, so it must lie within that list. The dialog model
        // gets the bill's more-info title and message, with its last two arguments null.
        dataBundle.putParcelable("DATA", new MovementsMoreInfoDialogUiModel(
                billPaymentModel.getBillsDetails().get(billPosition).getMoreInfo().getTitle(),
                billPaymentModel.getBillsDetails().get(billPosition).getMoreInfo().getMessage(), null, null));
        ((BillsTabletController) getParentController()).showMovementsMoreInfo(dataBundle);
    }

    @Override
    public void showPaymentMethod(String card, Integer visaImage) {
        // Keeps the superclass rendering of the card, then adds a coloured right icon on the
        // tablet.
        super.showPaymentMethod(card, visaImage);
        boxPaymentMethod.setRightIconColor(R.color.congress_blue);
        boxPaymentMethod.setRightIconVisibility(View.VISIBLE);
    }

    @Override
    public BasePresenter createPresenter(Bundle args) {
        // A null bundle or missing "DATA" leaves the model unset. The fallback below means the
        // presenter never receives a null model.
        if (args != null) {
            billPaymentModel = BundleUtils.getParcelable(args, "DATA", BillPaymentUiModel.class);
        }

        if (billPaymentModel == null) {
            billPaymentModel = new BillPaymentUiModel();
        }

        return new BillDetailPresenter(this, billPaymentModel);
    }

    @Override
    public void openBillReport(BillReportUiModel uiModel) {
        Bundle arg = new Bundle();
        arg.putParcelable("DATA", uiModel);
        BillReportController controller = new BillReportController(arg);
        // Added under the tag "BILLREPORT" instead of replacing the screen via openScreen, as
        // openWebViewDetail does.
        getRouter().addScreen(controller, "BILLREPORT");
    }

    @Override
    public void showPaymentSection() {
        // Reveals the pay button, terms, total and payment-method box together.
        payButton.setVisibility(View.VISIBLE);
        termsAndConditionLabel.setVisibility(View.VISIBLE);
        totalAmountLabel.setVisibility(View.VISIBLE);
        totalAmountText.setVisibility(View.VISIBLE);
        boxPaymentMethod.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshLabels() {
        super.refreshLabels();
        // Overrides the pay button text with the "Bill_billPayBtn" label after the superclass has
        // applied its own labels.
        payButton.setText((String) LocalizationManager.getInstance().getLabels().get("Bill_billPayBtn"));
    }

    @Override
    public void showBills(List<MyBillsTabUiModel.BillsDetails> bills) {
        // Builds a fresh handler each time, with this controller as the click listener, and
        // installs its adapter before filling it.
        listHandler = new BillPaymentListTabletHandler(this);
        billsRv.setAdapter(listHandler.getAdapter());
        listHandler.populateList(bills);
        viewSeparatorTotalPay.setVisibility(View.VISIBLE);
        // The total shows the first bill's residual credit when that is not empty, and otherwise
        // its full cost. For example, an empty residual credit with a cost of "45.00" displays the
        // formatted "45.00".
        String ammount = ObjectUtils.isNotEmpty(billPaymentModel.getBillsDetails().get(0).getBillResidualCredit()) ?
                billPaymentModel.getBillsDetails().get(0).getBillResidualCredit() :
                billPaymentModel.getBillsDetails().get(0).getBillCost();
        totalAmountText.setText(StringUtils.formatAmount(ammount));
    }

    @Override
    public void openBillPdf(BillPDFViewerUiModel uiModel) {
        // Tagged "BILLDETAILS" on the router.
        getRouter().addScreen(new BillPdfController(createArgs(uiModel)), "BILLDETAILS");
    }

    @Override
    public void showTermsDialog(TermsAndConditionDialogUiModel model) {
        (((BillsTabletController) getParentController())).showTermsAndConditions(model);
    }

    @Override
    public void showUserPaymentList(UserPaymentListUiModel model) {
        (((BillsTabletController) getParentController())).showUserPaymentList(model);
    }

    @Override
    public void onBackRequested() {
        // Back from the thank-you screen is routed through the presenter.
        presenter.back();
    }

    @Override
    public void setupToggle(String toggleTitle, String toggleSubtitle, String toggleMessage, boolean active) {
        // The toggle's on/off events are forwarded to the presenter; this controller keeps no
        // toggle state of its own.
        toggleView.setup(toggleTitle, toggleSubtitle, toggleMessage, active, new TimToggleView.ToggleListener() {
            @Override
            public void onOn() {
                presenter.onToggleOn();
            }

            @Override
            public void onOff() {
                presenter.onToggleOff();
            }
        });
    }

    /**
     * The tapped position is not passed on. The presenter is told only that a bill was tapped.
     */
    @Override
    public void onBillClicked(int position) {
        ((BillDetailPresenter) presenter).onBillTapped();
    }

    @Override
    public void openAddPaymentMethod(AddPaymentMethodUiModel addPaymentMethodUiModel) {
        ((BillsTabletController) getParentController()).showAddPaymentMethod(addPaymentMethodUiModel);
    }
}
