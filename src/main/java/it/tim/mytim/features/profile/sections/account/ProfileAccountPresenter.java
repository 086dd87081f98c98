/*
 * Drives the account section of the profile. loadProfile fetches the profile, buildProfileItems
 * turns it into rows, and onItemSelected maps a tapped row's type string to the screen to open.
 * The awaitingRefresh flag ties these steps together: refreshData sets it, loadProfile then hides
 * the content behind a loading indicator, and a successful load restores the view and clears the
 * flag. Contact-number handling depends on the interactor's landline and mobile checks, both in
 * the row it builds and in the screen that showRecoveryNumberEdit opens.
 */
package it.tim.mytim.features.profile.sections.account;

import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.domain.models.profile.ProfileItemUiModel;
import it.tim.domain.models.user.ProfileUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.Session;
import it.tim.mytim.features.profile.sections.account.sections.contact_numbers.ContactNumbersUiModel;
import it.tim.mytim.features.profile.sections.account.sections.delete_account.DeleteAccountUiModel;
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.EditContactLineUiModel;
import it.tim.mytim.features.profile.sections.account.sections.edit_password.EditPasswordUiModel;
import it.tim.mytim.features.profile.sections.account.sections.edit_username.EditUsernameUiModel;
import it.tim.mytim.shared.view_utils.AndroidResourceManager;
import it.tim.mytim.shared.view_utils.ResourceManager;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProfileAccountPresenter extends BasePresenter<ProfileAccountContract.View, ProfileAccountUiModel>
    implements ProfileAccountContract.Presenter {

    /**
     * True from refreshData until a successful load. While it is set, loading hides the content
     * and the fetch is requested with false.
     */
    public boolean awaitingRefresh = false;
    public ResourceManager resourceManager;
    public ProfileAccountInteractor interactor;

    public ProfileAccountPresenter(ProfileAccountContract.View view, ProfileAccountUiModel model) {
        super(view, model);
        resourceManager = new AndroidResourceManager();
        interactor = new ProfileAccountInteractor();
    }
    /**
     * Only the loading indicator is reset here, and the flag keeps its value. An expired session
     * is handled on its own and skips the generic error handling.
     */
    private void onProfileLoadError(Throwable throwable) throws Exception {
        if (awaitingRefresh) view.setLoadingVisible(false);
        if (handleExpiredSession(throwable))
            return;
        handleError(throwable);
        }

    public final void onProfileLoaded(ProfileUiModel profileResponseModel) throws Exception {
        if (awaitingRefresh) {
            view.setContentHidden(false);
            view.setLoadingVisible(false);
        }
        // Cleared on every success, so the next loadProfile without a refreshData call shows no
        // loading state and passes true.
        awaitingRefresh = false;

        List<ProfileItemUiModel> profileItemUiModels = buildProfileItems(profileResponseModel);
        view.showProfileItems(profileItemUiModels);
    }

    public List<ProfileItemUiModel> buildProfileItems(ProfileUiModel profileResponseModel) {
        Map<String, String> accountSectionTranslations = StringsManager.getInstance().getStringMap();
        //Build Profile Items:
        ProfileItemUiModel usernameItem = new ProfileItemUiModel();
        usernameItem.setArrowIconVisible(false);
        usernameItem.setTappable(false);
        usernameItem.setLabel(accountSectionTranslations.get("ProfileAccount_firstMessage"));
        usernameItem.setType("USERNAME");
        usernameItem.setShowBottomText(true);
        // A null alias becomes an empty value rather than the text "null".
        usernameItem.setValue(ValidationUtils.isNotNull(profileResponseModel.getUserNameAlias()) ? profileResponseModel.getUserNameAlias() : "");


        ProfileItemUiModel passwordItem = new ProfileItemUiModel();
        passwordItem.setArrowIconVisible(true);
        passwordItem.setTappable(true);
        passwordItem.setLabel(accountSectionTranslations.get("ProfileAccount_secondMessage").concat(" "));
        passwordItem.setType("PASSWORD");
        passwordItem.setShowBottomText(true);
        passwordItem.setBottomTextColor(resourceManager.getProfilePasswordTextColor());
        // The value is the third message, a space, and then the last password edit. When the date
        // is null, the value is the message and a trailing space with nothing after it.
        passwordItem.setValue(StringsManager.get("ProfileAccount_thirdMessage") +
                " " + (ValidationUtils.isNotNull(profileResponseModel.getLastPasswordEdit()) ? profileResponseModel.getLastPasswordEdit() : ""));

        // Built before it is known whether the row will be listed, so the interactor's landline
        // check runs on every call.
        ProfileItemUiModel changeContactNumberItem = buildContactNumberItem();

       ProfileItemUiModel deleteAccountItem = new ProfileItemUiModel();
        deleteAccountItem.setArrowIconVisible(false);
        deleteAccountItem.setTappable(true);
        deleteAccountItem.setShowBottomText(false);
        deleteAccountItem.setType("DELETE_ACCOUNT");
        deleteAccountItem.setAction(accountSectionTranslations.get("ProfileAccount_fourthMessage"));

        // The comparison ignores case, and a null account type gives false.
        boolean singleAccount = "ACCOUNT_UNICO".equalsIgnoreCase(profileResponseModel.getAccountType());

        //Build Items list:
        List<ProfileItemUiModel> profileItemUiModels = new ArrayList<>();
        profileItemUiModels.add(usernameItem);
        // A non-single account gets only the username row. A single account gets username,
        // password and delete, plus the contact row before delete when Session.isFlagV() is false,
        // which makes four rows.
        if (singleAccount) {
            profileItemUiModels.add(passwordItem);
            if (!Session.isFlagV()) {
                profileItemUiModels.add(changeContactNumberItem);
            }
            profileItemUiModels.add(deleteAccountItem);
        }
        return profileItemUiModels;
    }


    @Override
    public void showRecoveryNumberEdit() {
        List<String> lineIdentifiers = new ArrayList<String>();
        // There are three outcomes. With a landline and a contact number, that single number goes
        // to the contact list screen with type 1 if a mobile or convergent line also exists, else
        // 0. With a landline but no contact number, the edit screen opens directly with the email
        // and 1. Without a landline, every line's raw number is listed with type 3, which
        // ContactNumbersPresenter uses to hide the change button.
        if (interactor.hasLandline()) {
            if(ValidationUtils.isNotNull(model.getContactNumber())){
                lineIdentifiers.add(model.getContactNumber());
                int type = interactor.hasMobileOrConvergentLine() ? 1
                :  0;
                this.view.showContactNumbers(new ContactNumbersUiModel(lineIdentifiers,type, model.getEmail()));
            }
            else{
                this.view.showEditContactLine(new EditContactLineUiModel(model.getEmail(), 1));
            }
        } else {
            lineIdentifiers = interactor.getLineIdentifiers();
            this.view.showContactNumbers(new ContactNumbersUiModel(lineIdentifiers,
                    3, model.getEmail()));
        }

    }

    @Override
    public void showPasswordEdit(){
        this.view.showEditPassword( new EditPasswordUiModel());
    }

    @Override
    public void loadProfile() {
        if (awaitingRefresh) {
            this.view.setContentHidden(true);
            this.view.setLoadingVisible(true);
        }
        // Results switch to the main thread before touching the view. The subscription goes into
        // the disposables held by the base presenter.
        disposables.add(interactor.getProfile(!awaitingRefresh)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onProfileLoaded, this::onProfileLoadError));
    }

    @Override
    public void onItemSelected(String type) {
        // The case strings match the types set by the item builders, and any other type does
        // nothing.
        switch (type) {
            case "CHANGE_CONTACT_NUMBER":
                showRecoveryNumberEdit();
                break;
            case "PASSWORD":
                showPasswordEdit();
                break;
            case "USERNAME":
                view.showEditUsername( new EditUsernameUiModel());
                break;
            case "DELETE_ACCOUNT":
                view.showDeleteAccount( new DeleteAccountUiModel());
                break;
        }
    }

    @Override
    public void refreshData() {
        this.awaitingRefresh = true;
    }

    /**
     * Follows the same landline and contact-number branches as showRecoveryNumberEdit. With a
     * landline, the row shows the contact number, or when there is none, blanks the label, hides
     * the top text and shows a fallback message. Without a landline, it shows a different fallback
     * message.
     */
    public ProfileItemUiModel buildContactNumberItem() {
        ProfileItemUiModel changeContactNumberItem = new ProfileItemUiModel();
        changeContactNumberItem.setArrowIconVisible(true);
        changeContactNumberItem.setTappable(true);
        changeContactNumberItem.setType("CHANGE_CONTACT_NUMBER");
        changeContactNumberItem.setLabel(StringsManager.get("ProfileEditNumber_title"));
        changeContactNumberItem.setShowBottomText(true);

        if (interactor.hasLandline()) {
            if(ValidationUtils.isNotNull(model.getContactNumber())){
                changeContactNumberItem.setValue(model.getContactNumber());
            }else{
                changeContactNumberItem.setLabel("");
                changeContactNumberItem.setShowTopText(false);
                changeContactNumberItem.setValue(StringsManager.get("ProfileAccount_changeContactNumber_noContactNumber"));
            }

        } else {
            changeContactNumberItem.setValue(StringsManager.get("ProfileAccount_changeContactNumber_noLandLine"));
        }
        return changeContactNumberItem;
    }
}
