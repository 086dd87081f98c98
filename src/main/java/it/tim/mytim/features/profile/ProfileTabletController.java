/*
 * Tablet profile screen that shows the chosen profile section in a detail pane beside the list.
 * createPresenter reads the "DATA" model and an optional "deepLink" from the arguments and builds
 * a ProfileTabletPresenter, while setupRecyclerView wires a ProfileTabletListHandler to the list.
 * When the presenter delivers items through onProfileItemsLoaded, the controller either restores
 * the earlier selection or maps the items and selects the first one, then schedules any deep link.
 * A first selection is dispatched to the presenter, whose show* callbacks push section controllers
 * into detailRouter, or onto the parent router, container controller or home controller for
 * dialogs and full-screen flows. detailRouter is created in onCreateView, so every show* that uses
 * it needs the view to exist.
 */
package it.tim.mytim.features.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.utils.DelayedRunner;

import transitions.DialogTransition;
import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.models.user.documents.UserDocumentUiModel;
import it.tim.mytim.features.common.dialog.DialogDeletePaymentMethodTabletController;
import it.tim.mytim.features.common.models.DialogOptionPaymentMethodUiModel;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.profile.adapter.ProfileTabletListHandler;
import it.tim.mytim.features.profile.consents.ConsentsTabletController;
import it.tim.mytim.features.profile.sections.UserPaymentListTabletProfileController;
import it.tim.mytim.features.profile.sections.account.ProfileAccountTabletController;
import it.tim.mytim.features.profile.sections.account.ProfileAccountUiModel;
import it.tim.mytim.features.profile.sections.account.sections.contact_numbers.ContactNumbersUiModel;
import it.tim.mytim.features.profile.sections.account.sections.contract_data.ContractDataUiModel;
import it.tim.mytim.features.profile.sections.account.sections.delete_account.DeleteAccountUiModel;
import it.tim.mytim.features.profile.sections.account.sections.delete_account.DialogDeleteAccountTabletController;
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.EditContactLineUiModel;
import it.tim.mytim.features.profile.sections.account.sections.edit_password.EditPasswordTabletController;
import it.tim.mytim.features.profile.sections.account.sections.edit_password.EditPasswordUiModel;
import it.tim.mytim.features.profile.sections.account.sections.edit_username.EditUsernameUiModel;
import it.tim.mytim.features.profile.sections.codeidentifier.CodeIdentifierUiModel;
import it.tim.mytim.features.profile.sections.contacts.ProfileContactsController;
import it.tim.mytim.features.profile.sections.contacts.ProfileContactsUiModel;
import it.tim.mytim.features.profile.sections.documents.UserDocumentListTabletController;
import it.tim.mytim.features.settings.SettingsTabletController;
import it.tim.mytim.features.settings.SettingsUiModel;
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailUiModel;
import it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod.AddExternalPaymentMethodController;
import it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod.AddExternalPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodTabletController;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;

import java.util.ArrayList;
import java.util.List;

import it.tim.mytim.features.profile.sections.codeidentifier.CodeIdentifierController;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.features.profile.ProfilePresenter;
import presenters.ProfileTabletPresenter;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.common.ObjectUtils;

import paymentlist.IUserPaymentListCallback;

import it.tim.mytim.features.profile.sections.account.sections.contact_numbers.ContactNumbersController;

import it.tim.mytim.features.profile.sections.account.sections.contract_data.ContractDataController;

import editcontactline.ProfileAccountEditContactLineTabletController;

/**
 * Tablet version of the profile section: the list of profile items is shown next to the detail of the selected item.
 */
public class ProfileTabletController extends ProfileController implements ProfileTabletListHandler.ProfileCallbacks {

    /**
     * Set by ProfileTabletController_ViewBinding and reset to null on unbind.
     */
    @BindView(R.id.profile_frame_layout_detail_container)
    public FrameLayout detailContainer;

    /**
     * Child router hosted in detailContainer; the sections that open in the right-hand pane are
     * pushed here.
     */
    public Router detailRouter;

