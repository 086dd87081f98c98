/*
 * Tablet card for the no-line assistance case, in which the texts, icon, link and tracking label
 * all come from the UI model instead of localized keys. createPresenter reads the model from the
 * arguments or falls back to a new instance. onCreateView then copies the model's values into the
 * bound widgets. A button click logs a ClickButton analytics event tagged with the model's
 * tracking name, then opens the model's URL.
 */
package it.tim.mytim.features.assistance.sections.noLine;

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
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.HashMap;
import java.util.Map;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.shared.constants.ActionIds;

import noline.CommercialChatNoLinePresenter;
import noline.CommercialChatNoLinePresenterImpl;
import noline.CommercialChatNoLineView;

import androidx.core.content.ContextCompat;

public class CommercialChatNoLineTabController extends BaseController<CommercialChatNoLinePresenter, CommercialChatNoLineTabUIModel> implements CommercialChatNoLineView {
    @BindView(R.id.btn_activate)
    public TimButton btnActivate;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.iv_commercial_chat)
    public ImageView ivCommercialChat;

    public CommercialChatNoLineTabController() {

    }

    public CommercialChatNoLineTabController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater, container, R.layout.controller_commercial_chat_noline_tab);
        ButterKnife.bind(this, view);
        // Uses the same screen labels as the commercial chat tab, so both cards report as one
        // screen.
        AnalyticsTracker.getInstance().trackScreen("chat (tablet)", "assistenza");
        setupViews();
        return view;
    }

    @Override
    public CommercialChatNoLinePresenter createPresenter(Bundle args) {
        if (args != null) {
            // Both a missing bundle and a null lookup result end in a default model created just
            // below.
            model = BundleUtils.getModel(args, "DATA", CommercialChatNoLineTabUIModel.class);
        }
        if (model == null) {
            model = new CommercialChatNoLineTabUIModel();
        }

        return new CommercialChatNoLinePresenterImpl(this, model);
    }

    /**
     * Reads model directly, so model must already be set when this runs.
     */
    public final void setupViews() {
        btnActivate.setText(model.getCtaTitle());
        tvTitle.setText(model.getTitle());
        tvMessage.setText(model.getSubTitle());
        // getResId must name a valid drawable resource, which ContextCompat resolves against the
        // current context.
        ivCommercialChat.setImageDrawable(ContextCompat.getDrawable(getContext(),
                model.getResId()));
        btnActivate.setOnClickListener(new ViewClickListener(ActionIds.CLICK.intValue(), this::onActionClicked));
    }

    private void onActionClicked(View view) {
        trackClickAndOpenUrl();
    }

    public final void trackClickAndOpenUrl() {
        // A new map is built on each click and carries a single buttonName dimension.
        Map<String, String> dimensions = new HashMap<String, String>();
        dimensions.put("buttonName", model.getTracking());
        AnalyticsTracker.getInstance().trackEvent("ClickButton", "assistenza", dimensions);
        // The event is logged before the URL opens, so a failure while opening the URL cannot skip
        // the tracking.
        openUrl(model.getUrl());
    }

}
