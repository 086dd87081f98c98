/*
 * Tablet version of the confirm-disable dialog. It binds a back button, description text and
 * shadow overlay, then fills all texts from localized messages. On confirmation it sends analytics
 * and replaces itself with a thank-you screen on the parent controller's router. The shadow tap
 * goes through cancelDisable, which pops only this controller, while the back button calls goBack.
 * onCreateView must run first, because setupTexts and cancelDisable use the bound views and the
 * toolbar.
 */
package it.tim.mytim.features.myline.sections.confirmdisable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouTabletController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.HashMap;
import java.util.Map;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.shared.constants.ActionIds;

import it.tim.mytim.shared.listener.ViewClickListener;

public class ConfirmDisableTabletController extends ConfirmDisableController {

    @BindView(R.id.btn_back)
    public TimButton buttonBack;

    @BindView(R.id.text_description)
    public TextView descriptionText;

    @BindView(R.id.view_shadow)
    public View viewShadow;

    public ConfirmDisableTabletController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View superView = super.onCreateView(inflater, container);
        ButterKnife.bind(this, superView);
        setupTexts();
        setupToolbar();

        // The back button leads to goBack, not cancelDisable, so on this path the toolbar back
        // label is not set to "Annulla".
        buttonBack.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT_ACTION.intValue(), this::onBackClicked));
        // Clears the toolbar back label for the dialog; cancelDisable sets it to "Annulla" again
        // when the user cancels.
        toolbar.setBackTitle("");
        return superView;
    }

    @Override
    public void onDisableConfirmed(DisableEditThankYouUiModel uiData) {

        // The detailed analytics event needs the model and both service fields. If any of them is
        // null, it is skipped and only the generic event below is sent.
        if (ObjectUtils.isNotNull(uiData) && ObjectUtils.isNotNull(details.getServiceName())
                && ObjectUtils.isNotNull(details.getServiceDescription())) {
            // Any exception thrown while building or sending the detailed event is swallowed. The
            // generic event and the navigation still happen.
            try {
                Map<String, String> extraData = new HashMap<>();
                String subsect1 = "servizi";
                String subsect2 = details.getServiceName();
                String subsect3 = details.getServiceDescription();

                extraData.put("subsect1", subsect1);
                extraData.put("subsect2", subsect2);
                extraData.put("subsect3", subsect3);

                // confermaOK is sent only when the model's own service name is non-empty. With an
                // empty name, the extra map is built but nothing is tracked.
                if (ObjectUtils.isNotEmpty(uiData.getServiceName())) {
                    extraData.put("offerName", uiData.getServiceName());
                    AnalyticsTracker.getInstance().trackEventWithData("confermaOK", "La mia linea", extraData);
                }
            } catch (Exception ignored) {
            }
        }

        // unsubscribeService is sent on every confirmation, including when uiData is null.
        AnalyticsTracker.getInstance().trackEvent("unsubscribeService", "La mia linea");

        Bundle args = new Bundle();
        args.putParcelable("DATA", uiData);

        // The parent and the thank-you controller are prepared before the pop below removes this
        // dialog from its own router.
        Controller parentController = getParentController();
        DisableEditThankYouTabletController ctrl = new DisableEditThankYouTabletController(buildArgs(uiData));

        // The dialog is popped from its own router first. The thank-you screen then goes onto the
        // parent's router, so it replaces the dialog rather than stacking above it.
        getRouter().popCurrentController();
        // If getParentController() returns null, nothing is pushed and no thank-you screen appears.
        if (ObjectUtils.isNotNull(parentController)) {
            Router parentRouter = parentController.getRouter();
            parentRouter.pushController(RouterTransaction.with(ctrl).pushChangeHandler(new TransitionOptions(50L, false)).popChangeHandler(new TransitionOptions(50L)));
        }
    }

    @Override
    public void setupTexts() {
        // Title, description and both button labels come from LocalizationManager's message map.
        // For example, a description "Disable %1?" with service name "Backup" is shown as "Disable
        // Backup?".
        final Map<String, String> messages = LocalizationManager.getInstance().getMessages();
        String descMsg = messages.get("MyLineServiceDetail_unsubscribeMessage");
        String title = messages.get("MyLineServiceDetail_unsubscribeTitle");

        String message = descMsg;
        // Without details or a non-empty service name, the raw message is shown with any %1
        // placeholder left unchanged.
        if (ObjectUtils.isNotNull(details) && ObjectUtils.isNotEmpty(details.getServiceName())) {
            message = descMsg.replace("%1", details.getServiceName());
        }

        txtCenter.setText(title);
        descriptionText.setText(message);

        buttonBack.setText(messages.get("button_title_manage_line_popup_tablet"));
        btnConfirm.setText(messages.get("MyLine_buttonContinueMessage"));
    }

    /**
     * A tap on view_shadow cancels in the same way as cancelDisable; the ViewBinding also attaches
     * this click to the same method.
     */
    @OnClick(R.id.view_shadow)
    public void dismissDialog() {
        cancelDisable();
    }

    public final void cancelDisable() {
        // Restores the toolbar back label that onCreateView cleared, then pops this specific
        // controller from its router.
        toolbar.setBackTitle("Annulla");
        getRouter().popController(this);
    }


    /**
     * Used as a method reference for the back button's ViewClickListener in onCreateView.
     */
    private void onBackClicked(View view) {
        goBack();
    }

}
