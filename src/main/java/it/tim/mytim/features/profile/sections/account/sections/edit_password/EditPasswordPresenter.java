/*
 * Runs the change-password screen. It builds rule labels from StringsManager keys with the
 * PasswordComponent_ prefix, alongside a parallel list of regex rules, and recomputes which rules
 * a typed password still misses. Entries in displayRules and allRules share their index as
 * position, and that is how a matched regex is paired with its label. checkPasswordRules and the
 * missing-rule loop read those lists, so onChangeClicked must have filled them first. Submitting
 * calls the interactor and then shows either a thank-you model or a tracked error.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_password;

import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.common.BuildEnvironment;
import it.tim.domain.models.prelogin.RulesPasswordUiModel;
import it.tim.mytim.BuildConfig;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class EditPasswordPresenter extends BasePresenter<EditPasswordContract.View, EditPasswordUiModel>
        implements EditPasswordContract.Presenter {

    public EditPasswordInteractor interactor = new EditPasswordInteractor();
    /**
     * Regex rules from allRules that the current password satisfies; replaced wholesale on each
     * change, never appended to.
     */
    public List<RulesPasswordUiModel> matchedRules = new ArrayList<>();
    /**
     * Labels whose position has no match; rebuilt by refreshRules and sent to the view.
     */
    public List<RulesPasswordUiModel> missingRules = new ArrayList<>();
    /**
     * Built together by buildRules and null until loadRulesList first runs.
     */
    public List<RulesPasswordUiModel> displayRules;
    public List<RulesPasswordUiModel> allRules;

    public EditPasswordPresenter(EditPasswordContract.View view, EditPasswordUiModel model) {
        super(view, model);
    }

    /**
     * The tracking event fires for every failure that reaches here. Only a NetworkException with
     * response code MOD004 gets its localized message from StringsManager; every other failure
     * falls back to handleError.
     */
    private void handleChangeError(Throwable throwable) {
        TrackingManager.trackActionInSection("popupErrPass", "Profilo");
        if (throwable instanceof NetworkException) {
            final ErrorResponse response = ((NetworkException) throwable).getResponse();
            if (response.getCode().equals("MOD004")) {
                EditPasswordPresenter.trackNetworkError(throwable);
                view.showError(StringsManager.getInstance().getErrorStrings(response.getCode()), response.getCode());

            } else {
                handleError(throwable);
            }
        } else {
            handleError(throwable);
        }
    }

    public final List<RulesPasswordUiModel> loadRulesList() {

        // New lists on each call, so opening the rules again does not duplicate entries.
        displayRules = new ArrayList<>();
        allRules = new ArrayList<>();
        buildRules(StringsManager.getInstance().getKeysWithPrefix("PasswordComponent_"));
        return displayRules;
    }

    public DisableEditThankYouUiModel createThankYouModel() {
        DisableEditThankYouUiModel thankYouModel = new DisableEditThankYouUiModel();
        thankYouModel.setTitle(StringsManager.get("ProfileEditCompleted_title"));
        thankYouModel.setActionType(3);

        return thankYouModel;
    }

    public boolean allRulesMatched(String password) {
        // Compares counts only: with 4 rules it is true once 4 have matched. With no rules
        // configured it stays false because of the size check.
        return matchedRules.size() > 0 && matchedRules.size() == allRules.size();
    }

    public final void refreshRules(String password) {
        missingRules = new ArrayList<>();
        // missingRules was just replaced, so this fills an empty list.
        computeMissingRules();
        updateSubmitButton(password);
        view.showPasswordRules(missingRules);
    }

    public final void updateSubmitButton(String password){
        if (allRulesMatched(password)) {
            view.setPasswordRulesTitleVisibility(false);
        } else {
            view.setPasswordRulesTitleVisibility(true);
        }
    }

    public final void computeMissingRules() {
        // Pairs entries by position, not text, since matchedRules holds regex entries and
        // displayRules holds labels. For example, with positions 0 to 3 and matches at 0 and 2,
        // labels 1 and 3 become missing.
        for (RulesPasswordUiModel rulesPasswordUiModel : displayRules) {
            boolean found = false;
            if (ValidationUtils.isNotEmptyList(matchedRules)) {
                for (RulesPasswordUiModel ruleFound : matchedRules) {
                    if (ruleFound.getPosition() == rulesPasswordUiModel.getPosition()) {
                        found = true;
                    }
                }
            }
            if (!found) {
                missingRules.add(rulesPasswordUiModel);
            }
        }
    }

    public final void buildRules(List<String> rulesKeys) {

        // Index i becomes the position of both the label and the regex for the same key, keeping
        // the two lists aligned.
        for (int i = 0; i < rulesKeys.size(); i++) {
            displayRules.add(new RulesPasswordUiModel(
                    StringsManager.getInstance().getStringMap().get(rulesKeys.get(i)), i));
            allRules.add(new RulesPasswordUiModel(
                    StringsManager.getInstance().getRegexMapping().get(rulesKeys.get(i)), i));
        }
    }

    @Override
    public boolean isPasswordValid(String password) {
        // Needs every rule matched plus the special-character check; with no matched rules it is
        // false even though an empty password is allowed.
        return allRulesMatched(password) && isPasswordAllowed(password);
    }

    @Override
    public void onChangeClicked() {
        view.showPasswordRulesTitle(StringsManager.getInstance().getStringMap().get("Registration_PasswordComponent_header"));
        view.showPasswordRules(loadRulesList());
    }

    @Override
    public void onBackClicked() {
        // In the MOCK_JSON environment the screen goes back and hides its content directly, with
        // no loader.
        if (BuildConfig.environment.equals(BuildEnvironment.MOCK_JSON)) {
            view.navigateBack();
            view.hideContent();
            return;
        }

        // Content is hidden on success, and hideContentOnError hides it on failure too.
        runWithLoader(view::hideContent, this::hideContentOnError);
    }

    @Override
    public void onNewPasswordChanged(String password) {
        // Empty text counts as allowed, so clearing the field never calls showNewPasswordError.
        if(!isPasswordAllowed(password)){
            view.showNewPasswordError();
        }
    }

    /**
     * Restituisce true se la password è vuota oppure supera il controllo di ValidationUtils.
     */
    public boolean isPasswordAllowed(String password){
        return password.length() <= 0 || ValidationUtils.isPasswordSpecialCharacterValid(password);
    }

    @Override
    public void checkPasswordRules(String password) {

        List<RulesPasswordUiModel> userPasswords;

        // An empty password skips filtering and counts as matching nothing.
        if(password.length()>0){
            userPasswords = ValidationUtils.filterPasswordRules(allRules, password);
        } else {
            userPasswords = new ArrayList<>();
        }

        // The view refreshes only when the matched list differs by List.equals, so a keystroke
        // that matches the same rules does not redraw them.
        if (ValidationUtils.isNotNull(userPasswords) && !userPasswords.equals(matchedRules)) {
            matchedRules = userPasswords;
            refreshRules(password);
        }
    }

    @Override
    public void changePassword(String password, String newPassword) {
        // Submission is checked with ValidationUtils.isPasswordValid, not the rule lists, and also
        // needs a non-empty current password; otherwise an alert is shown and no request is sent.
        if (ValidationUtils.isPasswordValid(newPassword) && !password.isEmpty()) {
            view.setLoadingVisible(true);
            disposables.add(interactor.changePassword(password, newPassword)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPasswordChangeSuccess, this::onPasswordChangeFailure));
        } else {
            view.showPasswordErrorAlert();
        }
    }

    public final void onPasswordChangeFailure(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        // An expired session stops here; other failures go to handleChangeError for the MOD004
        // check.
        if (handleExpiredSession(throwable)) return;
        handleChangeError(throwable);
    }

    public final void onPasswordChangeSuccess() throws Exception {
        view.setLoadingVisible(false);
        view.showThankYou(createThankYouModel());
    }

    public final void hideContentOnError(Throwable throwable) throws Exception {
        view.hideContent();
    }
}
