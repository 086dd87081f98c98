/*
 * Drives the automatic top-up screen as a view that a presenter fills in. bindView finds the
 * widgets, sets the fixed texts, shows an empty payment box and asks the presenter to load the
 * top-up info. The presenter then calls the show and hide methods to toggle the header, the
 * configuration list, the number box, the promo box, the payment box and the two buttons. Taps go
 * back to the presenter, which answers by having this controller push other screens on the home
 * controller's router. Payment screens get fixed tags so that the error handlers and
 * removeOpenControllers can find and pop them later. uiModel is handed to the presenter at
 * creation and replaced in onDataLoaded.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure;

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
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.SideKt;
import dev.chrisbanes.insetter.TypesKt;

import it.ixdevex.centodiciannove.R;
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO;
import it.tim.domain.manager.AccessibilityManager;
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel;
import it.tim.mytim.common.header.HeaderOffsetChangedListener;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.extensions.ContextExKt;
import it.tim.mytim.extensions.SpannableStringBuilderExKt;
import it.tim.mytim.extensions.StringExKt;
import it.tim.mytim.extensions.WebViewExKt;
import it.tim.mytim.features.common.dialog.PopUpInfoDialogUiModel;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferController;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferUiModel;
import it.tim.mytim.features.myline.sections.webcallback.OfferWebCallbackController;
import it.tim.mytim.features.sca_payment_flow.SCAOperationCallback;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowController;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel;
import it.tim.mytim.features.topupsim.customview.PaymentMethodFilledView;
import it.tim.mytim.features.topupsim.customview.RightIconView;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodController;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.configuration.TopupAutoConfigurationController;
import it.tim.mytim.features.topupsim.sections.auto.section.configuration.TopupAutoConfigurationUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.AutoTopupInfoDialog;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.TopupAutoConfigurationItemUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.adapter.TopupAutoConfigurationListHandler;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberController;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.topupautobannerww.CreativePageWeViewUiModel;
import it.tim.mytim.features.topupsim.sections.topupautobannerww.TopUpAutoBannerWebViewController;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.PaymentUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.controller.WithAddPaymentBoxToolbarController;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.view_utils.CustomTypefaceSpan;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.List;

/**
 * Acts as the contract view and also as a header offset listener, which only moves
 * bottomMarginView. The public view fields are null until bindView runs, so presenter callbacks
 * that touch them must come after bindView.
 */
