/*
 * Runs the first step screen of automatic top-up: it inflates its layout, binds views with
 * ButterKnife, fills them from localized strings and wires two clicks. The link text opens a modal
 * web-view dialog pushed on the host controller's router with fade transitions. The activate
 * button opens a link whose address is also a localized string. createPresenter reads the UI model
 * from the "DATA" bundle entry, or uses an empty one, and passes it to the presenter along with
 * this view.
 */
package it.tim.mytim.features.topupsim.sections.auto.firststep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import autofirststep.TopUpSimAutoFirstStepPresenter;
import autofirststep.TopUpSimAutoFirstStepPresenterImpl;
import autofirststep.TopUpSimAutoFirstStepView;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.constants.ActionIds;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewModal;
import it.tim.mytim.features.myline.sections.webview.view.OfferWebViewModalUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.Map;

import it.tim.mytim.shared.listener.ViewClickListener;

import textview.TextViewHelper;

import it.tim.mytim.utils.LocalizationManager;

public class TopUpSimAutoFirstStepController extends
        BaseController<TopUpSimAutoFirstStepPresenter, TopUpSimAutoFirstStepUiModel>
        implements TopUpSimAutoFirstStepView {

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

    public TopUpSimAutoFirstStepController(Bundle args) {
        super(args);
    }

    public TopUpSimAutoFirstStepController() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        final View v = super.inflateLayout(inflater, container, R.layout.controller__top_up_sim_auto_first_step);
        // Binding must follow inflation and come before setupViews, which writes to the bound
        // fields and would otherwise hit null views.
        ButterKnife.bind(this, v);
        setupViews();
        return v;
    }

    public final void setupViews() {
        // Every text on this screen comes from this one map, so a key missing from it gives null
        // text.
        Map<String, String> map = LocalizationManager.getInstance().getStrings();

        btnActivate.setText(map.get("TopUpAutoStep1_firstButton"));
        titleTxt.setText(map.get("TopUpAutoStep1_TitleText"));
        messageTxt.setText(map.get("TopUpAutoStep1_MessageText"));
        linkTxt.setText(map.get("TopUpAutoStep1_linkText"));
        TextViewHelper.setStyledText(getActivity(), topMessageTxt, map.get("TopUpAutoStep1_topMessageText"));

        linkTxt.setOnClickListener(new ViewClickListener(v -> {
            showOfferWebViewDialog();
        }));
        // The link address is looked up in the map at click time, not during setup.
        btnActivate.setOnClickListener(new ViewClickListener(ActionIds.CLICK_ACTION, v -> {
            openLink(map.get("TopUpAutomatic_sec1_linkButton"));
        }));
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    /**
     * This method and onDismissed have empty bodies and do not call the superclass versions.
     */
    @Override
    public void onDetached() {
    }

    @Override
    public void onDismissed() {
    }

    public final void showOfferWebViewDialog() {
        getActivity().findViewById(android.R.id.content).requestFocus();

        // The modal goes on the host controller's router, not this controller's own, with a fade
        // handler for both push and pop. Title and message come from the static string lookup, and
        // the two flags are passed unchanged.
        getHostController().getRouter()
                .pushController(com.bluelinelabs.conductor.RouterTransaction.with(new OfferWebViewModal(
                                buildArgs(new OfferWebViewModalUiModel(
                                        LocalizationManager.getString("TopUpAutoStep1_DialogTitle"),
                                        LocalizationManager.getString(
                                                "TopUpAutoStep1_DialogMessage"),
                                        false,
                                        true))))
                        .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false))
                        .popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false)));
    }

    @Override
    public TopUpSimAutoFirstStepPresenter createPresenter(Bundle extra) {
        // A null bundle keeps the current model. If model is still null afterwards, a new empty
        // model is used, so the presenter never receives null.
        if (extra != null) {
            model = BundleUtils.readObject(extra, "DATA", TopUpSimAutoFirstStepUiModel.class);
        }
        if (model == null) {
            model = new TopUpSimAutoFirstStepUiModel();
        }
        return new TopUpSimAutoFirstStepPresenterImpl(this, model);
    }
}
