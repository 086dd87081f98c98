/*
 * Tablet version of the IBAN new-request screen: it adds a title view whose text depends on
 * whether the UI model is in edit mode, and on completion replaces itself with the tablet
 * thank-you controller. The title is set once, when the view is created.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.tim.mytim.core.BaseController;

import butterknife.BindView;

import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouTabletController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouPresenter;

import transitions.DefaultTransition;

import it.tim.mytim.utils.LocalizationManager;

public class DomiciliationIbanNewRequestTabletController extends
  DomiciliationIbanNewRequestController {

  @BindView(R.id.title_tv)
  public TextView titleTv;

  public DomiciliationIbanNewRequestTabletController() {
    super();
  }

  public DomiciliationIbanNewRequestTabletController(Bundle args) {
    super(args);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    // updateTitle reads titleTv and uiModel, so it runs only after super has created the view.
    View view = super.onCreateView(inflater, container);
    updateTitle();
    return view;
  }

  public final void updateTitle(){
    // An edit request gets the modify label, any other request the activation label.
    if (uiModel.isEdit()) {
      titleTv.setText(
          (CharSequence) LocalizationManager.getInstance().getLabels().get("Domiciliation_title_modify_tablet"));
    } else {
      titleTv.setText(
          (CharSequence) LocalizationManager.getInstance().getLabels().get("Domiciliation_title_activation_tablet"));
    }
  }

  @Override
  public void showThankYouPage(DisableEditThankYouUiModel disableEditThankYouUiModel) {
    disableEditThankYouUiModel
        .setTitle(
            LocalizationManager.getLabel("Domiciliation_Completed_thankYouPage_title"));

    BaseController<ThankYouPresenter, DisableEditThankYouUiModel> thankyouTab = new DisableEditThankYouTabletController(
        toBundle(disableEditThankYouUiModel));
    // The thank-you page is opened before this controller closes, and its caller is this screen's
    // target controller, so it reports to whoever opened this screen rather than to this one.
    thankyouTab.setCaller((BaseController) getTargetController());
    getHostController().openController(thankyouTab, false);
    close(new DefaultTransition());
  }
}
