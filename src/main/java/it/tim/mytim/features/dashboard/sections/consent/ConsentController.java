/*
 * Shows a consent screen under a toolbar. It binds the layout views and asks its presenter to load
 * the content; the presenter then fills the screen through the view callbacks that set the title,
 * the description and the toolbar title, or open a web page. Accept and deny clicks only forward
 * to the presenter. Back navigation and the end of URL handling both pop this controller from its
 * router. The UI model read from the arguments is shared with the presenter built in
 * createPresenter.
 */
package it.tim.mytim.features.dashboard.sections.consent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.utils.DelayedRunner;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController;
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.view.timbutton.TimButton;

import html.HtmlTextUtils;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;

import consentmvp.ConsentContract;
import consentmvp.ConsentPresenter;
import consentmvp.ConsentView;

public class ConsentController extends ToolbarController<ConsentContract, ConsentUiModel> implements ConsentView {

    @BindView(R.id.root)
    public RelativeLayout root;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.btn_confirm)
    public TimButton btnAccept;
    @BindView(R.id.btn_denied)
    public TimButton btnDenied;
    @BindView(R.id.txt_description)
    public TextView txtDescription;


    public ConsentController() {
      super();
    }

    public ConsentController(Bundle args){
       super(args);
    }

    /**
     * Binding must come before presenter.loadContent and the listener setup, because the
     * presenter's callbacks and the listeners write into the bound views. Button labels are looked
     * up by key in the localized label map.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater, container, R.layout.controller__consent);
        ButterKnife.bind(this, view);
       presenter.loadContent();
        btnAccept.setText(LocalizationManager.getInstance().getLabels().get("ConsentAccept_Button"));
        btnDenied.setText(LocalizationManager.getInstance().getLabels().get("ConsentDeny_Button"));
        setNavigationIcon( R.drawable.ic_back);
        setNavigationClickListener(new ViewClickListener(this::onBackClicked));
        setupClickListeners();
        return view;
    }

    public final void setupClickListeners(){
        btnAccept.setOnClickListener(new ViewClickListener(this::onAcceptClicked));
        btnDenied.setOnClickListener(new ViewClickListener(this::onDenyClicked));
    }

    /**
     * Reads the UI model stored under the "DATA" key. When there are no arguments, or nothing can
     * be read, an empty model is used, so the presenter is never given a null model.
     */
    @Override
    public ConsentContract createPresenter(Bundle args) {
        if (args != null){
            uiModel = BundleUtils.read(args, "DATA", ConsentUiModel.class);
        }
        if ( uiModel == null){
            uiModel = new ConsentUiModel();
        }
        return new ConsentPresenter(this, uiModel);
    }

    private void onAcceptClicked(View view){
        presenter.acceptConsent();
    }

    private void onDenyClicked(View view){
       presenter.denyConsent();
    }

    private void onBackClicked(View view){
        goBack();
    }

    /**
     * The description is rendered as HTML into the description view, using the activity as
     * context.
     */
    @Override
    public void setDescription(String description){
        HtmlTextUtils.setHtmlText(getActivity(), txtDescription, description);
    }

    @Override
    public void goBack(){
        getRouter().popController(this);
    }

    @Override
    public void setToolbarTitle(String title){
        super.setToolbarTitle(title);
    }

    /**
     * Each "%1" in the localized template is replaced by the title, so a template "Consent %1"
     * with the title "Marketing" gives "Consent Marketing". Despite the variable name, the result
     * goes to the on-screen title view, not to the toolbar.
     */
    @Override
    public void setConsentTitle(String title){
        String toolbarTitle =  LocalizationManager.getString("ConsentLabel_Consenso")
                                                                    .replace("%1",title);
        txtTitle.setText(toolbarTitle);
    }

    /**
     * The web page controller is pushed on the main controller's router, not on this controller's
     * own router, with the UI model packed into its arguments.
     */
    @Override
    public void openPartyWebView(TimPartyWebViewUiModel uiModel) {
        getMainController().getRouter().pushController(RouterTransaction.with(new TimPartyWebViewController(toBundle(uiModel))));
    }

    @Override
    public void onUrlReady(String url){
        super.onUrlReady(url);
        // Close the screen shortly after the URL has been handled
        new DelayedRunner().postDelayed(this::goBack,200);
    }
}
