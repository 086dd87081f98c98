/*
 * Drives the tablet assistance screen as the view side of an MVP pair. createPresenter restores
 * the AssistanceUiModel from the bundle. createView inflates the layout, opens a child router
 * inside the frame layout and starts the presenter, which answers through showItems and the show
 * and open methods. Taps in the list come back through onActionSelected as action strings and are
 * forwarded to the matching presenter call. New screens go to the detail controller, the main
 * controller or the child router, depending on the method.
 */
package it.tim.mytim.features.assistance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import it.tim.mytim.utils.BundleUtils;

import butterknife.BindView;

import it.tim.mytim.features.assistance.sections.claims.ClaimsController;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.core.BaseController;
import common.DeviceUtils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.WebViewTabletToolbarController;
import it.tim.mytim.core.WebViewToolbarController;
import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.features.assistance.adapter.AssistanceTabletListHandler;
import it.tim.mytim.features.assistance.section.technical_assistance.CommercialChatUiModel;
import it.tim.mytim.features.assistance.sections.claims.ClaimsUiModel;
import it.tim.mytim.features.assistance.sections.commercialChat.CommercialChatController;
import it.tim.mytim.features.assistance.sections.commercialChat.CommercialChatTabController;
import it.tim.mytim.features.assistance.sections.requestBonus.RequestBonusController;
import it.tim.mytim.features.assistance.sections.requestBonus.RequestBonusUiModel;
import it.tim.mytim.features.myline.sections.webcallback.AssistanceWCBTabletController;
import it.tim.mytim.features.myline.sections.webcallback.model.OfferWebCallbackUiModel;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewTabletController;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel;
import it.tim.mytim.shared.controller.ToolbarController;

import java.util.List;

import it.tim.mytim.features.assistance.AssistancePresenter;
import mvp.AssistancePresenterImpl;
import mvp.AssistanceView;

