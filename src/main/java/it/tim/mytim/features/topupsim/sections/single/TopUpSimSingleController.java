/*
 * Drives the single-number SIM top-up screen as a Conductor controller that renders what its
 * presenter asks for and forwards user actions back to it. The presenter is built in
 * createPresenter around a TopUpSimSingleUiModel read from the "DATA" argument. bindView then
 * wires texts, listeners and the horizontal amounts list before calling the presenter. Amount
 * selection, the payment box, promo and combo banners, the auto top-up toggle and the terms link
 * all report to the presenter. Navigation goes through the parent TopUpSimController or the home
 * controller, each target receiving its model under the "DATA" key. The SCA payment flow reports
 * back through scaOperationCallback, and scroll state of the amounts list is saved on detach and
 * on view-state save.
 */
package it.tim.mytim.features.topupsim.sections.single;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.badoo.mobile.util.WeakHandler;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO;
import it.tim.domain.manager.AccessibilityManager;
import it.tim.domain.models.topup.TrialDataUiModel;
import it.tim.domain.models.topup.TrialLineUIModel;
import it.tim.domain.models.wallet.PaymentBrand;
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator;
import it.tim.mytim.common.header.HeaderOffsetChangedListener;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.databinding.ControllerTopUpSimSingleBinding;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.extensions.SpannableStringBuilderExKt;
import it.tim.mytim.extensions.StringExKt;
import it.tim.mytim.extensions.WebViewExKt;
import it.tim.mytim.features.common.dialog.PopUpInfoDialog;
import it.tim.mytim.features.common.dialog.PopUpInfoDialogUiModel;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.sca_payment_flow.SCAOperationCallback;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowController;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.features.topupsim.TopUpSimController;
import it.tim.mytim.features.topupsim.sections.addnewnumber.TopUpSimAddNewNumberUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberUiModel;
import it.tim.mytim.features.topupsim.sections.ricaricard.TopUpSimRicaricardUiModel;
import it.tim.mytim.features.topupsim.sections.single.adapter.TopUpAmountItemsAdapter;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.topupautobannerww.CreativePageWeViewUiModel;
import it.tim.mytim.features.topupsim.sections.topupautobannerww.TopUpAutoBannerWebViewController;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.controller.WithAddPaymentBoxController;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.view.TimToggleView;
import it.tim.mytim.shared.view_utils.AndroidResourceManager;
import it.tim.mytim.shared.view_utils.ResourceManager;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import timber.log.Timber;

/**
 * Acts as the presenter's View, as the listener handed to PopUpInfoDialog in showInfoDialog, and
 * as a header listener whose offset drives the bottom spacer in onHeaderOffsetChanged.
 */
public class TopUpSimSingleController extends WithAddPaymentBoxController<TopUpSimSingleContract.Presenter, TopUpSimSingleUiModel, ControllerTopUpSimSingleBinding> implements TopUpSimSingleContract.View, PopUpInfoDialog.PupDialogListener, HeaderOffsetChangedListener {

    /**
     * Used as the Timber tag when scrollToPresenterPosition logs a caught NullPointerException.
     */
    public static final String LOG_TAG = "TopUpSimSingleController";
    /**
     * Filled from the saved view state in onRestoreViewState; -1 here and after restore means the
     * key was absent.
     */
    public int scrollPosition = -1;
    public int scrollOffset = -1;
    /**
     * Rebuilt by showAmounts whenever the model's amount list is non-null; onAmountSelected and
     * selectAmount walk its data, so showAmounts must have run before either is called.
     */
    public TopUpAmountItemsAdapter amountItemsAdapter;
    /**
     * Turns the image name given to showPromoBanner(promo, image) into a drawable resource id.
     */
    public final ResourceManager resourceManager = new AndroidResourceManager();
    /**
     * Assigned in navigateToScaPaymentFlow; showScaError dereferences it directly, while
     * navigateToThankYou closes it only when it is non-null.
     */
    public SCAPaymentFlowController scaPaymentFlowController;
    /**
     * Created by showPromoBanner to preload the promo link; destroyed and cleared when the view is
     * destroyed or when a newer banner replaces it.
     */
    private WebView promoWebView;
    /**
     * Posts the delayed combo banner in showComboBanner; being weak, it does not keep this
     * controller alive while the 100 ms delay is pending.
     */
    private final WeakHandler comboBannerHandler = new WeakHandler();

    public TopUpSimSingleController(Bundle bundle) {
        super(bundle);
    }

    /**
     * The preload WebView is destroyed before super tears the view down; nulling the field stops a
     * later showPromoBanner from calling destroy on it a second time.
     */
    @Override
    protected void onDestroyView(@NonNull View view) {
        if (promoWebView != null) {
            promoWebView.destroy();
            promoWebView = null;
        }
        super.onDestroyView(view);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedViewState) {
        // Inflated with attachToParent false because Conductor attaches the returned root itself;
        // storing the binding lets every later callback reach the views through getBinding.
        ControllerTopUpSimSingleBinding binding = ControllerTopUpSimSingleBinding.inflate(inflater, container, false);
        setBinding(binding);
        return binding.getRoot();
    }

    /**
     * The submit button stays disabled until setTopUpButtonEnabled(true) or showAmountsLoading(true) is
     * called again.
     */
    private void resetConfirmState() {
        setTopUpButtonEnabled(false);
        // The button is switched off before the presenter reloads the top-up options, so it stays
        // off while that work runs; this pair of calls is the whole effect of onConfirmClick.
        presenter.loadTopUpOptions();
    }

