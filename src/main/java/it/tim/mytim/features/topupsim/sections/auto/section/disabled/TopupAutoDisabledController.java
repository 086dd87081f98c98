/*
 * Shows the automatic top-up welcome page: it inflates its layout, binds views, fills them from
 * the default welcome page strings, and wires a find-more link and an activate button. The link
 * opens a modal web-view dialog on the host controller's router, and the button hands off to the
 * presenter's activateTopup. openAutoConfiguration, from the view interface, pushes the
 * configuration controller with this one as its target. onDismissed passes a dismissal on to this
 * controller's own target. createPresenter reads the UI model from the "DATA" entry, with an empty
 * model as fallback.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.disabled;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import autodisabled.TopupAutoDisabledPresenter;
import autodisabled.TopupAutoDisabledPresenterImpl;
import autodisabled.TopupAutoDisabledView;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.constants.ActionIds;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewModal;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewModalUiModel;
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeStrings;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoController;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.listener.ViewClickListener;

import textview.TextViewHelper;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class TopupAutoDisabledController extends BaseController<TopupAutoDisabledPresenter, TopupAutoDisabledUiModel>
        implements TopupAutoDisabledView {

    /**
     * Set by setupViews and read later by showOfferWebViewDialog for the dialog title and message,
     * so it is null until the view has been created.
     */
    public AutomaticRechargeStrings.AutomaticRechargeWelcomePage welcomePage;

    @BindView(R.id.topup_auto_img)
    public ImageView topupAutoImg;
    @BindView(R.id.top_subcontainer)
    public ConstraintLayout topSubcontainer;
    @BindView(R.id.title_txt)
    public TextView titleTxt;
    @BindView(R.id.message_txt)
    public TextView messageTxt;
    @BindView(R.id.link_txt)
    public TextView linkTxt;
    @BindView(R.id.btn_activate)
    public TimButton btnActivate;
    @BindView(com.flyco.tablayout.R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.topMessageTxt)
    public TextView topMessageTxt;

    public TopupAutoDisabledController(Bundle args) {
        super(args);
    }

    public TopupAutoDisabledController() {

    }

    @Override
    public void onDismissed() {
        // Forwards the dismissal to getTargetController() when it is non-null. The cast throws if that object is
        // not a BaseController.
        if (ObjectUtils.isNotNull(getTargetController())) {
            ((BaseController) getTargetController()).onDismissed();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        final View v = super.inflateLayout(inflater, container, R.layout.controller__auto_topup_disabled);
        // Must come before setupViews, which writes into the bound fields.
        ButterKnife.bind(this, v);
        setupViews();
        return v;
    }

    public void showOfferWebViewDialog() {
        getActivity().findViewById(android.R.id.content).requestFocus();

        // Same kind of modal as the first step screen, but title and message come from
        // welcomePage. The link listener that calls this is only attached after setupViews has
        // filled welcomePage.
        getHostController().getRouter()
                .pushController(com.bluelinelabs.conductor.RouterTransaction.with(new OfferWebViewModal(
                        buildArgs(new OfferWebViewModalUiModel(
                                welcomePage.getFindMoreTitle(),
                                welcomePage.getFindMoreMessage(),
                                false,
                                true))))
                        .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false))
                        .popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false)));
    }

    @Override
    public TopupAutoDisabledPresenter createPresenter(Bundle args) {
        // A null bundle keeps the current model. If model is still null afterwards, an empty model
        // is used, so the presenter never gets null.
        if (args != null) {
            model = BundleUtils.readObject(args, "DATA", TopupAutoDisabledUiModel.class);
        }
        if (model == null) {
            model = new TopupAutoDisabledUiModel();
        }
        return new TopupAutoDisabledPresenterImpl(this, model);
    }

    @Override
    public void openAutoConfiguration(TopupAutoUiModel model) {
        // The model travels in the arguments built by buildArgs. Setting this controller as target
        // lets the configuration controller reach this screen through getTargetController.
        TopupAutoController autoConfigController = new TopupAutoController(buildArgs(model));
        autoConfigController.setTargetController(this);
        getHostController().navigateTo(autoConfigController, "TOPUP_AUTO_CONFIGURATION");
    }

    public final void setupViews() {
        // Only the default welcome page is used, and its strings are read again each time the view
        // is created.
        welcomePage = LocalizationManager.getInstance().getAutomaticRechargeStrings().getWelcomePageDefault();

        btnActivate.setText(welcomePage.getCta());
        titleTxt.setText(welcomePage.getTitle());
        messageTxt.setText((welcomePage.getDetail()));
        linkTxt.setText(welcomePage.getFindMoreCta());
        TextViewHelper.setStyledText(getActivity(), topMessageTxt, welcomePage.getMainText());

        linkTxt.setOnClickListener(new ViewClickListener(v -> onLinkClicked(v)));
        // Unlike the first step screen, activating goes through the presenter instead of opening a
        // link directly.
        btnActivate.setOnClickListener(new ViewClickListener(ActionIds.CLICK_ACTION, v -> onActivateClicked(v)));
    }

    private void onLinkClicked(View v) {
        showOfferWebViewDialog();
    }

    private void onActivateClicked(View v) {
        // presenter is the instance built in createPresenter.
        presenter.activateTopup();
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
    }
}