public class TopupAutoController extends WithAddPaymentBoxToolbarController<TopupAutoContract.Presenter, TopupAutoUiModel> implements
  TopupAutoContract.View, HeaderOffsetChangedListener {
  /**
   * Shows the selected number under a label. showConfirmDialog makes it clickable only when
   * hasChoice is true.
   */
  public RightIconView numberBox;
  public MaterialTextView firstLabel;
  public RecyclerView configurationList;
  /**
   * Single main button. Its label and click handler are replaced by showErrorMessage, showOffer
   * and showDisableMessage, so whichever of these ran last decides what a tap does.
   */
  public MaterialButton primaryButton;
  public MaterialTextView termsText;
  public MaterialTextView promoText;
  public MaterialTextView promoLinkText;
  public ImageView promoBannerImage;
  public ConstraintLayout promoBox;
  /**
   * Given a label and the onDisableClick handler by showPhoneNumber. Hidden by showErrorMessage,
   * showSuccess, showOffer and showDisableMessage.
   */
  public MaterialButton disableButton;
  public MaterialTextView titleText;
  public MaterialTextView subtitleText;
  public MaterialTextView moreInfoText;
  public MaterialTextView editLimitText;
  /**
   * Null-checked before each use, so the screen still works when the layout lacks it.
   * showWarningMessage shows it and hideProgress hides it.
   */
  public View headerContainer;
  public View contentView;
  public Group headerGroup;
  /**
   * Its bottom margin follows the header offset through onHeaderOffsetChanged.
   */
  public View bottomMarginView;
  /**
   * Always null-checked, unlike most other view fields. Visible when a payment method is shown and
   * hidden when none is.
   */
  public View dividerView;
  public MaterialToolbar toolbar;
  public View headerView;
  /**
   * Holds the last flow controller built by startScaPaymentFlow. Popping it goes through the
   * "SCACONTROLLER" tag lookup, not through this field.
   */
  public SCAPaymentFlowController scaFlowController;
  public View configurationDataView;
  /**
   * Created in showPaymentDialog to load the promo link page. This class never adds it to a
   * layout. It is destroyed when replaced or when the view is destroyed.
   */
  private WebView promoLinkWebView;

  public TopupAutoController() {
  }

  /**
   * Conductor restores controllers through a Bundle constructor, so this constructor must stay
   * even if nothing here calls it.
   */
  @SuppressWarnings("unused")
  public TopupAutoController(Bundle args) {
    super(args);
  }

  @Override
  protected void onDestroyView(View view) {
    // destroy releases the WebView's resources. Clearing the field keeps a later showPaymentDialog
    // from destroying the same instance a second time.
    if (promoLinkWebView != null) {
      promoLinkWebView.destroy();
      promoLinkWebView = null;
    }
    super.onDestroyView(view);
  }

  @Override
  public TopupAutoContract.Presenter createPresenter(Bundle args) {
    // The model is read from the "DATA" entry of the args. Missing args, or a lookup that yields
    // null, fall back to a new empty TopupAutoUiModel, so the presenter is never built with null.
    if (args != null)
      uiModel = BundleExKt.getParcelableCompat(args, "DATA", TopupAutoUiModel.class);

    if (uiModel == null)
      uiModel = new TopupAutoUiModel();

    // The presenter gets the same uiModel instance the controller holds, until onDataLoaded
    // assigns a new one.
    return new TopupAutoPresenter(this, uiModel);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
    return super.inflateLayout(inflater, container, R.layout.controller__topup_auto);
  }

  @Override
  public void onErrorShown(String errorCode) {
    // Before the superclass shows the error, any open SCA flow screen is popped from the home
    // router, found by the tag that startScaPaymentFlow gave it.
    Controller scaPaymentFlowController = getHomeController().getRouter().getControllerWithTag("SCACONTROLLER");
    if (ValidationUtils.isNotNull(scaPaymentFlowController)) {
      getHomeController().getRouter().popController(scaPaymentFlowController);
    }
    super.onErrorShown(errorCode);
  }

  @Override
  public boolean handleErrorAction(String errorCode, String errorMessage, String actionValue) {
    // If an SCA screen was open, popping it counts as handling the action: true is returned and
    // the superclass is skipped. Otherwise the superclass decides the result.
    Controller scaPaymentFlowController = getHomeController().getRouter().getControllerWithTag("SCACONTROLLER");
    if (ValidationUtils.isNotNull(scaPaymentFlowController)) {
      getHomeController().getRouter().popController(scaPaymentFlowController);
      return true;
    }
    return super.handleErrorAction(errorCode, errorMessage, actionValue);
  }

  @Override
  public void handleSessionError(String errorMessage) {
    // A session error also closes an open SCA screen first, then defers to the superclass.
    Controller scaPaymentFlowController = getHomeController().getRouter().getControllerWithTag("SCACONTROLLER");
    if (ValidationUtils.isNotNull(scaPaymentFlowController)) {
      getHomeController().getRouter().popController(scaPaymentFlowController);
    }
    super.handleSessionError(errorMessage);
  }

  @Override
  public void bindView(View view) {

    numberBox = view.findViewById(R.id.box_number);
    firstLabel = view.findViewById(R.id.first_label);
    configurationList = view.findViewById(R.id.configuration_rv);
    configurationDataView = view.findViewById(R.id.configurationData);
    primaryButton = view.findViewById(R.id.btn);
    termsText = view.findViewById(R.id.terms_and_condition_tv);
    promoText = view.findViewById(R.id.top_txt_promo);
    promoLinkText = view.findViewById(R.id.top_txt_promo_link);
    promoBannerImage = view.findViewById(R.id.top_banner_img);
    promoBox = view.findViewById(R.id.top_box_promo);
    disableButton = view.findViewById(R.id.disable_top_up_enabled_btn);
    subtitleText = view.findViewById(R.id.subtitle_auto_topup);
    titleText = view.findViewById(R.id.title_auto_topup);
    moreInfoText = view.findViewById(R.id.show_more_auto_topup);
    editLimitText = view.findViewById(R.id.edit_limit);
    headerGroup = view.findViewById(R.id.header_in_activation);
    bottomMarginView = view.findViewById(R.id.bottomMargin);
    dividerView = view.findViewById(R.id.divider3);
    toolbar = view.findViewById(R.id.toolbar);
    headerContainer = view.findViewById(R.id.header);
    // This id comes from the Cordova library's R class, not from the app's own R.
    contentView = view.findViewById(org.apache.cordova.R.id.content);
    headerView = view.findViewById(R.id.autoTopUpHeader);

    // The texts and the empty payment box are set before the load starts, so the presenter's
    // callbacks overwrite this initial state and not the other way round.
    bindTexts();
    showNoPaymentMethod();
    presenter.loadAutoTopupInfo();

  }

  public final void bindTexts() {
    titleText.setText(StringsManager.get("TopUp_Auto_Title"));
    subtitleText.setText(StringsManager.get("TopUp_Auto_Subtitle"));
    // The title and subtitle are read back from the views just set and combined with joinNonBlank
    // into the header's single content description.
    headerView.setContentDescription(CharSequenceExKt.joinNonBlank(titleText.getText(), subtitleText.getText()));
    moreInfoText.setText(StringsManager.get("TopUp_Auto_More_Info"));
    moreInfoText.setOnClickListener(new DebouncedOnClickListener(this::onMoreInfoClick));
    // The delegate makes screen readers announce this text as a clickable button, matching the
    // click listener set just above.
    ViewCompat.setAccessibilityDelegate(moreInfoText, new AccessibilityDelegateCompat() {
      @Override
      public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(MaterialButton.class.getName());
      }

      @Override
      public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClickable(true);
        info.setClassName(MaterialButton.class.getName());
      }
    });
  }

  public void onDataLoaded(TopupAutoUiModel newModel) {
    // The model is replaced first, then handed to the presenter to save, then the screen info is
    // loaded again so the views reflect it.
    uiModel = newModel;
    presenter.saveConfiguration(newModel);
    presenter.loadAutoTopupInfo();
  }

  public void reloadAutoTopupInfo() {
    presenter.loadAutoTopupInfo();
  }

  public final void onMoreInfoClick(View view) {
    // The info dialog is built from an empty popup model. FadeChangeHandler(false) keeps the view
    // below in the hierarchy during the push, so this screen stays visible behind the dialog.
    getHomeController().pushController(new AutoTopupInfoDialog(createArgs(new PopUpInfoDialogUiModel())), new FadeChangeHandler(false), new FadeChangeHandler());
  }

  public void onPaymentMethodSet(SetPaymentMethodModel setPaymentMethodModel) {
    // With auto top-up already on, the billing account id of the new method goes to
    // onNumberSelected. Otherwise the whole screen info is reloaded.
    if (uiModel.isTopUpAutoEnable())
      presenter.onNumberSelected(setPaymentMethodModel.getBillAccntId());
    else
      presenter.loadAutoTopupInfo();
  }

  @Override
  public void showEditThankYou(DisableEditThankYouUiModel uiModel) {

    // false leaves the SCA flow open here, unlike showDisableThankYou, which closes it.
    removeOpenControllers(false);

    Controller controller = new DisableEditThankYouController(createArgs(uiModel));
    // The thank-you page takes this controller's own target, not this controller, because this
    // controller is popped right after.
    controller.setTargetController(this.getTargetController());

    // replaceTopController swaps the home router's top screen for the thank-you page. This
    // controller is then popped from its own router, so it is no longer on that back stack.
    getHomeController()
      .getRouter()
      .replaceTopController(
        RouterTransaction.with(controller)
          .pushChangeHandler(new FadeChangeHandler())
          .popChangeHandler(new FadeChangeHandler())
      );
    this.getRouter().popController(this);
  }

  @Override
  public void setPaymentMethodLabel(String lastPayment) {
    // Shows the box and the divider, swaps in a PaymentMethodFilledView, and fills it with the
    // given last payment text and a fixed card logo.
    paymentMethodView.setVisibility(View.VISIBLE);
    if (dividerView != null)
      dividerView.setVisibility(View.VISIBLE);
    if (paymentMethodView != null) {
      this.replacePaymentView(new PaymentMethodFilledView(getActivity()));
      // Each spoken label is looked up in the AccessibilityManager first and falls back to a
      // string resource when the lookup returns null.
      AccessibilityManager accessibilityManager = AccessibilityManagerHelper.getManager();
      String cardSelectionDescriptionTest = accessibilityManager.getLabel("payment_method_set");
      if (cardSelectionDescriptionTest == null)
        cardSelectionDescriptionTest = paymentMethodView.getContext().getString(R.string.payment_method_set_description);
      paymentMethodView.setCardNumber(lastPayment);
      paymentMethodView.setCardLogo(R.drawable.ic_payment_on_cc);
      paymentMethodView.setClickable(false);

      // In Android, setOnClickListener makes a view clickable again, so the box still takes taps
      // after the setClickable(false) above. A tap goes to onPaymentClick.
      paymentMethodView.setOnClickListener(new DebouncedOnClickListener(this::onPaymentClick));
      String changePaymentWcbLabelTest = accessibilityManager.getLabel("payment_mdp_change_wcb");
      if (changePaymentWcbLabelTest == null)
        changePaymentWcbLabelTest = paymentMethodView.getContext().getString(R.string.payment_mdp_change_wcb_description);

      String autoRenewDescriptionTest = accessibilityManager.getLabel("payment_type_sepa");
      if (autoRenewDescriptionTest == null)
        autoRenewDescriptionTest = paymentMethodView.getContext().getString(R.string.payment_type_sepa_description);

      // The spoken text joins, in this order, the set-method label, the SEPA label, the payment
      // text and the change hint.
      paymentMethodView.setBoxContentDescription(CharSequenceExKt.joinNonBlank(cardSelectionDescriptionTest, autoRenewDescriptionTest, lastPayment, changePaymentWcbLabelTest));
    }
  }

  public final void onPaymentClick(View view) {
    // Asks for the same presenter action as onPaymentWcbClick.
    presenter.onDisableConfirmed();
  }

  @Override
  public void showErrorMessage(String btnSaveText) {
    // Swaps the buttons: disableButton is hidden, and primaryButton shows the given label and
    // saves through onSaveClick.
    disableButton.setVisibility(View.GONE);
    primaryButton.setVisibility(View.VISIBLE);
    primaryButton.setText(btnSaveText);
    primaryButton.setOnClickListener(new DebouncedOnClickListener(this::onSaveClick));
  }

  public final void onSaveClick(View view) {
    presenter.onSaveClicked();
  }

  @Override
  public void hideProgress() {
    // Only hides headerContainer, and only when the layout has one.
    if (headerContainer != null) {
      headerContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void showWarningMessage(String toolbarTitle) {
    // Shows headerContainer and pads it, and contentView too, from window insets. Each builder
    // applies two pairs of inset types and sides as padding. contentView is padded only when
    // headerContainer exists, but the toolbar title is set in every case.
    if (headerContainer != null) {
      headerContainer.setVisibility(View.VISIBLE);
      Insetter.builder()
        .padding(TypesKt.windowInsetTypesOf(false, false, true, false, false, false, false, false), SideKt.sidesOf(false, true, false, false, false, false))
        .padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false))
        .applyToView(headerContainer);
      if (contentView != null) {
        Insetter.builder()
          .padding(TypesKt.windowInsetTypesOf(false, true, false, false, false, false, false, false), SideKt.sidesOf(false, false, false, true, false, false))
          .padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false))
          .applyToView(contentView);
      }
    }
    setToolbarTitle(toolbarTitle);
  }

  @Override
  public void showNoPaymentMethod() {
    // Hides the divider and lets the superclass show the empty payment box. bindView calls this
    // method as the initial state.
    if (dividerView != null)
      dividerView.setVisibility(View.GONE);
    showEmptyPaymentBox();
  }

  @Override
  public void showPhoneNumber(String phoneNumberLabel) {
    // disableButton takes the given label. A tap asks the presenter to load the configuration.
    disableButton.setVisibility(View.VISIBLE);
    disableButton.setText(phoneNumberLabel);
    disableButton.setOnClickListener(new DebouncedOnClickListener(this::onDisableClick));
  }

  /**
   * Has no effect on the screen.
   */
  @Override
  public void showTitle(String tabletTitle) {
  }

  @Override
  public void showSuccess() {
    // Only hides disableButton. primaryButton is left as it was.
    disableButton.setVisibility(View.GONE);
  }

  @Override
  public void showOffer(String btnEnableLabel) {
    // A tap on primaryButton goes through onTertiaryClick to the presenter's onDisableClicked.
    primaryButton.setVisibility(View.VISIBLE);
    disableButton.setVisibility(View.GONE);
    primaryButton.setText(btnEnableLabel);
    primaryButton.setOnClickListener(new DebouncedOnClickListener(this::onTertiaryClick));
  }

  public final void onTertiaryClick(View v) {
    presenter.onDisableClicked();
  }

  @Override
  public void showChooseNumber(TopUpSimChooseNumberUiModel uiModel) {
    // Pushed with the tag "TOPUPSIMCHOOSENUMBER", with this controller as target.
    TopUpSimChooseNumberController controller = new TopUpSimChooseNumberController(this.createArgs(uiModel));
    controller.setTargetController(TopupAutoController.this);
    getHomeController().pushHorizontalBack(controller, "TOPUPSIMCHOOSENUMBER");
  }

  public final void onDisableClick(View view) {
    presenter.loadConfiguration();
  }

  @Override
  public void showDisableMessage(String btnSaveText) {
    // A tap on primaryButton goes to the presenter's onEditClicked.
    primaryButton.setVisibility(View.VISIBLE);
    disableButton.setVisibility(View.GONE);
    primaryButton.setText(btnSaveText);
    primaryButton.setOnClickListener(new DebouncedOnClickListener(this::onEditClick));
  }

  public final void onEditClick(View view) {
    presenter.onEditClicked();
  }

  @Override
  public void hideDisableButton() {
    // Shows the header group and hides the whole configuration block: label, list, edit link and
    // container. showConfigurationItems does the reverse.
    headerGroup.setVisibility(View.VISIBLE);
    firstLabel.setVisibility(View.GONE);
    configurationList.setVisibility(View.GONE);
    editLimitText.setVisibility(View.GONE);
    configurationDataView.setVisibility(View.GONE);
  }

  @Override
  public void hideSpinner() {
    // Only hides primaryButton.
    primaryButton.setVisibility(View.GONE);
  }

  @Override
  public void showPaymentDialog(String promoText, String promoImage, String promoLink, String promoLinkDetail) {
    // Fills the promo box. When ValidationUtils.isNotEmptyString rejects promoLink, the link text
    // is hidden and no WebView is made. Otherwise the link text is shown and promoLinkDetail is
    // loaded into a new WebView.
    promoBox.setVisibility(View.VISIBLE);
    this.promoText.setVisibility(View.VISIBLE);
    this.promoText.setText(promoText);

    if (ValidationUtils.isNotEmptyString(promoLink)) {
      promoLinkText.setVisibility(View.VISIBLE);
      promoLinkText.setText(promoLink);

      // Without an accessibility service running, the link text alone takes the tap.
      if (!ContextExKt.isAccessibilityServiceEnabled(promoLinkText.getContext()))
        promoLinkText.setOnClickListener(new DebouncedOnClickListener(v -> onPromoLinkClick(promoLinkDetail, v)));

      // Any earlier WebView is destroyed before a new one is made, so repeated calls keep at most
      // one alive.
      if (promoLinkWebView != null) promoLinkWebView.destroy();
      promoLinkWebView = new WebView(getActivity());
      WebViewExKt.loadPage(promoLinkWebView, promoLinkDetail);
    } else
      promoLinkText.setVisibility(View.GONE);
    // The box description names the link only while the link text is visible. Otherwise
    // joinNonBlank gets an empty string in its place.
    promoBox.setContentDescription(CharSequenceExKt.joinNonBlank(promoText,
      promoLinkText.getVisibility() == View.VISIBLE ? promoLink : ""));
    if (promoLinkText.getVisibility() == View.VISIBLE) {
      // The delegate is set only when a link is shown, so the box is announced as a clickable
      // button only in that case.
      ViewCompat.setAccessibilityDelegate(promoBox, new AccessibilityDelegateCompat() {
        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
          super.onInitializeAccessibilityEvent(host, event);
          event.setClassName(MaterialButton.class.getName());
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
          super.onInitializeAccessibilityNodeInfo(host, info);
          info.setClassName(MaterialButton.class.getName());
          info.setClickable(true);
        }
      });
      // With an accessibility service on, the whole box handles the link click
      if (ContextExKt.isAccessibilityServiceEnabled(promoBox.getContext()))
        promoBox.setOnClickListener(new DebouncedOnClickListener(v -> onPromoBoxClick(promoLinkDetail, v)));
    }
  }

  public final void onPromoLinkClick(String promoLinkDetail, View view) {
    // Sends promoLinkDetail to selectPaymentMethod, as onPromoBoxClick does. Only the view that
    // was tapped differs.
    presenter.selectPaymentMethod(promoLinkDetail);
  }

  public final void onPromoBoxClick(String promoLinkDetail, View view) {
    presenter.selectPaymentMethod(promoLinkDetail);
  }

  @Override
  public void showAddPaymentMethod(AddPaymentMethodUiModel uiModel) {
    // scaCallback is passed so that an authentication on that screen reaches confirmScaPayment.
    // The "ADD_NATIVE_PAYMENT" tag lets removeOpenControllers pop it.
    AddPaymentMethodController controller = new AddPaymentMethodController(createArgs(uiModel), scaCallback);
    controller.setTargetController(this);
    getHomeController().pushHorizontalBack(controller, "ADD_NATIVE_PAYMENT");
  }

  @Override
  public void showInfoDialog(String infoText, String moreInfoText) {
    // Does nothing without an activity, since the font and colour lookups need one. infoText is
    // followed by moreInfoText, styled with the medium font and the blue_lochmara colour and made
    // tappable by MyTermsAndConditionsClickable.
    if (ValidationUtils.isNotNull(getActivity())) {
      termsText.setVisibility(View.VISIBLE);

      SpannableStringBuilder builder = new SpannableStringBuilder(infoText);
      termsText.setText(SpannableStringBuilderExKt
        .appendWithSpans(builder, moreInfoText,
          new CustomTypefaceSpan(
            ResourcesCompat.getFont(getActivity(), R.font.timsans_medium)),
          new ForegroundColorSpan(
            ContextCompat.getColor(getActivity(), R.color.blue_lochmara)),
          new MyTermsAndConditionsClickable()
        ));
      // The transparent highlight hides the press background. LinkMovementMethod routes touches to
      // the ClickableSpan; without it, the span never gets clicks.
      termsText.setHighlightColor(Color.TRANSPARENT);
      termsText.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  @Override
  public void hideConfigurationSection() {
    // Only hides primaryButton.
    primaryButton.setVisibility(View.GONE);
  }

  @Override
  public void hideErrorView() {
    // Only hides termsText, which showInfoDialog shows.
    termsText.setVisibility(View.GONE);
  }

  @Override
  public void showTermsDialog(TermsAndConditionDialogUiModel uiModel) {
    // FadeChangeHandler(false) keeps this screen in the view hierarchy under the terms dialog.
    getHomeController().pushController(
      new TermsAndConditionDialogController(this.createArgs(uiModel)),
      new FadeChangeHandler(false),
      new FadeChangeHandler()
    );
  }

  @Override
  public void showPaymentList(UserPaymentListUiModel paymentMethodsUiModel) {
    // Tagged "PAYMENT_METHOD_LIST" so that removeOpenControllers can pop it. It shares scaCallback
    // with the other payment screens.
    UserPaymentListController controller = new UserPaymentListController(createArgs(paymentMethodsUiModel), scaCallback);
    controller.setTargetController(TopupAutoController.this);
    getHomeController().pushHorizontalBack(controller, "PAYMENT_METHOD_LIST");
  }

  @Override
  public void showEditSection() {
    // Only hides promoBox.
    promoBox.setVisibility(View.GONE);
  }

  @Override
  public void showDisableThankYou(DisableEditThankYouUiModel uiModel) {
    // Unlike showEditThankYou, this closes the SCA flow too. The thank-you page is pushed with a
    // fade, and this controller stays on its router.
    removeOpenControllers(true);

    DisableEditThankYouController controller = new DisableEditThankYouController(createArgs(uiModel));
    controller.setTargetController(this.getTargetController());

    getHomeController().pushFade(controller);
  }

  /**
   * The configuration screen goes on the router of getParentController(), tagged "TOPUP_AUTO_CONFIGURATION". If
   * getParentController() returns null or has no router, nothing is shown.
   */
  @Override
  public void showConfiguration(TopupAutoConfigurationUiModel uiModel) {
    Controller configurationController = new TopupAutoConfigurationController(this.createArgs(uiModel));
    // The configuration screen inherits this controller's target.
    configurationController.setTargetController(TopupAutoController.this.getTargetController());
    Controller parent = TopupAutoController.this.getParentController();
    if (parent != null) {
      Router router = parent.getRouter();
      if (router != null) {
        // HorizontalChangeHandler(false) keeps the view below in the hierarchy during the
        // transition, on both push and pop.
        router.pushController(
          RouterTransaction.with(configurationController)
            .tag("TOPUP_AUTO_CONFIGURATION")
            .pushChangeHandler(new HorizontalChangeHandler(false))
            .popChangeHandler(new HorizontalChangeHandler(false))
        );
      }
    }
  }

  @Override
  public void showConfirmDialog(String number, String label, boolean hasChoice) {

    // The label goes on top and the number below. The spoken version of the number has its spaces
    // normalised by normalizeSpaces.
    numberBox.setTopText(label);
    numberBox.setBottomText(number);
    numberBox.setAccessibilityBottomText(StringExKt.normalizeSpaces(number));
    numberBox.setRightIconVisible(hasChoice);

    // With a choice, the box is clickable and its description adds the selection hint. Without
    // one, both the listener and clickability are removed, so an earlier handler does not linger.
    if (hasChoice) {
      numberBox.setClickable(true);
      numberBox.setOnClickListener(new DebouncedOnClickListener(this::onNumberSelectionClick));
      String numberBoxDescriptionTest = AccessibilityManagerHelper.getManager().getLabel("top_up_number_selection");
      if (numberBoxDescriptionTest == null)
        numberBoxDescriptionTest = numberBox.getContext().getString(R.string.top_up_number_selection_description);
      numberBox.updateContentDescription(numberBoxDescriptionTest);
    } else {
      numberBox.setOnClickListener(null);
      numberBox.setClickable(false);
    }
    // The delegate captures hasChoice, so the node reported to screen readers is clickable exactly
    // when the box is.
    ViewCompat.setAccessibilityDelegate(numberBox, new AccessibilityDelegateCompat() {

      @Override
      public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(MaterialButton.class.getName());
      }

      @Override
      public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClickable(hasChoice);
        info.setClassName(MaterialButton.class.getName());
      }
    });
  }

  public final void onNumberSelectionClick(View view) {

    // A tap on the number box asks the presenter to enable auto top-up.
    presenter.enableAutoTopup();
  }

  @Override
  public void showConfigurationItems(List<TopupAutoConfigurationItemUiModel> configurationItemList, String configurationTitle) {

    // Shows the configuration block and hides the header group, reversing hideDisableButton.
    firstLabel.setVisibility(View.VISIBLE);
    headerGroup.setVisibility(View.GONE);
    firstLabel.setText(configurationTitle);
    configurationList.setVisibility(View.VISIBLE);
    configurationDataView.setVisibility(View.VISIBLE);
    // Each item's HTML text goes through toSpannedHtml. The title and these texts then form the
    // container's single description, so for two items it reads the title, then the first text,
    // then the second.
    CharSequence[] descriptionStrings = new CharSequence[configurationItemList.size()];
    for (int i = 0; i < configurationItemList.size(); ++i) {
      descriptionStrings[i] = StringExKt.toSpannedHtml(configurationItemList.get(i).getHtmlText());
    }
    configurationDataView.setContentDescription(CharSequenceExKt.joinNonBlank(configurationTitle, descriptionStrings));

    // A new handler and adapter are made on every call, replacing any adapter the list had.
    TopupAutoConfigurationListHandler configurationListHandler = new TopupAutoConfigurationListHandler();
    configurationList.setAdapter(configurationListHandler.getAdapter());
    configurationListHandler.setData(configurationItemList);

    // Reads the current uiModel, so a model set by onDataLoaded decides the link on the next call.
    if (uiModel.isMonthlyLimitEditable()) {
      editLimitText.setVisibility(View.VISIBLE);
      editLimitText.setText(StringsManager.get("TopUpAuto_Monthly_Renew"));
      editLimitText.setOnClickListener(new DebouncedOnClickListener(this::onEditLimitClick));
      ViewCompat.setAccessibilityDelegate(editLimitText, new AccessibilityDelegateCompat() {

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
          super.onInitializeAccessibilityEvent(host, event);
          event.setClassName(MaterialButton.class.getName());
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
          super.onInitializeAccessibilityNodeInfo(host, info);
          info.setClickable(true);
          info.setClassName(MaterialButton.class.getName());
        }
      });
    } else {
      // Clearing the text and the listener as well keeps a link shown by an earlier call from
      // staying active while hidden.
      editLimitText.setVisibility(View.GONE);
      editLimitText.setText("");
      editLimitText.setOnClickListener(null);
    }

  }

  public final void onEditLimitClick(View view) {
    // A tap on the edit-limit link goes to the presenter's onEditConfirmed.
    presenter.onEditConfirmed();
  }

  @Override
  public void showUnsubscribeError(int autoTopupFailure, String limit) {
    // The presenter builds the confirmation model from the failure code and the limit. The pushed
    // screen targets this controller.
    ConfirmUnsubscribeOfferUiModel model = presenter.confirmUnsubscribeOffer(autoTopupFailure, limit);
    getHomeController().pushHorizontal(new ConfirmUnsubscribeOfferController(this.createArgs(model)).targetController(this));
  }

  /**
   * Only the bottom margin follows the header offset, and the other margins are kept. An offset of
   * 120 gives a bottom margin of 120 px. setLayoutParams is needed for the new margin to be laid
   * out, only when it changes, as the header reports its offset on each layout pass. Nothing
   * changes if the params are not ConstraintLayout ones.
   */
  @Override
  public void onHeaderOffsetChanged(int currentOffset) {
    // instanceof is also false for null params, so a view with no layout params is left alone.
    if (bottomMarginView.getLayoutParams() instanceof ConstraintLayout.LayoutParams
        && ((ConstraintLayout.LayoutParams) bottomMarginView.getLayoutParams()).bottomMargin != currentOffset) {
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomMarginView.getLayoutParams();
      layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, currentOffset);
      bottomMarginView.setLayoutParams(layoutParams);
    }
  }

  @Override
  public void showAvailabilityResult(AvailabilityWebCallbackUiModel model) {
    // Pushed with the tag "OFFER_WEBCALLBACK" through the home controller.
    getHomeController().pushHorizontalWithTag(OfferWebCallbackController.Companion.create(model), "OFFER_WEBCALLBACK");
  }

  public final void onNavigationClick(View view) {
    // The toolbar's navigation icon ends here, through setToolbarTitle.
    goBack();
  }


  private void goBack() {
    // Pops from this controller's own router, not from the home controller's.
    getRouter().popController(this);
  }

  @Override
  public void startScaPaymentFlow(SCAPaymentFlowUiModel model) {
    // The controller is kept in scaFlowController and tagged "SCACONTROLLER", the tag the error
    // handlers and removeOpenControllers search for. Authentication results come back through
    // scaCallback.
    Bundle args = createArgs(model);
    scaFlowController = new SCAPaymentFlowController(args, scaCallback);
    getHomeController().pushControllerWithTag(
      scaFlowController,
      new HorizontalChangeHandler(),
      new FadeChangeHandler(),
      "SCACONTROLLER"
    );
  }

  @Override
  public void showBanner(CreativePageWeViewUiModel creativePageWeViewUiModel) {
    // The banner screen is pushed with a fade on the home controller.
    getHomeController().pushFade(TopUpAutoBannerWebViewController.Companion.create(creativePageWeViewUiModel));
  }

  @Override
  public void showPaymentMethod(PaymentUiModel paymentUiModel) {
    // Fills the payment box from the model: number, logo, right icon, and a spoken description
    // built from the set label, a brand label, the number and a change hint.
    if (dividerView != null)
      dividerView.setVisibility(View.VISIBLE);
    showPaymentBox();
    String cardNumberText = "";
    // With an empty pitype the number is never set and cardNumberText stays empty, so the
    // description leaves it out. If formatting returns null, an empty number is shown.
    if (ValidationUtils.isNotEmptyString(paymentUiModel.getPitype())) {
      String paymentNumber;
      // Satispay numbers are shown as they are, card numbers are formatted
      if ("SPAY".equals(paymentUiModel.getPitype()))
        paymentNumber = paymentUiModel.getPaymentNumber();
      else
        paymentNumber = FormatUtils.formatCardNumber(paymentUiModel.getPaymentNumber());
      if (paymentNumber != null)
        cardNumberText = paymentNumber;
      paymentMethodView.setCardNumber(cardNumberText);
    }
    AccessibilityManager accessibilityManager = AccessibilityManagerHelper.getManager();
    String cardSelectionDescriptionTest = accessibilityManager.getLabel("payment_method_set");
    if (cardSelectionDescriptionTest == null)
      cardSelectionDescriptionTest = paymentMethodView.getContext().getString(R.string.payment_method_set_description);
    String paymentTypeDescription;
    // Each listed brand picks its own label key and fallback resource. Any other brand gets the
    // credit card label.
    switch (paymentUiModel.getBrand()) {
      case PAYPAL:
        paymentTypeDescription = accessibilityManager.getLabel("payment_type_paypal");
        if (paymentTypeDescription == null)
          paymentTypeDescription = paymentMethodView.getContext().getString(R.string.payment_type_paypal_description);
        break;
      case SATISPAY:
        paymentTypeDescription = accessibilityManager.getLabel("payment_type_satispay");
        if (paymentTypeDescription == null)
          paymentTypeDescription = paymentMethodView.getContext().getString(R.string.payment_type_satispay_description);
        break;
      case MASTERPASS:
        paymentTypeDescription = accessibilityManager.getLabel("payment_type_masterpass");
        if (paymentTypeDescription == null)
          paymentTypeDescription = paymentMethodView.getContext().getString(R.string.payment_type_masterpass_description);
        break;
      case MASTERCARD:
        paymentTypeDescription = accessibilityManager.getLabel("payment_type_mastercard");
        if (paymentTypeDescription == null)
          paymentTypeDescription = paymentMethodView.getContext().getString(R.string.payment_type_mastercard_description);
        break;
      case JCB:
        paymentTypeDescription = accessibilityManager.getLabel("payment_type_jcb");
        if (paymentTypeDescription == null)
          paymentTypeDescription = paymentMethodView.getContext().getString(R.string.payment_type_jcb_description);
        break;
      case AMEX:
        paymentTypeDescription = accessibilityManager.getLabel("payment_type_amex");
        if (paymentTypeDescription == null)
          paymentTypeDescription = paymentMethodView.getContext().getString(R.string.payment_type_amex_description);
        break;
      case VISA:
        paymentTypeDescription = accessibilityManager.getLabel("payment_type_visa");
        if (paymentTypeDescription == null)
          paymentTypeDescription = paymentMethodView.getContext().getString(R.string.payment_type_visa_description);
        break;
      case DINERS:
        paymentTypeDescription = accessibilityManager.getLabel("payment_type_diners");
        if (paymentTypeDescription == null)
          paymentTypeDescription = paymentMethodView.getContext().getString(R.string.payment_type_diners_description);
        break;
      case MAESTRO:
        paymentTypeDescription = accessibilityManager.getLabel("payment_type_maestro");
        if (paymentTypeDescription == null)
          paymentTypeDescription = paymentMethodView.getContext().getString(R.string.payment_type_maestro_description);
        break;
      case DISCOVER:
        paymentTypeDescription = accessibilityManager.getLabel("payment_type_discover");
        if (paymentTypeDescription == null)
          paymentTypeDescription = paymentMethodView.getContext().getString(R.string.payment_type_discover_description);
        break;
      case UNION_PAY:
        paymentTypeDescription = accessibilityManager.getLabel("payment_type_union_pay");
        if (paymentTypeDescription == null)
          paymentTypeDescription = paymentMethodView.getContext().getString(R.string.payment_type_union_pay_description);
        break;
      default:
        paymentTypeDescription = accessibilityManager.getLabel("payment_type_credit_card");
        if (paymentTypeDescription == null)
          paymentTypeDescription = paymentMethodView.getContext().getString(R.string.payment_type_credit_card_description);
        break;
    }
    paymentMethodView.setCardLogo(paymentUiModel.getPaymentLogo());
    paymentMethodView.setRightIconVisibility(View.VISIBLE);
    // For an editable method, a tap goes to the superclass's handlePaymentClick. Otherwise it goes
    // to onDisableConfirmed, and the description ends with the other change hint.
    if (uiModel.getPaymentMethodEditable()) {
      String changePaymentLabelTest = accessibilityManager.getLabel("payment_mdp_change");
      if (changePaymentLabelTest == null)
        changePaymentLabelTest = paymentMethodView.getContext().getString(R.string.payment_mdp_change_description);
      paymentMethodView.setOnClickListener(new DebouncedOnClickListener(this::onPaymentChangeClick));
      paymentMethodView.setBoxContentDescription(CharSequenceExKt.joinNonBlank(cardSelectionDescriptionTest, paymentTypeDescription, cardNumberText, changePaymentLabelTest));
    } else {
      String changePaymentWcbLabelTest = accessibilityManager.getLabel("payment_mdp_change_wcb");
      if (changePaymentWcbLabelTest == null)
        changePaymentWcbLabelTest = paymentMethodView.getContext().getString(R.string.payment_mdp_change_wcb_description);
      paymentMethodView.setOnClickListener(new DebouncedOnClickListener(this::onPaymentWcbClick));
      paymentMethodView.setBoxContentDescription(CharSequenceExKt.joinNonBlank(cardSelectionDescriptionTest, paymentTypeDescription, cardNumberText, changePaymentWcbLabelTest));
    }
  }

  public final void onPaymentChangeClick(View view) {
    // Hands the tap to the superclass's handlePaymentClick.
    handlePaymentClick();
  }

  public final void onPaymentWcbClick(View view) {
    presenter.onDisableConfirmed();
  }

  private void setToolbarTitle(String s) {
    // The navigation icon pops this controller. Its spoken label falls back to the close string
    // resource when the manager has none.
    toolbar.setTitle(s);
    toolbar.setNavigationOnClickListener(new DebouncedOnClickListener(this::onNavigationClick));
    String labelInfo = AccessibilityManagerHelper.getManager().getLabel("close_button");

    if (labelInfo == null) {
      labelInfo = toolbar.getContext().getString(R.string.dialog_close_description);
    }
    toolbar.setNavigationContentDescription(labelInfo);
  }

  /**
   * Shared by the add-payment, payment-list and SCA flow screens. Only onAuthenticate acts,
   * passing the parameters on to confirmScaPayment; the other events are ignored. presenter is
   * read when the event fires, not when this field is set.
   */
  public SCAOperationCallback scaCallback = new SCAOperationCallback() {
    @Override
    public void onCheckoutComplete(CheckoutResponseDTO checkOutResponseModel) {

    }

    @Override
    public void onRetryAuthentication(SCAParameters params) {

    }

    @Override
    public void onAuthenticate(SCAParameters params) {
      presenter.confirmScaPayment(params);
    }

    @Override
    public void onAuthenticationFailed(SCAParameters params) {

    }
  };

  /**
   * The tags match the pushes in showAddPaymentMethod, showPaymentList and startScaPaymentFlow.
   * Each controller is passed to popController only when found. The SCA flow is included only when withSca is
   * true.
   */
  public void removeOpenControllers(boolean withSca) {
    // Every lookup and pop uses the home controller's router, the one these tagged screens were
    // pushed on.
    Controller addPaymentController = getHomeController().getRouter().getControllerWithTag("ADD_NATIVE_PAYMENT");
    if (ValidationUtils.isNotNull(addPaymentController))
      getHomeController().getRouter().popController(addPaymentController);
    Controller paymentListController = getHomeController().getRouter().getControllerWithTag("PAYMENT_METHOD_LIST");
    if (ValidationUtils.isNotNull(paymentListController))
      getHomeController().getRouter().popController(paymentListController);
    Controller scaPaymentFlowController = getHomeController().getRouter().getControllerWithTag("SCACONTROLLER");
    if (ValidationUtils.isNotNull(scaPaymentFlowController) && withSca)
      getHomeController().getRouter().popController(scaPaymentFlowController);
  }

  /**
   * Span for the tappable part of termsText; a tap only calls presenter.trackScreen.
   * updateDrawState is empty, so this span adds no underline or link colour and leaves the look to
   * the other spans.
   */
  public class MyTermsAndConditionsClickable extends ClickableSpan {
    /**
     * Private, so only the enclosing controller builds it, in showInfoDialog.
     */
    private MyTermsAndConditionsClickable() {
    }

    @Override
    public void onClick(View widget) {
      presenter.trackScreen();
    }

    @Override
    public void updateDrawState(TextPaint ds) {

    }
  }

}