    @Override
    public void bindView(@NonNull final View view) {
        // paymentMethodView must be assigned before setupViews, which attaches the first click
        // listener to it.
        paymentMethodView = getBinding().boxPaymentMethod;
        // Texts and views are set up before the presenter is told to pause and then start, so
        // anything the presenter pushes back during startup finds bound views and listeners.
        bindTexts();
        setupViews();
        presenter.onPause();
        presenter.startup();
    }


    /**
     * Each label comes from StringsManager by key; with no binding the labels are skipped, but the
     * presenter call at the end still runs.
     */
    private void bindTexts() {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding != null) {
            binding.amountText.setText(StringsManager.get("TopUpSingle_secondMessage"));
            // Marks the amount label as a heading so screen-reader users can jump straight to the
            // amounts section.
            ViewCompat.setAccessibilityHeading(binding.amountText, true);
            binding.topupButton.setText(StringsManager.get("TopUp_title"));
            binding.boxNumber.setTopText(StringsManager.get("TopUpSingle_firstMessage"));
        }
        presenter.onConfirmClicked();
    }

    /**
     * Static so onDataLoaded can post it with the binding captured at that moment; jumps without
     * animation to the first amount.
     */
    public static void scrollAmountsToStart(ControllerTopUpSimSingleBinding binding) {
        binding.amountsRecycler.scrollToPosition(0);
    }

    /**
     * With no binding nothing is wired, which leaves the number box, payment box and top-up button
     * without listeners.
     */
    private void setupViews() {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding == null) return;
        binding.amountsRecycler.setHasFixedSize(true);
        // Selection changes call notifyItemChanged on single items; with no item animator those
        // rebinds happen without the default change fade.
        binding.amountsRecycler.setItemAnimator(null);
        // The 400 ms debounce ignores repeat taps inside that window, so one tap opens the number
        // chooser once.
        binding.boxNumber.setOnClickListener(new DebouncedOnClickListener(400L, view -> onNumberFieldClick(view)));
        // Accessibility text is looked up by key in the AccessibilityManager first and falls back
        // to a bundled string resource when the lookup returns null; the same pattern repeats
        // throughout this class.
        String content_description = AccessibilityManagerHelper.getManager().getString("top_up_number_selection");
        if (content_description == null)
            content_description = binding.boxNumber.getContext().getString(R.string.top_up_number_selection_description);
        binding.boxNumber.setContentDescription(content_description);
        // Screen readers announce the number box as a clickable button, matching how it behaves,
        // instead of as a plain view.
        ViewCompat.setAccessibilityDelegate(binding.boxNumber, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityEvent(@NonNull View host, @NonNull AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(MaterialButton.class.getName());
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(true);
                info.setClassName(MaterialButton.class.getName());
            }
        });
        // This first listener is later replaced by showPaymentMethod, showEmptyPaymentBox or
        // showRicaricardPayment, depending on what the payment box shows.
        paymentMethodView.setOnClickListener(new DebouncedOnClickListener(400L, view -> onDetailsClick(view)));
        binding.topupButton.setOnClickListener(new DebouncedOnClickListener(400L, view -> onConfirmClick(view)));
        String titleText = AccessibilityManagerHelper.getManager().getString("top_up_amounts_pane");
        if (titleText == null)
            titleText = binding.amountsRecycler.getContext().getString(R.string.top_up_amounts_pane_description);
        binding.amountsRecycler.setContentDescription(titleText);
        // Horizontal and not reversed; onSaveViewState, saveScrollPosition and the scroll helpers
        // cast the layout manager to LinearLayoutManager and depend on this choice.
        binding.amountsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Spacing between items and extra padding at both ends come from dimension resources,
        // truncated from float pixels to int.
        binding.amountsRecycler.addItemDecoration(new LinearItemSpacingDecorator((int) binding.amountsRecycler.getContext().getResources().getDimension(R.dimen.topup_amount_item_padding),
                (int) binding.amountsRecycler.getContext().getResources().getDimension(R.dimen.topup_amount_item_first_last_padding), false));
        // bringToFront moves each view to the end of its parent's child list; reorderChildViews
        // then reverses that list if the top-up button ended up first.
        binding.amountsRecycler.bringToFront();
        binding.termsText.bringToFront();
        reorderChildViews();

    }

    @Override
    public void onHeaderOffsetChanged(int offset) {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding == null) return;
        if (binding.bottomMargin.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.bottomMargin.getLayoutParams();
            // Set only on a change: the header reports its offset on each layout pass.
            if (params.bottomMargin != offset) {
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, offset);
                binding.bottomMargin.setLayoutParams(params);
            }
            // The terms text is revealed on the first offset the header reports and stays visible
            // from then on.
            if (binding.termsText.getVisibility() != View.VISIBLE)
                binding.termsText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDetach(@NonNull View view) {
        super.onDetach(view);
        saveScrollPosition();
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding != null) {
            binding.amountsRecycler.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void navigateToAddNewNumber(TopUpSimAddNewNumberUiModel uiModel) {
        Bundle args = new Bundle();
        // Every navigation method in this class packs its model under "DATA", the same key
        // createPresenter reads.
        args.putParcelable("DATA", uiModel);
        // Navigation only happens when getParentController() returns a TopUpSimController. Otherwise the call does
        // nothing.
        if (ValidationUtils.isNotNull(getParentController()) && getParentController() instanceof TopUpSimController) {
            ((TopUpSimController) getParentController()).openAddNewNumberForLandline(args);
        }
    }

    @Override
    public void showPaymentList(UserPaymentListUiModel uiModel) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", uiModel);
        if (ValidationUtils.isNotNull(getParentController()))
            ((TopUpSimController) getParentController()).openUserPaymentList(args, this,scaOperationCallback);
    }

    @Override
    public void onRestoreViewState(@NonNull View view, @NonNull final Bundle savedViewState) {
        scrollPosition = savedViewState.getInt("SCROLL_POSITION", -1);
        scrollOffset = savedViewState.getInt("SCROLL_OFFSET", -1);
        super.onRestoreViewState(view, savedViewState);
    }

    @Override
    public void showPromoCodeSelected() {
        for (int index = 0; index < uiModel.getAmountUiModelList().size(); index++) {
            if (uiModel.getAmountUiModelList().get(index).getType().equals(AmountUiModel.AmountType.CODE)) {
                showAmounts(uiModel, index);
                break;
            }
        }
    }

    @Override
    public void onSaveViewState(@NonNull View view, @NonNull Bundle outState) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getBinding().amountsRecycler.getLayoutManager();
        if (layoutManager != null) {
            View startView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            if (ValidationUtils.isNotNull(startView)) {
                float offsetPx = startView.getLeft();
                if (presenter.hasSelectedNumber()) {
                    outState.putInt("SCROLL_POSITION", layoutManager.findFirstVisibleItemPosition());
                    outState.putInt("SCROLL_OFFSET", (int) offsetPx);
                } else {
                    outState.putInt("SCROLL_POSITION", 0);
                    outState.putInt("SCROLL_OFFSET", 0);
                }
            } else {
                outState.putInt("SCROLL_POSITION", 0);
                outState.putInt("SCROLL_OFFSET", 0);
            }
        }
        super.onSaveViewState(view, outState);
    }


    @Override
    public void showPaymentMethod(String paymentNumber, @DrawableRes Integer paymentLogo, PaymentBrand paymentBrand) {
        showFilledBox();
        AccessibilityManager manager = AccessibilityManagerHelper.getManager();
        String methodSetDescription = manager.getString("payment_method_set");
        if (methodSetDescription == null)
            methodSetDescription = paymentMethodView.getContext().getString(R.string.payment_method_set_description);
        String logoDescription;
        // Picks the brand name to speak; each case tries the AccessibilityManager key first and
        // then the matching string resource.
        switch (paymentBrand) {
            case VISA:
                logoDescription = manager.getString("payment_type_visa");
                if (logoDescription == null)
                    logoDescription = paymentMethodView.getContext().getString(R.string.payment_type_visa_description);
                break;
            case MASTERPASS:
                logoDescription = manager.getString("payment_type_masterpass");
                if (logoDescription == null)
                    logoDescription = paymentMethodView.getContext().getString(R.string.payment_type_masterpass_description);
                break;
            case DINERS:
                logoDescription = manager.getString("payment_type_diners");
                if (logoDescription == null)
                    logoDescription = paymentMethodView.getContext().getString(R.string.payment_type_diners_description);
                break;
            case MAESTRO:
                logoDescription = manager.getString("payment_type_maestro");
                if (logoDescription == null)
                    logoDescription = paymentMethodView.getContext().getString(R.string.payment_type_maestro_description);
                break;
            case DISCOVER:
                logoDescription = manager.getString("payment_type_discover");
                if (logoDescription == null)
                    logoDescription = paymentMethodView.getContext().getString(R.string.payment_type_discover_description);
                break;
            case UNION_PAY:
                logoDescription = manager.getString("payment_type_union_pay");
                if (logoDescription == null)
                    logoDescription = paymentMethodView.getContext().getString(R.string.payment_type_union_pay_description);
                break;
            case MASTERCARD:
                logoDescription = manager.getString("payment_type_mastercard");
                if (logoDescription == null)
                    logoDescription = paymentMethodView.getContext().getString(R.string.payment_type_mastercard_description);
                break;
            case AMEX:
                logoDescription = manager.getString("payment_type_amex");
                if (logoDescription == null)
                    logoDescription = paymentMethodView.getContext().getString(R.string.payment_type_amex_description);
                break;
            case JCB:
                logoDescription = manager.getString("payment_type_jcb");
                if (logoDescription == null)
                    logoDescription = paymentMethodView.getContext().getString(R.string.payment_type_jcb_description);
                break;
            case SATISPAY:
                logoDescription = manager.getString("payment_type_satispay");
                if (logoDescription == null)
                    logoDescription = paymentMethodView.getContext().getString(R.string.payment_type_satispay_description);
                break;
            case PAYPAL:
                logoDescription = manager.getString("payment_type_paypal");
                if (logoDescription == null)
                    logoDescription = paymentMethodView.getContext().getString(R.string.payment_type_paypal_description);
                break;
            // Brands without their own case, including any added to PaymentBrand later, are spoken
            // as a generic credit card.
            default:
                logoDescription = manager.getString("payment_type_credit_card");
                if (logoDescription == null)
                    logoDescription = paymentMethodView.getContext().getString(R.string.payment_type_credit_card_description);
                break;
        }
        String paymentMethodDescription = manager.getString("payment_mdp_change");
        if (paymentMethodDescription == null)
            paymentMethodDescription = paymentMethodView.getContext().getString(R.string.payment_mdp_change_description);
        paymentMethodView.setCardNumber(paymentNumber);
        paymentMethodView.setCardLogo(paymentLogo);
        // This replaces the listener set in setupViews or showEmptyPaymentBox.
        paymentMethodView.setOnClickListener(new DebouncedOnClickListener(400L, view -> onPaymentMethodClick(view)));
        // For a VISA card ending in 1234 this joins the set phrase, the VISA name, the number and
        // the change phrase into a single content description for the whole box.
        paymentMethodView.setBoxContentDescription(CharSequenceExKt.concat(methodSetDescription, logoDescription, paymentNumber, paymentMethodDescription));
    }

    @Override
    public void hidePaymentBox() {
        super.hidePaymentBox();
    }

    @Override
    public void updatePaymentMethod(String paymentNumber, Integer logo, PaymentBrand brand) {
        super.showPaymentMethod(paymentNumber, logo, brand);
    }

    /** Without a mobile line to top up, the number box cannot be opened. */
    @Override
    public void setChooseNumberEnabled(boolean enabled) {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding != null) {
            binding.boxNumber.setEnabled(enabled);
        }
    }

    @Override
    public void showLoadError() {
        showGenericError();
    }

    @Override
    public void setTopUpButtonEnabled(boolean enabled) {
        // The binding is not null-checked here, so this is to be called only while the view is
        // bound; showAmountsLoading writes the same flag.
        getBinding().topupButton.setEnabled(enabled);
    }

    @Override
    public void navigateToRicaricard(TopUpSimRicaricardUiModel uiModel) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", uiModel);
        ((TopUpSimController) getParentController()).openRicaricard(args);
    }

    @Override
    public void showInfoDialog(PopUpInfoDialogUiModel uiModel) {
        // The dialog gets this controller as its listener and is pushed on the home controller
        // with fade transitions in both directions.
        PopUpInfoDialog dialog = PopUpInfoDialog.createDialog(uiModel, this);
        getHomeController().pushController(dialog, new FadeChangeHandler(false), new FadeChangeHandler());
    }

    @Override
    public void showEmptyPaymentBox() {
        hideBox();
        paymentMethodView.setOnClickListener(new DebouncedOnClickListener(400L, view -> onPaymentBoxClick(view)));
    }

    @Override
    public void showScaError(Throwable throwable) {
        scaPaymentFlowController.showError(throwable);
    }

    @Override
    public void onButtonClicked() {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding != null)
            binding.timToggle.setSelected(true);
        presenter.onNextClicked();
    }

    @Override
    public void retry() {
        Controller controller = getTargetController();
        if (controller instanceof BaseController) {
            ((BaseController) controller).onSessionReady();
        }
    }

    /**
     * Shows phoneNumberToTopup if it is set, otherwise selectedConsistence; restoreLandlineNumber
     * may then replace it. Each shown number also triggers presenter.applyPromoCode, so one call
     * can apply a promo twice.
     */
    public void bindModel(TopUpSimSingleUiModel model) {
        if (ValidationUtils.isNotNull(model.getPhoneNumberToTopup())) {
            showPhoneNumber(model.getPhoneNumberToTopup());
        } else if (ValidationUtils.isNotNull(model.getSelectedConsistence())) {
            showPhoneNumber(model.getSelectedConsistence());
        }
        restoreLandlineNumber(model);
        if (getBinding() != null)
            getBinding().boxNumber.setOnClickListener(new DebouncedOnClickListener(400L, view -> onLandlineNumberClick(model, view)));
    }

    @Override
    public void showRicaricardPayment(String code) {
        showRechargeBox();
        paymentMethodView.setRightIconColor(R.color.congress_blue);
        paymentMethodView.setRicaricardTitle(StringsManager.get("TopUpSingle_ricaricardNumber"));
        paymentMethodView.setRicaricardCode(code);
        paymentMethodView.setOnClickListener(new DebouncedOnClickListener(400L, view -> onRicaricardClick(view)));
        String description = AccessibilityManagerHelper.getManager().getString("payment_ricaricard_change");
        if (description == null)
            description = getBinding().timToggle.getContext().getString(R.string.payment_ricaricard_change_description);
        paymentMethodView.setBoxContentDescription(CharSequenceExKt.concat(StringsManager.get("TopUpSingle_ricaricardNumber"), StringExKt.normalizeSpaces(code), description));
    }

    @Override
    public void showTrialLine(TrialLineUIModel trialModel) {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding == null) return;
        if (trialModel instanceof TrialDataUiModel) {
            TrialDataUiModel trialDataUiModel = (TrialDataUiModel) trialModel;
            binding.notCreditCard.setVisibility(View.VISIBLE);
            binding.notCreditWarning.setText(trialDataUiModel.getBannerMessage());
            binding.ctaDetail.setText(trialDataUiModel.getBannerCTA());
            binding.ctaDetail.setOnClickListener(new DebouncedOnClickListener(400L, view -> onTrialClick(trialDataUiModel, view)));
            // As with the number box, the CTA is announced as a clickable button.
            ViewCompat.setAccessibilityDelegate(binding.ctaDetail, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityEvent(@NonNull View host, @NonNull AccessibilityEvent event) {
                    super.onInitializeAccessibilityEvent(host, event);
                    event.setClassName(MaterialButton.class.getName());
                }

                @Override
                public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClickable(true);
                    info.setClassName(MaterialButton.class.getName());
                }
            });
            // The presenter gets the trial's amount only when the warning is shown.
            presenter.applyTrialAmount(trialDataUiModel.getTotalToTopUp());
        } else {
            binding.notCreditCard.setVisibility(View.GONE);
        }
    }


    // Reverses the children's order when the button comes first, so the drawing order matches the layout
    public final void reorderChildViews() {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding == null) return;
        // The parent of termsText is cast to ConstraintLayout; a different container type would
        // fail here.
        ConstraintLayout container = (ConstraintLayout) binding.termsText.getParent();
        View first = container.getChildAt(0);
        if (first.getId() == binding.topupButton.getId()) {
            // Removing each child from last to first and appending it reverses the list: [A,B,C]
            // becomes [A,B,C], then [A,C,B], then [C,B,A].
            for (int index = container.getChildCount() - 1; index >= 0; index--) {
                View tmp = container.getChildAt(index);
                container.removeViewAt((index));
                container.addView(tmp);
            }
        }
    }


    @Override
    public void showAutoTopUpSwitch(String title, String description, String label, String labelLink, boolean isLabelLinkClickable) {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding == null) return;
        String tra_checkbox_new_description = AccessibilityManagerHelper.getManager().getString("top_up_tra_checkbox");
        if (tra_checkbox_new_description == null)
            tra_checkbox_new_description = binding.timToggle.getContext().getString(R.string.top_up_tra_checkbox_description);
        binding.timToggle.bind(
                title,
                description,
                label,
                isLabelLinkClickable,
                labelLink,
                new TimToggleView.TimToggleViewClickListener() {
                    @Override
                    public void onToggled() {
                        presenter.onNextClicked();
                    }

                    @Override
                    public void onInfoClicked() {
                        presenter.onAddNumberClicked();
                    }
                }, tra_checkbox_new_description);
    }

    public final void onLandlineNumberClick(TopUpSimSingleUiModel model, View view) {
        // Passes the landline flag of the model captured in bindModel, not the current field
        // model, to presenter.setLoading.
        presenter.setLoading(model.isLandlineSelectedFromHome());
    }

    public final void onPaymentBoxClick(View view) {
        // Reached from the listener set in showEmptyPaymentBox; it starts the same edit flow as
        // onPaymentMethodClick and onDetailsClick.
        onEditRequested();
    }

    @Override
    public void navigateToCreativePage(CreativePageWeViewUiModel uiModel) {
        // The creative page is a WebView controller pushed on the home controller with a fade.
        getHomeController().pushFade(TopUpAutoBannerWebViewController.Companion.create(uiModel));
    }

    public final void onPaymentMethodClick(View view) {
        onEditRequested();
    }

    @Override
    public void showAmounts(final TopUpSimSingleUiModel uiModel, final int selectedPosition) {
        if (uiModel.getAmountUiModelList() != null) {
            AmountUiModel selected = uiModel.getAmountUiModelList().get(selectedPosition);
            if (AmountUiModel.AmountType.RICARICARD.equals(selected.getType()) && this.uiModel.getWithRicaricard() == null) {
                selected.setSelected(false);
                for (AmountUiModel item : uiModel.getAmountUiModelList()) {
                    // If the current amount prints as "10", the item whose value is "10" becomes
                    // selected.
                    if (item.getValue().equals(this.uiModel.getAmount().toString())) {
                        item.setSelected(true);
                    }
                }
            } else if (Boolean.TRUE.equals(this.uiModel.getRestoreAmountListFromSecondLastSelectedIndex())) {
                selected.setSelected(true);
            }
            // A new adapter is built on each call, so older click lambdas and adapter state are
            // dropped with the old adapter.
            amountItemsAdapter = new TopUpAmountItemsAdapter(getContext(), uiModel.getAmountUiModelList(), model -> onAmountSelected(model));
        }
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding != null) {
            binding.amountsRecycler.setAdapter(amountItemsAdapter);
        }
        // A null showPromo flag is treated as false.
        final boolean hasPromo = (uiModel.getShowPromo() != null) && uiModel.getShowPromo();
        showPromo(hasPromo, false);
        bindModel(uiModel);
        if (binding == null) return;
        // Scrolling is posted so it runs after the new adapter is laid out; with the restore flag
        // it goes to selectedPosition, otherwise to the index and offset the presenter holds.
        if (ValidationUtils.isTrue(uiModel.getRestoreAmountListFromSecondLastSelectedIndex())) {
            binding.amountsRecycler.post(() -> scrollToSelected(selectedPosition));
        } else {
            binding.amountsRecycler.post(() -> scrollToPresenterPosition(binding));
        }
    }

    @Override
    public void showPromo(final boolean hasPromo, boolean withAnimation) {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (paymentMethodView == null || binding == null) return;
        paymentMethodView.post(() -> setPromoVisibility(binding, hasPromo));
    }

    public final void onNumberFieldClick(View view) {
        // Reads the landline flag from the current field model, unlike onLandlineNumberClick,
        // which uses the model captured in bindModel.
        presenter.setLoading(uiModel.isLandlineSelectedFromHome());
    }

    public final void onDetailsClick(View view) {
        onEditRequested();
    }

    @Override
    public boolean hasPaymentMethod() {
        return paymentMethodView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onSessionReady() {
        presenter.onRicaricardClicked();
    }

    /**
     * Shared with the SCA flow controller, the payment list and the add-payment screen. Only
     * onAuthenticate and onCheckoutComplete reach the presenter; the other two callbacks take no
     * action in this controller.
     */
    public final SCAOperationCallback scaOperationCallback = new SCAOperationCallback() {
        @Override
        public void onRetryAuthentication(SCAParameters scaModel) {

        }

        @Override
        public void onAuthenticationFailed(SCAParameters scaModel) {

        }

        @Override
        public void onAuthenticate(SCAParameters scaModel) {
            presenter.startScaPayment(scaModel);
        }

        @Override
        public void onCheckoutComplete(CheckoutResponseDTO checkOutResponseModel) {
            presenter.handleCheckoutResponse(checkOutResponseModel);
        }
    };

    public final void onConfirmClick(View view) {
        resetConfirmState();
    }

    @Override
    public void setTopUpButtonLabel(final String btnText) {
        if (ValidationUtils.isNotNull(getActivity())) {
            getActivity().runOnUiThread(() -> setButtonTextOnUi(btnText));
        } else {
            ControllerTopUpSimSingleBinding binding = getBinding();
            if (binding != null) {
                binding.topupButton.setText(btnText);
            }
        }
    }

    @Override
    public void onBeforeLogin() {
        presenter.resetModel();
    }

    public final void setButtonTextOnUi(final String btnText) {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding != null) {
            binding.topupButton.setText(btnText);
        }
    }

    /**
     * Clears every selected item and selects every item whose value matches, refreshing each
     * changed row; toSelect keeps the last match or 0. Picking "20" in "5","10","20" with "5"
     * selected refreshes rows 0 and 2 and gives toSelect 2.
     */
    public final void onAmountSelected(AmountUiModel model) {
        int toSelect = 0;
        AmountUiModel item;
        for (int i = 0; i < amountItemsAdapter.getData().size(); i++) {
            item = amountItemsAdapter.getData().get(i);
            if (item.getSelected()) {
                item.setSelected(false);
                amountItemsAdapter.notifyItemChanged(i);
            }
            if (item.getValue().equals(model.getValue())) {
                item.setSelected(true);
                amountItemsAdapter.notifyItemChanged(i);
                toSelect = i;
            }
        }
        // Only the type decides the follow-up: NUMERIC passes the index to the presenter,
        // RICARICARD opens the info path, CODE shows work in progress; a null type only changes
        // the highlight.
        if (model.getType() != null) {
            switch (model.getType()) {
                case NUMERIC:
                    presenter.selectNumberIndex(toSelect);
                    break;
                case RICARICARD:
                    presenter.onInfoClicked();
                    break;
                case CODE:
                    showWorkInProgress();
                    break;
                default:
                    break;
            }
        }
    }

    public final void scrollToSelected(int position) {
        // Posted by showAmounts; scrolls only when the target is off screen.
        scrollToIndexIfNeeded(position);
    }

    @Override
    public void showAmountsLoading(boolean add) {
        // Enables the top-up button when add is true and disables it otherwise, writing the same
        // flag as setTopUpButtonEnabled.
        getBinding().topupButton.setEnabled(add);
    }

    public final void scrollToPresenterPosition(ControllerTopUpSimSingleBinding binding) {
        // Places the list at the presenter's saved index and pixel offset; a NullPointerException
        // raised here is logged at verbose level and leaves the list where it is.
        try {
            LinearLayoutManager manager = (LinearLayoutManager) binding.amountsRecycler.getLayoutManager();
            if (manager != null) {
                manager.scrollToPositionWithOffset(presenter.getSelectedNumberIndex(), presenter.getSelectedPosition());
            }
        } catch (NullPointerException e) {
            Timber.tag(LOG_TAG).v(e);
        }
    }

    public final void onPromoLinkClick(String link, View view) {
        // The promo banner's link string is passed to the presenter as a phone number.
        presenter.setPhoneNumber(link);
    }

    @Override
    public void hideAutoTopUpSwitch() {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding != null) {
            // The toggle is both hidden and unselected, so isAutoTopUpEnabled returns false
            // afterwards.
            binding.timToggle.setVisibility(View.GONE);
            binding.timToggle.setSelected(false);
        }
    }

    @Override
    public void showPhoneNumber(String number) {
        ControllerTopUpSimSingleBinding binding = getBinding();
        uiModel.setPhoneNumberToTopup(number);
        if (binding != null) {
            binding.boxNumber.setBottomText(number);
            binding.boxNumber.setAccessibilityBottomText(StringExKt.normalizeSpaces(number));
        }
        presenter.applyPromoCode(number);
    }

    /**
     * Reached through showComboBanner after its delay. The box's spoken text is the title alone,
     * or the title plus the CTA when the banner is tappable.
     */
    public final void showPromoBanner(String title, boolean isTappable, String ctaText, boolean isLink, String link) {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding == null) return;
        binding.topPromoBox.setVisibility(View.VISIBLE);
        binding.topPromoBox.setContentDescription(CharSequenceExKt.concat(title, isTappable ? ctaText : ""));
        binding.topPromoText.setVisibility(View.VISIBLE);
        binding.topPromoText.setText(title);
        if (isTappable) {
            binding.topPromoLinkText.setVisibility(View.VISIBLE);
            binding.topPromoLinkText.setText(ctaText);
            if (isLink) {
                binding.topPromoBox.setClickable(true);
                // This debounce uses the listener's default interval instead of the 400 ms set
                // elsewhere.
                binding.topPromoBox.setOnClickListener(new DebouncedOnClickListener(view -> onPromoLinkClick(link, view)));
                ViewCompat.setAccessibilityDelegate(binding.topPromoBox, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityEvent(@NonNull View host, @NonNull AccessibilityEvent event) {
                        super.onInitializeAccessibilityEvent(host, event);
                        event.setClassName(MaterialButton.class.getName());
                    }

                    @Override
                    public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setClassName(MaterialButton.class.getName());
                        info.setClickable(true);
                    }
                });
            } else {
                binding.topPromoBox.setClickable(false);
            }
            // Only one preload WebView exists at a time; a tappable banner preloads its link even
            // when isLink is false.
            if (promoWebView != null) promoWebView.destroy();
            promoWebView = new WebView(getActivity());
            WebViewExKt.preloadUrl(promoWebView, link);
        } else {
            binding.topPromoLinkText.setVisibility(View.GONE);
        }
    }

    public final void onRicaricardClick(View view) {
        presenter.onInfoClicked();
    }

    @Override
    public void selectAmount(AmountUiModel model) {
        int toSelect = 0;
        AmountUiModel item;
        for (int index = 0; index < amountItemsAdapter.getData().size(); index++) {
            item = amountItemsAdapter.getData().get(index);
            if (item.getSelected()) {
                item.setSelected(false);
                amountItemsAdapter.notifyItemChanged(index);
            }
            if (item.getValue().equals(model.getValue())) {
                item.setSelected(true);
                amountItemsAdapter.notifyItemChanged(index);
                toSelect = index;
            }
        }
        if (model.getType() != null) {
            switch (model.getType()) {
                case NUMERIC:
                    presenter.selectNumberIndex(toSelect);
                    break;
                case RICARICARD:
                    presenter.onInfoClicked();
                    break;
                case CODE:
                    showWorkInProgress();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showPromoBanner(String promo, String image) {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding != null) {
            binding.promoImage.setVisibility(View.VISIBLE);
            binding.promoText.setVisibility(View.VISIBLE);
            binding.promoText.setText(promo);
            // The image name is mapped to a payment icon resource, loaded with the activity as
            // context.
            binding.promoImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), resourceManager.getPaymentMethodIcon(image)));
            binding.boxPromo.setContentDescription(promo);
        }
    }

    public final void onTrialClick(TrialDataUiModel uiModel, View view) {
        ((TopUpSimController) getParentController()).showRecapPayment(uiModel);
    }

    @Override
    public void navigateToScaPaymentFlow(SCAPaymentFlowUiModel uiModel) {
        // The controller is kept in the field so showScaError and navigateToThankYou can reach it;
        // the "SCACONTROLLER" tag names it in the home router.
        Bundle args = createArgs(uiModel);
        scaPaymentFlowController = new SCAPaymentFlowController(args, scaOperationCallback);
        getHomeController().pushControllerWithTag(scaPaymentFlowController, new HorizontalChangeHandler(), new FadeChangeHandler(), "SCACONTROLLER");
    }

    public final void setPromoVisibility(ControllerTopUpSimSingleBinding binding, boolean promo) {
        // Runs from showPromo's post, so it checks again that the views still exist before showing
        // or hiding the promo box.
        if (paymentMethodView == null || binding == null) return;
        if (promo) {
            binding.boxPromo.setVisibility(View.VISIBLE);
        } else {
            binding.boxPromo.setVisibility(View.GONE);
        }
    }

    public final void saveScrollPosition() {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding == null) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.amountsRecycler.getLayoutManager();
        // -1 means no item is laid out, such as with an empty list, and then nothing is saved;
        // otherwise the first visible index and its left edge in pixels go to the presenter, for
        // example 3 and -20.
        int visiblePos = layoutManager.findFirstVisibleItemPosition();
        if (visiblePos < 0) {
            return;
        }
        int leftOffset = binding.amountsRecycler.getLayoutManager().findViewByPosition(visiblePos).getLeft();
        presenter.saveScrollState(visiblePos, leftOffset);
    }

    public void scrollToIndexIfNeeded(Integer toIndex) {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding == null) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.amountsRecycler.getLayoutManager();
        if (layoutManager != null) {
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();

            // With items 1 to 3 visible, a target of 2 does nothing, while a target of 5
            // smooth-scrolls until item 5 comes into view.
            if (toIndex >= firstVisible && toIndex <= lastVisible) return;

            layoutManager.smoothScrollToPosition(binding.amountsRecycler, null, toIndex);

        }
    }

    @Override
    public void setTermsAndConditionsText(String text, String highlight) {
        if (ValidationUtils.isNotNull(getActivity())) {
            ControllerTopUpSimSingleBinding binding = getBinding();
            if (binding != null) {
                // The highlight is appended to the text with a colour span and a clickable span;
                // the transparent highlight colour removes the tap background, and
                // LinkMovementMethod lets the ClickableSpan receive taps.
                SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
                binding.termsText.setText(SpannableStringBuilderExKt.appendWithSpans(spannableText, highlight, new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.blue_lochmara)),
                        new MyTermsAndConditionsClickable()));
                binding.termsText.setHighlightColor(Color.TRANSPARENT);
                binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public boolean isAutoTopUpEnabled() {
        ControllerTopUpSimSingleBinding binding = getBinding();
        // With no binding this reports false, as does a hidden toggle after hideAutoTopUpSwitch.
        return binding != null && binding.timToggle.isSelected();
    }

    public final void restoreLandlineNumber(TopUpSimSingleUiModel model) {
        // Applies only when the field model marks the landline as chosen from home.
        // getFirstMobileConsistance is shown once and then cleared to "", so later calls fall back
        // to phoneNumberToTopup.
        if (uiModel.isLandlineSelectedFromHome()) {
            if (ValidationUtils.isNotEmptyString(model.getFirstMobileConsistance())) {
                showPhoneNumber(model.getFirstMobileConsistance());
                model.setFirstMobileConsistance("");
            } else if (ValidationUtils.isNotNull(model.getPhoneNumberToTopup())) {
                showPhoneNumber(model.getPhoneNumberToTopup());
            }
        }
    }

    public void selectBilling(String billing) {
        // The billing string becomes the presenter's selected number.
        presenter.setSelectedNumber(billing);
    }

    @Override
    public void showAddPaymentMethod(AddPaymentMethodUiModel uiModel) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", uiModel);
        ((TopUpSimController) getParentController()).openAddPaymentMethod(args,scaOperationCallback);
    }

    @Override
    public void navigateToChooseNumber(TopUpSimChooseNumberUiModel uiModel) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", uiModel);
        // As with add-new-number, the choose-number screen opens only when the parent is a
        // TopUpSimController.
        if (ValidationUtils.isNotNull(getParentController()) && getParentController() instanceof TopUpSimController)
            ((TopUpSimController) getParentController()).openChooseNumber(args);
    }

    @Override
    public void showRicaricardSelected() {
        for (int index = 0; index < uiModel.getAmountUiModelList().size(); index++) {
            if (uiModel.getAmountUiModelList().get(index).getType().equals(AmountUiModel.AmountType.RICARICARD)) {
                showAmounts(uiModel, index);
                break;
            }
        }
    }

    @Override
    public void onAttach(@NonNull View view) {
        // The listener is added after super attaches the view and is removed again in onDetach, so
        // it is registered only while the view is attached.
        super.onAttach(view);
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding != null) {
            binding.amountsRecycler.addOnScrollListener(scrollListener);
        }
    }

    /**
     * The same instance has to be used for add and remove; a new listener object would not match
     * the one registered in onAttach.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    @NonNull
    @Override
    public TopUpSimSingleContract.Presenter createPresenter(Bundle args) {
        // The UI model is read from "DATA" when args exist. If nothing was found, a
        // new empty model is used, so the presenter never gets null.
        if (args != null) {
            uiModel = BundleExKt.getParcelableCompat(args, "DATA", TopUpSimSingleUiModel.class);
        }
        if (uiModel == null)
            uiModel = new TopUpSimSingleUiModel();
        // The presenter receives this view and the model resolved above.
        return new TopUpSimSinglePresenter(this, uiModel);
    }

    @Override
    public void hideComboBanner() {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding != null) {
            binding.promoImage.setVisibility(View.GONE);
            binding.promoText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTermsAndConditions(TermsAndConditionDialogUiModel uiModel) {
        Bundle args = createArgs(uiModel);
        ((TopUpSimController) getParentController()).showTermsAndConditions(args);
    }

    @Override
    public void onDataLoaded() {
        ControllerTopUpSimSingleBinding binding = getBinding();
        binding.amountsRecycler.post(() -> scrollAmountsToStart(binding));
    }

    @Override
    public void showLoading(Boolean showBottomBar) {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (showBottomBar) {
            binding.container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            binding.mainContainer.setAlpha(0);
        } else {
            binding.container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            binding.mainContainer.setAlpha(1);
        }
    }

    @Override
    public void navigateToThankYou(ThankYouUiModel uiModel) {
        uiModel.setOrigin(0);
        uiModel.setActivatingAutoTopup(getBinding().timToggle.isSelected());
        Bundle args = new Bundle();
        args.putParcelable("DATA", uiModel);
        if (ValidationUtils.isNotNull(scaPaymentFlowController)) {
            scaPaymentFlowController.closeFlow(false);
        }
        presenter.resetModel();
        if (ValidationUtils.isNotNull(getParentController()) && getParentController() instanceof TopUpSimController) {
            ((TopUpSimController) getParentController()).showThankYou(args);
        }
    }

    @Override
    public void showComboBanner(final String paymentDescription, final boolean isTappable, boolean isLink, final String ctaLabel, final String link) {
        comboBannerHandler.postDelayed(() -> showPromoBanner(paymentDescription, isTappable, ctaLabel, isLink, link), 100L);
    }

    @Override
    public void setAutoTopUpSwitchChecked(boolean isEditable) {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding != null) {
            binding.timToggle.setSelected(isEditable);
            binding.timToggle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hidePromoBanner() {
        ControllerTopUpSimSingleBinding binding = getBinding();
        if (binding != null) {
            binding.topPromoBox.setVisibility(View.GONE);
        }
    }


    /**
     * Created only by setTermsAndConditionsText; a tap on the highlighted part calls
     * presenter.onTermsClicked.
     */
    public class MyTermsAndConditionsClickable extends ClickableSpan {

        private MyTermsAndConditionsClickable() {
        }

        @Override
        public void onClick(@NonNull View widget) {
            presenter.onTermsClicked();
        }

        // Left empty so the link keeps the text's own style
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
    }
}
