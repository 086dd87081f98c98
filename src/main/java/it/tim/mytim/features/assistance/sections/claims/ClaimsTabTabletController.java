/*
 * Shows a fixed claims prompt on tablets. onCreateView inflates the layout, binds the widgets and
 * fills a localized title, message and button label. createPresenter builds the presenter from a
 * model taken from the arguments bundle, or from a new empty one. A button press is forwarded to
 * the presenter's onActivate, and openNextScreen is the view callback that posts a
 * ClaimsNextScreenEvent to the router.
 */
package it.tim.mytim.features.assistance.sections.claims;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;

import it.tim.mytim.shared.constants.ActionIds;

import claims.ClaimsNextScreenEvent;
import it.tim.mytim.features.assistance.sections.claims.ClaimsPresenter;
import claims.ClaimsPresenterImpl;
import claims.ClaimsView;

public class ClaimsTabTabletController extends BaseController<ClaimsPresenter, ClaimsUiModel> implements ClaimsView{
    @BindView(R.id.btn_activate)
    public TimButton btnActivate;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.iv_commercial_chat)
    public ImageView ivCommercialChat;

    public ClaimsTabTabletController() {
    }

    public ClaimsTabTabletController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater, container, R.layout.controller__claims_tablet);
        // Binding has to come after inflation and before setupContent, because setupContent
        // dereferences the bound fields.
        ButterKnife.bind(this, view);

        setupContent();

        return view;

    }

    @Override
    public ClaimsPresenter createPresenter(Bundle args) {
        if (args != null) {
            // A null bundle and a null lookup both end in a default model, so the presenter is
            // never built with null.
            model = BundleUtils.getModel(args, "DATA", ClaimsUiModel.class);
        }
        if (model == null) {
            model = new ClaimsUiModel();
        }

        return new ClaimsPresenterImpl(this, model);
    }

    public final void setupContent() {
        // Texts are looked up by key on each call; ivCommercialChat is bound but left as the
        // layout sets it.
        btnActivate.setText(LocalizationManager.getInstance().getStrings().get("Claims_Typ_Btn_tablet"));
        tvTitle.setText(LocalizationManager.getInstance().getStrings().get("Claims_Typ_Title_tablet"));
        tvMessage.setText(LocalizationManager.getInstance().getStrings().get("Claims_Typ_Subtitle_tablet"));

        // The CLICK action id travels with the listener, and the method reference routes the press
        // to onActivateClicked.
        btnActivate.setOnClickListener(new ViewClickListener(ActionIds.CLICK.intValue(), this::onActivateClicked));
    }


    private void onActivateClicked(View view) {
        presenter.onActivate();
    }

    @Override
    public void openNextScreen() {
        getRouter().navigate(new ClaimsNextScreenEvent());
    }
}
