/*
 * Tablet assistance card that offers either the community or the commercial chat, depending on the
 * device type. After inflating and binding, onCreateView logs a screen view and fills the title,
 * message and button. Tablets get the community texts and icon, and other devices get the
 * commercial chat texts. Clicks go through small handlers to the presenter. The view callbacks
 * push the next screen: openTechnicalAssistance uses the child router and openCommunityWebView
 * uses the main router.
 */
package it.tim.mytim.features.assistance.sections.commercialChat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.WebViewToolbarController;
import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.features.assistance.AssistanceUiModel;
import it.tim.mytim.features.assistance.section.technical_assistance.CommercialChatUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.core.BaseController;
import base.DeviceUtils;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.shared.constants.ActionIds;

import it.tim.mytim.features.assistance.sections.commercialChat.CommercialChatPresenter;
import commercialchat.CommercialChatPresenterImpl;
import commercialchat.CommercialChatView;

public class CommercialChatTabController extends BaseController<CommercialChatPresenter, AssistanceUiModel> implements CommercialChatView {
    @BindView(R.id.btn_activate)
    public TimButton btnActivate;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.iv_commercial_chat)
    public ImageView ivCommercialChat;

    public CommercialChatTabController() {

    }

    public CommercialChatTabController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater, container, R.layout.controller_commercial_chat_tab);
        ButterKnife.bind(this, view);
        // Tracked with the same labels on every view creation, whichever branch runs below.
        AnalyticsTracker.getInstance().trackScreen("chat (tablet)", "assistenza");
        // The branch picks the texts and also the click target. Only the tablet branch replaces
        // the icon, so elsewhere the icon stays as the layout defines it.
        if (DeviceUtils.isTablet()) {
            setupCommunityContent();
        } else {
            setupCommercialChatContent();
        }

        return view;

    }

    @Override
    public CommercialChatPresenter createPresenter(Bundle args) {
        if (args != null) {
            // If there is no bundle, or the "DATA" lookup yields null, the controller falls back
            // to an empty AssistanceUiModel, so the presenter never gets null.
            model = BundleUtils.getModel(args, "DATA", AssistanceUiModel.class);
        }
        if (model == null) {
            model = new AssistanceUiModel();
        }

        return new CommercialChatPresenterImpl(this, model);
    }

    public final void setupCommercialChatContent() {
        tvTitle.setText(LocalizationManager.getString("assistance_title_commercial_chat_tablet"));
        tvMessage.setText(LocalizationManager.getString("assistance_message_commercial_chat_tablet"));
        btnActivate.setText(LocalizationManager.getString("assistance_button_go_to_commercial_chat_tablet"));

        // setOnClickListener replaces any earlier listener, so only the branch chosen in
        // onCreateView decides what a click does.
        btnActivate.setOnClickListener(new ViewClickListener(ActionIds.CLICK.intValue(), this::onCommercialChatClicked));
    }

    public final void setupCommunityContent() {
        tvTitle.setText(LocalizationManager.getString("assistance_title_community_tablet"));
        tvMessage.setText(LocalizationManager.getString("assistance_message_community_tablet"));
        btnActivate.setText(LocalizationManager.getString("assistance_button_community_tablet"));
        ivCommercialChat.setImageResource(R.drawable.ic_assistance_community_large);

        btnActivate.setOnClickListener(new ViewClickListener(ActionIds.CLICK.intValue(), this::onCommunityClicked));
    }

    private void onCommercialChatClicked(View view) {
        goToCommercialChat();
    }

    private void onCommunityClicked(View view) {
        goToCommunity();
    }

    /**
     * Public entry point used by the click handler; it only forwards to the presenter.
     */
    public final void goToCommercialChat() {
        presenter.onGoToCommercialChat();
    }

    public final void goToCommunity() {
        presenter.onGoToCommunity();
    }

    @Override
    public void openTechnicalAssistance() {
        // A new, empty CommercialChatUiModel is packed into the arguments; nothing from this
        // controller's own model is passed on.
        CommercialChatUiModel model = new CommercialChatUiModel();
        Bundle args = buildArgs(model);

        // Pushed under the tag TECHNICAL_ASSISTANCE, with this controller set as the target of the
        // new screen.
        getChildRouter().pushController(new CommercialChatController(args).setTargetController(this), "TECHNICAL_ASSISTANCE");
    }

    @Override
    public void openCommunityWebView(WebViewUiModel webViewUiModel) {
        // With no router attached, the request is dropped without any error.
        if (ObjectUtils.isNotNull(getRouter())) {

            Bundle args = buildArgs(webViewUiModel);

            // Unlike openTechnicalAssistance, this push uses the main router, not the child
            // router, and carries the model it was handed.
            getRouter().pushController(new WebViewToolbarController(args), "COMMUNITY_WE_TIM");
        }
    }
}
