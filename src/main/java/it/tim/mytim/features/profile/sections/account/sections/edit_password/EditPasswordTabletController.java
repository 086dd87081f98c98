/*
 * Tablet version of the password screen, which shows a title with localized text or an Italian
 * default and sets the activity window to resize when the soft keyboard opens. When the presenter
 * reports success, the analytics event is recorded first, and then the thank-you controller
 * receives the UI model in a Bundle under "DATA".
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import it.ixdevex.centodiciannove.R;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.tim.mytim.features.profile.sections.account.sections.edit_password.EditPasswordContract;
import it.tim.mytim.features.profile.sections.account.sections.edit_password.EditPasswordPresenter;

import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController;

/**
 * Tablet variant of the password screen. It adds a title view and opens the thank-you screen on
 * the router of the controller returned by getParentController().
 */
public class EditPasswordTabletController extends EditPasswordController {

    @BindView(R.id.profile_edit_password_title)
    public TextView profileEditPasswordTitle;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The title view is used right after this call, so it relies on the parent's createView
        // having already bound the views of this layout.
        final View view = super.createView(inflater, container);

        String title = (String) LocalizationManager.getInstance().getTexts().get("change_password_title_profile_tablet");
        // The fixed Italian text is shown when the localized value is null or empty.
        profileEditPasswordTitle.setText(!ObjectUtils.isNotEmpty(title) ? "Inserisci la nuova password" : title);

        // The mode applies to the whole activity window, not only to this controller, and it stays
        // in effect after this screen is left.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    @Override
    public void showThankYou(DisableEditThankYouUiModel disableEditThankYouUiModel) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", disableEditThankYouUiModel);

        // The event is tracked even when getParentController() returns null and no navigation happens.
        AnalyticsTracker.getInstance().trackEvent("modifica password OK", "Profilo");

        Controller rh = getParentController();
        // The thank-you controller is built even when there is no parent router to push it on.
        DisableEditThankYouController controller = new DisableEditThankYouController(bundle);
        if (ObjectUtils.isNotNull(rh))
            rh.getRouter().pushController(RouterTransaction.with(controller).pushChangeHandler(new TransitionOptions(50L, false)).popChangeHandler(new TransitionOptions(50L)));

    }

    public EditPasswordTabletController(Bundle args) {
        super(args);
    }

    @Override
    public EditPasswordContract createPresenter(Bundle args) {
        // If args is null or the lookup yields null, the check below supplies an empty model.
        if (args != null)
            uiModel = BundleUtils.getParcelable(args, "DATA", EditPasswordUiModel.class);

        if (uiModel == null)
            uiModel = new EditPasswordUiModel();

        // The presenter always receives a non-null model, either read from args or newly created.
        return new EditPasswordPresenter(this, uiModel);
    }
}
