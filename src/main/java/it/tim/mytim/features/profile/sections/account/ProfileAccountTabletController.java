/*
 * Tablet form of the profile account screen. It reuses ProfileAccountController's layout and
 * binding, adds a title and a delete-account label, and hands the contact numbers, username,
 * password, contact line and delete-account requests to the parent ProfileTabletController instead
 * of opening those screens itself. createPresenter restores the ProfileAccountUiModel from the
 * "DATA" bundle entry, or makes an empty one, records any "deepLink" argument, and wraps the model
 * in a ProfileAccountPresenterImpl. onCreateView then sets the toolbar, the texts and the click
 * listener on the bound views. setDeleteAccountVisible shows or hides the label.
 */
package it.tim.mytim.features.profile.sections.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.tim.mytim.utils.BundleUtils;

import butterknife.BindView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.profile.ProfileTabletController;
import it.tim.mytim.features.profile.sections.account.sections.contact_numbers.ContactNumbersUiModel;
import it.tim.mytim.features.profile.sections.account.sections.delete_account.DeleteAccountUiModel;
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.EditContactLineUiModel;
import it.tim.mytim.features.profile.sections.account.sections.edit_password.EditPasswordUiModel;
import it.tim.mytim.features.profile.sections.account.sections.edit_username.EditUsernameUiModel;

import java.util.Map;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.tim.mytim.features.profile.sections.account.ProfileAccountPresenter;
import profileaccount.ProfileAccountPresenterImpl;

import it.tim.mytim.utils.LocalizationManager;

/**
 * This class holds the view to start navigation on Profile user data.
 */
@SuppressLint("NonConstantResourceId")
public class ProfileAccountTabletController extends ProfileAccountController {

    //region Views bindings
    @BindView(R.id.profile_account_title_tv) public TextView profileTitleAccountTv;
    /**
     * This label gets the only click listener this class adds, and setDeleteAccountVisible
     * switches it between VISIBLE and GONE.
     */
    @BindView(R.id.profile_account_delete_label) public TextView profileAccountDeleteLabel;
    //endregion

    //region Constructor
    public ProfileAccountTabletController(Bundle args) {
        super(args);
    }
    //endregion

    //region Conductor Lifecycle Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // populateTexts and setupDeleteLabelListener dereference the tablet's bound text views, so
        // they stay after this call that produces the view.
        View view = super.onCreateView(inflater, container);
        setupToolbar();
        populateTexts();
        setupDeleteLabelListener();
        return view;
    }

    @Override
    public ProfileAccountPresenter createPresenter(Bundle args) {
        // A null bundle skips the lookup and keeps whatever uiModel already holds.
        if (args != null) {
            uiModel = BundleUtils.getParcelable(args, "DATA", ProfileAccountUiModel.class);
        }
        // A null lookup result and a skipped lookup both end here, so the presenter is never built
        // with a null model.
        if (uiModel == null) {
            uiModel = new ProfileAccountUiModel();
        }
        // This runs for a null bundle too, and readDeepLink treats that as no deep link.
        readDeepLink(args);
        return new ProfileAccountPresenterImpl(this, uiModel);
    }
    //endregion

    public final void readDeepLink(Bundle args) {
        // Without the "deepLink" key, hasDeepLink and deepLink keep their previous values instead
        // of being cleared. With the key, the stored string is taken even if it is null.
        if (args != null && args.containsKey("deepLink")) {
            hasDeepLink = true;
            deepLink = args.getString("deepLink");
        }
    }

    //region Screen Modifications
    @Override
    public void populateTexts() {
        // A key missing from the map gives null, which the TextView shows as empty text.
        Map<String, String> texts = LocalizationManager.getInstance().getTexts();
        profileTitleAccountTv.setText(texts.get("ProfileAccount_title"));
        profileAccountDeleteLabel.setText(texts.get("ProfileAccount_fourthMessage"));
    }

    private void onDeleteLabelClick(View view) {
        // The tap is only forwarded, and opening the delete flow is left to the presenter.
        presenter.onDeleteAccountClicked();
    }

    public final void setupDeleteLabelListener() {
        profileAccountDeleteLabel.setOnClickListener(new ViewClickListener(this::onDeleteLabelClick));
    }
    //endregion

    //region Coordinator Override Functions
    @Override
    public void showContactNumbers(ContactNumbersUiModel contactNumberUiModel) {
        ((ProfileTabletController) getParentController()).openContactNumbers(contactNumberUiModel);
    }

    /**
     * Like showContactNumbers, each of these overrides casts getParentController() to ProfileTabletController and
     * throws ClassCastException for any other type.
     */
    @Override
    public void showEditUsername(EditUsernameUiModel model) {
        ((ProfileTabletController) getParentController()).openEditUsername(model);
    }

    @Override
    public void showEditPassword(EditPasswordUiModel model) {
        ((ProfileTabletController) getParentController()).openEditPassword(model);
    }

    @Override
    public void showDeleteAccount(DeleteAccountUiModel model) {
        ((ProfileTabletController) getParentController()).openDeleteAccount(model);
    }

    @Override
    public void showEditContactLine(EditContactLineUiModel uiModel) {
        ((ProfileTabletController) getParentController()).openEditContactLine(uiModel);
    }

    @Override
    public void setDeleteAccountVisible(boolean enabled) {
        // GONE rather than INVISIBLE, so a hidden label also frees its space in the layout.
        profileAccountDeleteLabel.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
    //endregion
}
