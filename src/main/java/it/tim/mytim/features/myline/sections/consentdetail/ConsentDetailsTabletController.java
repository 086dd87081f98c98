/*
 * Tablet consent-details screen. It adds a localized page title, shows the thank-you step on the
 * parent controller's router, and resets its own state when content is refreshed. The thank-you
 * controller gets this screen as its target controller before it is pushed.
 */
package it.tim.mytim.features.myline.sections.consentdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.R;
import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import thankyou.DisableEditThankYouController2;

public class ConsentDetailsTabletController extends ConsentDetailsController {

    @BindView(R.id.tv_title_consent_my_line)
    public TextView titlePage;

    public ConsentDetailsTabletController(Bundle args){
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View superView = super.onCreateView(inflater, container);
        setupToolbar();
        String title = (String) LocalizationManager.getInstance().getMessages().get("consent_details_title_page_tablet");
        // Falls back to "Consensi e privacy" when the message is missing or empty.
        title = !ObjectUtils.isNotEmpty(title) ? "Consensi e privacy" : title;
        titlePage.setText(title);
        return superView;
    }

    @Override
    public void showThankYou(DisableEditThankYouUiModel disableEditThankYouUiModel) {
        Bundle ctrlData = new Bundle();
        ctrlData.putParcelable("DATA", disableEditThankYouUiModel);
        Controller parentController = getParentController();
        DisableEditThankYouController2 ctrl = new DisableEditThankYouController2(ctrlData);
        // Makes this screen the target controller of the thank-you screen before it is pushed onto
        // the parent's router.
        ctrl.setTargetController(this);
        // If getParentController() returns null, the thank-you screen is not shown.
        if (ObjectUtils.isNotNull(parentController)) {
            Router parentRouter = parentController.getRouter();
            parentRouter.pushController(RouterTransaction.with(ctrl).pushChangeHandler(new TransitionOptions(50L, false)).popChangeHandler(new TransitionOptions(50L)));
        }
    }

    /**
     * Turns loading off and clears pending items and the selection before texts and sections are
     * rebuilt, so the rebuilt list starts with no pending changes. Paperless state is refreshed
     * and the toolbar is reset last.
     */
    @Override
    public void refreshContent() {
        setLoading(false);
        pendingItems.clear();
        clearSelection();
        setupTexts();
        rebuildSections();
        refreshPaperLess();
        toolbar.reset();
    }
}
