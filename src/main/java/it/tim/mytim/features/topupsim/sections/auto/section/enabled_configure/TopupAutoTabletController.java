/*
 * Tablet form of the auto top-up controller: it reuses the inherited presenter and logic, but
 * opens every follow-up screen, dialog and payment step through the tablet host, using Conductor
 * fade or horizontal change handlers. Several screens are pushed under fixed tags.
 * removePaymentControllers later finds the payment screens by those same tags so it can pop them.
 * Results return either to this controller, when it is set as the target, or to this controller's
 * own target, which must accept TopupAutoUiModel updates. The carousel is built in setupCarousel
 * and filled from the presenter in showCarousel.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import it.tim.mytim.features.myline.sections.webcallback.OfferWebCallbackController;

import butterknife.BindView;

import topupauto.TopupAutoUiModelReceiver;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import it.tim.mytim.features.topupsim.sections.auto.section.configuration.TopupAutoConfigurationController;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.common.dialog.SimDeactivationDateDialogController;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferTabletController;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferUiModel;
import it.tim.mytim.features.myline.sections.webcallback.model.OfferWebCallbackUiModel;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowController;
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel;
import it.tim.mytim.features.topupsim.TopUpSimTabletController;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodTabletController;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.configuration.TopupAutoConfigurationUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.adapter.TopUpAutoCarouselTabletHandler;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberTabletController;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouTabletController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListTabletController;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;

import java.util.List;

import autopresenter.TopupAutoCarouselPresenter;

import it.tim.mytim.common.ObjectUtils;

public class TopupAutoTabletController extends TopupAutoController {

  /**
   * Bound by the tablet ViewBinding subclass, so the tablet layout must contain this id.
   */
  @BindView(R.id.tablet_title)
  public TextView tabletTitle;

  /**
   * Null until setupCarousel runs; showCarousel checks it before loading data.
   */
  public TopUpAutoCarouselTabletHandler carouselHandler;

  public TopupAutoTabletController() {
  }

  public TopupAutoTabletController(Bundle args) {
    super(args);
  }

  @Override
  public void refreshSection() {
    super.refreshSection();
  }

  @Override
  public void openTermsAndConditions(TermsAndConditionDialogUiModel model) {
    // Passing false to the push fade keeps this screen's view in place under the dialog.
    Bundle bundle = createBundle(model);
    com.bluelinelabs.conductor.Controller controller = new TermsAndConditionDialogController(bundle);
    getTabletHost().pushControllerWithHandlers(controller, new FadeChangeHandler(false), new FadeChangeHandler());
  }

  @Override
  public void setToolbarTitle(String title) {
    super.setToolbarTitle(title);
    // The title is mirrored, centred, into the tablet-only header as well as the regular toolbar.
    tabletTitle.setText(title);
    tabletTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
  }

  @Override
  public void setupCarousel() {
    // Swaps in the tablet carousel handler, whose adapter is then attached to the bound
    // RecyclerView.
    carouselHandler = new TopUpAutoCarouselTabletHandler(this);
    topUpAutoCarouselRecyclerView.setAdapter(carouselHandler.getAdapter());
  }

  @Override
  public void showCarousel() {
    if (ObjectUtils.isNotNull(carouselHandler)) {
      // The presenter must be a TopupAutoCarouselPresenter or this cast throws. The list is also
      // stored in carouselItems.
      List items = carouselItems = ((TopupAutoCarouselPresenter) presenter).getCarouselItems();
      carouselHandler.setData(items);
    }
    // The container is made visible even when setupCarousel has not run, in which case no new data
    // is loaded into it.
    containerCarousel.setVisibility(View.VISIBLE);
  }

  @Override
  public void openChooseNumber(TopUpSimChooseNumberUiModel model) {
    Bundle bundle = createBundle(model);
    TopUpSimChooseNumberTabletController controller = new TopUpSimChooseNumberTabletController(bundle);

    // Setting this controller as target lets the number picker hand its choice back here.
    controller.setTargetController(this);

    getTabletHost().pushControllerWithTag(controller, "TOPUPSIMCHOOSENUMBER");
  }

  @Override
  public void openOfferWebCallback(OfferWebCallbackUiModel offerWebCallbackUiModel) {
    Bundle bundle = createBundle(offerWebCallbackUiModel);

    getTabletHost().showControllerWithTag(new OfferWebCallbackController(bundle), "OFFER_WEBCALLBACK");
  }

  @Override
  public void openSimDeactivationDate(Bundle bundle) {
    SimDeactivationDateDialogController dialogController = new SimDeactivationDateDialogController(bundle);

    // Pushed straight onto the host router with non-removing fades, so the screen below stays in
    // place while the dialog shows.
    getTabletHost().getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(dialogController).pushChangeHandler(new FadeChangeHandler(false)).popChangeHandler(new FadeChangeHandler(false)));
  }

  @Override
  public void openAutoConfiguration(TopupAutoConfigurationUiModel topupAutoConfigurationUiModel) {
    Bundle bundle = createBundle(topupAutoConfigurationUiModel);
    com.bluelinelabs.conductor.Controller controller = new TopupAutoConfigurationController(bundle);
    // The target is this controller's own target, not this controller, so configuration results go
    // past this screen to whatever opened it.
    controller.setTargetController(getTargetController());
    getTabletHost().getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(controller).tag("TOPUP_AUTO_CONFIGURATION").pushChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler(false)).popChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler(false)));
  }

  /**
   * The target controller must implement TopupAutoUiModelReceiver, or the cast throws; the model
   * is forwarded to it as it is.
   */
  @Override
  public void updateAutoUiModel(TopupAutoUiModel data) {
    ((TopupAutoUiModelReceiver) getTargetController()).receiveTopupAutoUiModel(data);
  }

  @Override
  public void showDisableEditThankYou(DisableEditThankYouUiModel uiModel) {
    // Pops the payment screens but keeps any SCA flow; showDisableEditThankYouAndClear removes
    // that too.
    removePaymentControllers(false);
    com.bluelinelabs.conductor.Controller disableAutoThankYou = new DisableEditThankYouTabletController(createBundle(uiModel));
    // The thank-you screen reports to this controller's target, which is read here before this
    // controller is popped below.
    disableAutoThankYou.setTargetController(getTargetController());
    getTabletHost().getRouter().pushController(
        com.bluelinelabs.conductor.RouterTransaction.with(disableAutoThankYou)
            .pushChangeHandler(new FadeChangeHandler())
            .popChangeHandler(new FadeChangeHandler()));
    // Popped last, so this screen leaves its own router only after the thank-you page has been
    // pushed on the host router.
    getRouter().popController(this);
  }

  @Override
  public void showConfirmUnsubscribeOffer(int type, String cartId) {
    // Hiding the keyboard and moving focus to the activity's content root leaves no input field
    // focused behind the confirmation.
    hideKeyboard();
    getActivity().findViewById(android.R.id.content).requestFocus();

    ConfirmUnsubscribeOfferUiModel confirmUnsubscribeOfferUiModel = presenter.buildConfirmUnsubscribeOfferUiModel(type, cartId);
    com.bluelinelabs.conductor.Controller foregroundContainerController = getForegroundContainer();
    com.bluelinelabs.conductor.Controller controller = new ConfirmUnsubscribeOfferTabletController(createBundle(confirmUnsubscribeOfferUiModel));
    controller.setTargetController(this);
    // With no foreground container the confirmation is not shown at all. Otherwise it fades in
    // over 200 ms while keeping the screen below, and fades out over 50 ms.
    if (ObjectUtils.isNotNull(foregroundContainerController)) {
      foregroundContainerController.getRouter().pushController(
          com.bluelinelabs.conductor.RouterTransaction.with(controller)
              .pushChangeHandler(new FadeChangeHandler(200L, false))
              .popChangeHandler(new FadeChangeHandler(50L)));
    }
  }

  @Override
  public void openSupportChat() {
    getTabletHost().openSection("SUPPORT_CHAT", null);
  }

  /**
   * The parent must be a TopUpSimTabletController; the presenter turns the selected page index
   * into the more-info model.
   */
  @Override
  public void onCarouselPageSelected(int page) {
    ((TopUpSimTabletController) getParentController()).showMoreInfoDialog(presenter.getMoreInfoModel(page));
  }

  @Override
  public void openScaPaymentFlow(SCAPaymentFlowUiModel scaPaymentFlowUiModel) {
    // The new flow is stored in the inherited field together with the shared callback. Its
    // SCACONTROLLER tag is what removePaymentControllers searches for.
    scaPaymentFlowController = new SCAPaymentFlowController(createBundle(scaPaymentFlowUiModel), scaPaymentFlowCallback);
    getTabletHost().pushTaggedControllerWithHandlers(scaPaymentFlowController, new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler(), new FadeChangeHandler(), "SCACONTROLLER");
  }

  // Pops the payment controllers still open in the tablet host; the SCA flow only on request.
  @Override
  public void removePaymentControllers(boolean removeScaController) {
    // Each tag matches the one used when the screen was opened: ADD_NATIVE_PAYMENT in
    // openAddPaymentMethod and PAYMENT_METHOD_LIST in openUserPaymentList. A tag with no match is
    // simply skipped.
    com.bluelinelabs.conductor.Controller addNativePaymentController = getTabletHost().getRouter().getControllerWithTag("ADD_NATIVE_PAYMENT");
    if (ObjectUtils.isNotNull(addNativePaymentController)) {
      getTabletHost().getRouter().popController(addNativePaymentController);
    }
    com.bluelinelabs.conductor.Controller userPaymentListController = getTabletHost().getRouter().getControllerWithTag("PAYMENT_METHOD_LIST");
    if (ObjectUtils.isNotNull(userPaymentListController)) {
      getTabletHost().getRouter().popController(userPaymentListController);
    }
    // This local variable shadows the inherited field. The controller is looked up by tag on the
    // host router and popped only when removeScaController is true.
    com.bluelinelabs.conductor.Controller scaPaymentFlowController = getTabletHost().getRouter().getControllerWithTag("SCACONTROLLER");
    if (ObjectUtils.isNotNull(scaPaymentFlowController) && removeScaController) {
      getTabletHost().getRouter().popController(scaPaymentFlowController);
    }
  }

  @Override
  public void showDisableEditThankYouAndClear(DisableEditThankYouUiModel uiModel) {
    // Unlike showDisableEditThankYou, this also pops the SCA flow, and it shows the thank-you page
    // through the host without popping this controller.
    removePaymentControllers(true);
    DisableEditThankYouTabletController disableAutoThankYou = new DisableEditThankYouTabletController(createBundle(uiModel));
    disableAutoThankYou.setTargetController(getTargetController());
    getTabletHost().showController(disableAutoThankYou);
  }

  @Override
  public void openAddPaymentMethod(AddPaymentMethodUiModel paymentMethodUiModel) {
    AddPaymentMethodTabletController controller = new AddPaymentMethodTabletController(createBundle(paymentMethodUiModel));
    // Added with no target controller; its tag is the one removePaymentControllers looks for.
    getTabletHost().addControllerWithTag(controller, "ADD_NATIVE_PAYMENT");
  }

  @Override
  public void openUserPaymentList(UserPaymentListUiModel userPaymentListUiModel) {
    UserPaymentListTabletController controller = new UserPaymentListTabletController(createBundle(userPaymentListUiModel));
    // With this controller as target, the list can report back here; its tag lets
    // removePaymentControllers pop it.
    controller.setTargetController(this);
    getTabletHost().pushControllerWithTag(controller, "PAYMENT_METHOD_LIST");
  }

  @Override
  public void setTabletTitle(String tabletTitle) {
    // Changes only the tablet header text, leaving the toolbar title and the centring set by
    // setToolbarTitle untouched.
    this.tabletTitle.setText(tabletTitle);
  }
}