import search.SearchAssistanceController;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class AssistanceTabletController
    extends ToolbarController<AssistancePresenter, AssistanceUiModel>
    implements AssistanceView, AssistanceTabletListHandler.Callback {

  /**
   * Child router inside frameLayout. It is null until createView runs, and the web callback and
   * commercial chat screens are pushed onto it, each tagged ANGIE_TABLET.
   */
  public Router router;

  @BindView(R.id.assistance_tablet_rv)
  public RecyclerView assistanceRv;

  @BindView(R.id.assistance_tablet_fl)
  public FrameLayout frameLayout;

  public AssistanceTabletListHandler listHandler;

  /**
   * Posts the delayed reload from scheduleReload; this badoo handler is meant to avoid leaking
   * what it posts.
   */
  public final com.badoo.mobile.util.WeakHandler handler = new com.badoo.mobile.util.WeakHandler();

  public AssistanceTabletController(Bundle bundle) {
    super(bundle);
  }

  @Override
  public AssistancePresenter createPresenter(Bundle bundle) {
    // The model saved under "DATA" is restored when present. A null bundle or a missing entry
    // falls back to a fresh AssistanceUiModel, so the presenter never receives a null model.
    if (bundle != null) {
      uiModel = BundleUtils.get(bundle, "DATA", AssistanceUiModel.class);
    }
    if (uiModel == null) {
      uiModel = new AssistanceUiModel();
    }
    return new AssistancePresenterImpl(this, uiModel);
  }

  @Override
  public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    View rootView =
        inflateView(layoutInflater, viewGroup, R.layout.controller__assistance_tablet);

    setToolbarTitle(LocalizationManager.getString("Support_Title"));
    // Building the router needs frameLayout, so the views must be bound by this point.
    // presenter.start comes last so that any screen it opens at once finds router ready.
    router = getChildRouter(frameLayout,null);
    presenter.start();
    return rootView;
  }

  @Override
  public void showItems(List<AssistanceItemUiModel> itemsList) {
    // Each call builds a fresh handler and adapter, replacing the previous list rather than
    // updating it.
    listHandler = new AssistanceTabletListHandler(this);
    assistanceRv.setAdapter(listHandler.getAdapter());
    listHandler.populateList(itemsList);
  }

  @Override
  public void onActionSelected(String action) {
    // An action string with no matching case is ignored. RECLAMO passes a null number and
    // SEARCH_ON_ASSISTANCE passes an empty search string.
    switch (action) {
      case "ANGIE_ITEM":
        presenter.onAngieItemSelected();
        break;
      case "ASSISTANCE_NATIVE":
        presenter.onAssistanceNativeSelected();
        break;
      case "BANNER_USER_NATIVE":
        presenter.onBannerUserNativeSelected();
        break;
      case "MANUALS_NATIVE":
        presenter.onManualsNativeSelected();
        break;
      case "COMMUNITY_NATIVE":
        presenter.onCommunityNativeSelected();
        break;
      case "SUPPORT_SMARTPHONE":
        presenter.onSupportSmartphoneSelected();
        break;
      case "BONUS":
        presenter.onBonusSelected();
        break;
      case "RECLAMO":
        presenter.onClaimSelected(null);
        break;
      case "SEARCH_ON_ASSISTANCE":
        presenter.onSearchSelected("");
        break;
      case "GUIDE":
        presenter.onGuideSelected();
        break;
      case "COMMUNITY":
        presenter.onCommunitySelected();
        break;
    }
  }

  @Override public void showWebView(WebViewUiModel model) {
    // Without a detail controller the web view is skipped without notice; the main-controller
    // checks below behave the same way.
    if (ObjectUtils.isNotNull(getDetailController())) {
      WebViewTabletToolbarController c = new WebViewTabletToolbarController(createBundle(model));
      getDetailController().pushController(c, "WEBVIEW_CONTROLLER");
    }
  }

  @Override public void showCommunityWebView(WebViewUiModel model) {
    if (ObjectUtils.isNotNull(getMainController())) {
      WebViewToolbarController c = new WebViewToolbarController(createBundle(model));
      getMainController().pushController(c, "COMMUNITY_WE_TIM");
    }
  }

  @Override public void showRequestBonus(RequestBonusUiModel model) {
    if (ObjectUtils.isNotNull(getMainController())) {
      RequestBonusController controller = new RequestBonusController(createBundle(model),
          new RequestBonusController.Listener() {
            @Override public void onCancel() {
            }

            @Override public void onError() {

            }

            @Override public void onConfirm() {
              presenter.onBonusRequested();
            }
          });
      // Sets this screen as the target controller of the bonus screen it pushes.
      controller.setTargetController(this);
      // FadeChangeHandler(false) does not remove the outgoing view on push, so the assistance
      // screen stays behind the bonus screen while it is shown.
      getMainController().pushControllerWithHandlers(controller, new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false),
          new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(), "REQUEST_BONUS");
    }
  }

  @Override public void scheduleReload() {
    // After 500 ms onDelayedRefresh asks the presenter to reload. Pending posts are not cancelled,
    // so each call schedules its own reload.
    handler.postDelayed(this::onDelayedRefresh, 500L);
  }

  private void onDelayedRefresh() {
    presenter.reload();
  }

  @Override public void showWebCallback(OfferWebCallbackUiModel model) {
    Controller commercialChatController = new AssistanceWCBTabletController(createBundle(model));
    commercialChatController.setTargetController(this);
    // Pushed onto the child router in the frame layout rather than onto the main controller, under
    // the same ANGIE_TABLET tag as the chat tabs.
    router.pushController(RouterTransaction.with(commercialChatController).tag("ANGIE_TABLET"));
  }

  @Override public void showTechnicalAssistance() {
    BaseController baseController = getMainController();
    if (ObjectUtils.isNotNull(baseController)) {
      baseController.pushController(new CommercialChatController(createBundle(new CommercialChatUiModel())).withListener(this), "TECHNICAL_ASSISTANCE");
    }
  }

  @Override public void openCommercialChat() {
    // With direct chat enabled the user type is not checked. Otherwise TIM_WIFI_POWER and
    // MAGNIFICA are handed to the presenter, PREMIUM and EXECUTIVE open the chat tab, and any
    // other type does nothing.
    if(DeviceUtils.isDirectChatEnabled()) {
      showCommercialChatTabDirect();
    } else {
      switch (uiModel.getUserType()) {
        case "TIM_WIFI_POWER":
        case "MAGNIFICA":
          presenter.handleDedicatedUserType();
          break;
        case "PREMIUM":
        case "EXECUTIVE":
          showCommercialChatTab();
          break;
      }
    }
  }

  @Override public void showClaims(String number) {
    // The claim model's first flag only records whether a number was given; a RECLAMO tap passes
    // null, so the flag is false in that case.
    ClaimsController controller = new ClaimsController(createBundle(new ClaimsUiModel(number != null,null)));
    getMainController().pushController(controller, "CLAIMS");
  }

  @Override public void showSearchAssistance(String articleId) {
    BaseController controller = getMainController();
    if (controller != null) {
      controller.pushController(SearchAssistanceController.Companion.newInstance(articleId), "SEARCH_ASSISTANCE");
    }
  }

  @Override
  public void showOfferWebView(OfferWebviewUiModel model) {
    if (ObjectUtils.isNotNull(getDetailController())) {
      OfferWebviewTabletController controller = new OfferWebviewTabletController(createBundle(model));
      getDetailController().pushController(controller, "OFFERWEBVIEW");
    }
  }

  /**
   * Both chat-tab methods push the same CommercialChatTabController, built from the whole uiModel,
   * onto the child router. They differ only in which branch of openCommercialChat calls them.
   */
  public void showCommercialChatTabDirect() {
    CommercialChatTabController commercialChatController = new CommercialChatTabController(createBundle(uiModel));
    commercialChatController.setTargetController(this);
    router.pushController(RouterTransaction.with(commercialChatController).tag("ANGIE_TABLET"));
  }

  public void showCommercialChatTab() {
    CommercialChatTabController commercialChatController = new CommercialChatTabController(createBundle(uiModel));
    commercialChatController.setTargetController(this);
    router.pushController(RouterTransaction.with(commercialChatController).tag("ANGIE_TABLET"));
  }
}