    public ProfileTabletListHandler profileListHandler;
    /**
     * Tablet items from the last mapping, kept so a later load can restore the selection instead
     * of rebuilding the list.
     */
    public List<ProfileItemTabletUiModel> profileItems;

    public ProfileTabletController(Bundle arg) {
        super(arg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = super.onCreateView(inflater, container);
        // The child router is attached to detailContainer, which must already be bound when
        // super.onCreateView returns.
        detailRouter = getChildRouter(detailContainer, null);
        return v;
    }

    @Override
    public ProfilePresenter createPresenter(Bundle args) {
        // A "DATA" parcelable in the arguments takes precedence. A null bundle or missing entry
        // falls back to a new ProfileUiModel, so the presenter never receives null.
        if (args != null) {
            profileUiModel = BundleUtils.getParcelable(args, "DATA", ProfileUiModel.class);
        }
        if (profileUiModel == null) {
            profileUiModel = new ProfileUiModel();
        }
        // The presence of the "deepLink" key alone sets hasDeepLink, even when the stored string
        // is null.
        if (args != null && args.containsKey("deepLink")) {
            hasDeepLink = true;
            deepLink = args.getString("deepLink");
        }
        return new ProfileTabletPresenter(this, profileUiModel);
    }

    @Override
    public void setupRecyclerView() {
        Context context = profileRecyclerView.getContext();
        profileListHandler = new ProfileTabletListHandler(this);
        profileRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        profileRecyclerView.setAdapter(profileListHandler.getAdapter());
        // A divider is drawn after every row, the last one included, in grey_divider colour with
        // its thickness read from the recyclerview_amount_divider dimension.
        profileRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context).color(ContextCompat.getColor(context, R.color.grey_divider)).showLastDivider().size((int) context.getResources().getDimension(R.dimen.recyclerview_amount_divider)).build());
        // This first build runs before any items arrive; the items are filled in later by
        // onProfileItemsLoaded.
        profileListHandler.requestModelBuild();
    }

    /**
     * If the profile items are already loaded, restores the current selection.
     * @return true if a current item was found, otherwise false.
     */
    public final boolean restoreCurrentItemSelection() {
        // A selection is restored only when items from an earlier load are present.
        if (ObjectUtils.isNotEmpty(profileItems)) {
            profileListHandler.setProfileUiModelList(profileItems);
            return profileListHandler.findCurrentItemSelectedForInternalNavigation();
        }
        return false;
    }

    public final void updateProfileItems(boolean hasSelectedItem, ArrayList<ProfileItemUiModel> profileItemArrayList) {
        // When a selection was restored, the newly delivered list is ignored and the previous
        // profileItems stay. Otherwise the items are mapped, and the cast below holds only if
        // mapToTabletItems returns an ArrayList.
        if (!hasSelectedItem) {
            profileItems = ((ProfileTabletPresenter) presenter).mapToTabletItems(profileItemArrayList);
            profileListHandler.setProfileUiModelList((ArrayList<ProfileItemTabletUiModel>) profileItems);
            profileListHandler.selectFirstItem();
        }
    }

    @Override
    public void onProfileItemsLoaded(ArrayList<ProfileItemUiModel> profileItems) {
        // On the first load profileItems is still empty, so the restore returns false, the items
        // are mapped and the first item is selected. On a later load with a current item it
        // returns true and nothing is rebuilt.
        updateProfileItems(restoreCurrentItemSelection(), profileItems);
        if (hasDeepLink) {
            // The deep link opens after a 1000 ms delay, which comes after the selection made just
            // above.
            new DelayedRunner().postDelayed(this::openDeepLink, 1000L);
        }
    }

    @Override
    public void onProfileTypeSelectedFirstTime(String profileType) {
        // Unknown type strings show the feature-not-available message. CONTRACT_DATA forwards
        // deepLink, which may be null. ACCOUNT, CONTRACT_DATA and CONTACTS need the presenter cast
        // to ProfileTabletPresenter.
        switch (profileType) {
            case "ACCOUNT":
                ((ProfileTabletPresenter) presenter).onAccountSelected();
                break;
            case "CONTRACT_DATA":
                ((ProfileTabletPresenter) presenter).onContractDataSelected(deepLink);
                break;
            case "CONTACTS":
                ((ProfileTabletPresenter) presenter).onContactsSelected();
                break;
            case "DOCUMENTS":
                presenter.onDocumentsSelected();
                break;
            case "PAYMENT_METHOD":
                presenter.onPaymentMethodSelected();
                break;
            default:
                showFeatureNotAvailable();
        }
    }

    private void openDeepLink() {
        handleDeepLink(deepLink);
    }

    @Override
    public void showContractData(ContractDataUiModel contractDataUiModel) {
        // The contract data opens in the detail pane under a tag that lets it be found on that
        // router.
        detailRouter.pushController(RouterTransaction.with(new ContractDataController(createDataBundle(contractDataUiModel))).tag("PROFILECONTRACTDATACONTROLLER"));
    }

    @Override
    public void showAccountDetail(ProfileAccountUiModel profileAccountUiModel, String deepLink) {
        Bundle arg = new Bundle();
        arg.putParcelable("DATA", profileAccountUiModel);
        // The deep link is forwarded to the account detail only when it has text.
        if (ObjectUtils.hasText(deepLink)) {
            arg.putString("deepLink", deepLink);
        }
        Controller profileAccountTabletController = new ProfileAccountTabletController(arg);
        profileAccountTabletController.setTargetController(this);
        // The account detail opens in the detail pane with this controller as its target.
        detailRouter.pushController(RouterTransaction.with(profileAccountTabletController).tag("PROFILEACCOUNTCONTROLLER"));
    }

    public void showEditUsername(EditUsernameUiModel editUsernameUiModel) {
        showFeatureNotAvailable();
    }

    public void showEditPassword(EditPasswordUiModel editPasswordUiModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", editPasswordUiModel);
        EditPasswordTabletController edit = new EditPasswordTabletController(bundle);
        // Password editing is pushed on this controller's own router with DialogTransition
        // changes, outside the detail pane.
        getRouter().pushController(RouterTransaction.with(edit.withTarget(ProfileTabletController.this)).pushChangeHandler(new DialogTransition(true)).popChangeHandler(new DialogTransition()));
    }

    public void showDeleteAccount(DeleteAccountUiModel deleteAccountUiModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", deleteAccountUiModel);
        DialogDeleteAccountTabletController delete = new DialogDeleteAccountTabletController(bundle);
        // The delete-account dialog is pushed on this controller's router with a 50 ms
        // TransitionOptions on both push and pop.
        getRouter().pushController(RouterTransaction.with(delete).pushChangeHandler(new TransitionOptions(50L, false)).popChangeHandler(new TransitionOptions(50L)));
    }

    public void showEditContactLine(EditContactLineUiModel editContactLineUiModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", editContactLineUiModel);
        Controller profileAccountEditContactLineTabletController = new ProfileAccountEditContactLineTabletController(bundle);
        profileAccountEditContactLineTabletController.setTargetController(this);
        // This opens through the container controller's router, so getContainerController must not
        // be null here.
        getContainerController().getRouter().pushController(RouterTransaction.with(profileAccountEditContactLineTabletController));
    }

    public void showContactNumbers(ContactNumbersUiModel contactNumbersUiModel) {
        Controller contactNumbersController = new ContactNumbersController(createDataBundle(contactNumbersUiModel));
        // The target here is getTargetController(), not this controller.
        contactNumbersController.setTargetController(getTargetController());
        getRouter().pushController(RouterTransaction.with(contactNumbersController));
    }

    public void showAddExternalPaymentMethod(AddExternalPaymentMethodUiModel addExternalPaymentMethodUiModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", addExternalPaymentMethodUiModel);
        // The target is getTargetController() cast to BaseController, so getTargetController() must return a BaseController or this
        // cast throws.
        openController(new AddExternalPaymentMethodController(bundle).withTarget((BaseController) getTargetController()));
    }

    @Override
    public void showUserPaymentList(UserPaymentListUiModel userPaymentListUiModel) {
        UserPaymentListTabletProfileController userPaymentListTabletProfileController = new UserPaymentListTabletProfileController(createDataBundle(userPaymentListUiModel));
        // The payment method list opens in the detail pane with this controller as its target.
        detailRouter.pushController(RouterTransaction.with(userPaymentListTabletProfileController.withTarget(this)));
    }

    public void showAddPaymentMethod(AddPaymentMethodUiModel addPaymentMethodUiModel) {
        Bundle extras = new Bundle();
        extras.putParcelable("DATA", addPaymentMethodUiModel);

        AddPaymentMethodTabletController addPaymentMethodTabletController = new AddPaymentMethodTabletController(extras);

        // The home controller opens this flow under the tag "ADD_NATIVE_PAYMENT", so
        // getHomeController must return non-null here.
        getHomeController().openControllerWithTag(addPaymentMethodTabletController.withTarget(ProfileTabletController.this), "ADD_NATIVE_PAYMENT");
    }

    public void showDeletePaymentMethodDialog(DialogOptionPaymentMethodUiModel dialogDeletePaymentMethodUiModel, IUserPaymentListCallback iUserPaymentListCallback) {
        DialogDeletePaymentMethodTabletController deletePaymentMethodTabletController = new DialogDeletePaymentMethodTabletController(createDataBundle(dialogDeletePaymentMethodUiModel));
        // The caller's callback becomes the dialog's listener, and this controller is set as its
        // target.
        deletePaymentMethodTabletController.setListener(iUserPaymentListCallback);
        deletePaymentMethodTabletController.setTargetController(ProfileTabletController.this);

        getRouter().pushController(RouterTransaction.with(deletePaymentMethodTabletController).pushChangeHandler(new TransitionOptions(50L, false)).popChangeHandler(new TransitionOptions(50L)));
    }

    @Override
    public void showCodeIdentifier(CodeIdentifierUiModel codeIdentifierUiModel) {
        Bundle arg = new Bundle();
        arg.putParcelable("DATA", codeIdentifierUiModel);
        Controller codeIdentifierController = new CodeIdentifierController(arg);
        codeIdentifierController.setTargetController(this);
        // The code identifier opens in the detail pane under the tag "CODE_IDENTIFIER_CONTROLLER".
        detailRouter.pushController(RouterTransaction.with(codeIdentifierController).tag("CODE_IDENTIFIER_CONTROLLER"));
    }

    @Override
    public void showSettings(SettingsUiModel settingsUiModel) {
        HomeController homeController = getHomeController();
        // Without a home controller the settings screen is simply not opened.
        if (homeController != null) {
            homeController.showController(new SettingsTabletController(createDataBundle(settingsUiModel)));
        }
    }

    @Override
    public void showContacts(ProfileContactsUiModel profileContactsUiModel) {
        Bundle profileContactsBundle = new Bundle();
        profileContactsBundle.putParcelable("DATA", profileContactsUiModel);
        Controller profileContactsController = new ProfileContactsController(profileContactsBundle);
        profileContactsController.setTargetController(this);
        // The contacts section opens in the detail pane under the tag "PROFILE_CONTROLLER".
        detailRouter.pushController(RouterTransaction.with(profileContactsController).tag("PROFILE_CONTROLLER"));
    }

    @Override
    public void onDocumentSelected(UserDocumentUiModel userDocumentUiModel) {
        UserDocumentListTabletController userDocumentListTabletController = new UserDocumentListTabletController(createDataBundle(userDocumentUiModel));
        // The document list opens in the detail pane with this controller as its target.
        detailRouter.pushController(RouterTransaction.with(userDocumentListTabletController.withTarget(this)));
    }

    @Override
    public void onSettingsDetailClicked(SettingsDetailUiModel settingsDetailUiModel) {
        // The clicked detail model is not used; consents open with a bundle built from null.
        getContainerController().openController(new ConsentsTabletController(createDataBundle(null)));
    }
}
