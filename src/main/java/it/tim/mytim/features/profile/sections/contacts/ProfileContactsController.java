/*
 * Shows the profile contacts list and passes taps on it to a presenter, which can ask this
 * controller to open the contact line editor or the email editor. createPresenter builds the
 * presenter from a ui model read from the "DATA" argument, or from an empty one. onCreateView
 * binds the views, builds the list handler and the toolbar, and only then starts the presenter.
 * Rows arrive through setContacts.
 */
package it.tim.mytim.features.profile.sections.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.profile.ProfileItemUiModel;
import it.tim.mytim.features.profile.adapter.ProfileContactsListHandler;
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.EditContactLineController;
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.EditContactLineUiModel;
import it.tim.mytim.features.profile.sections.contacts.sections.edit_email.EditEmailController;
import it.tim.mytim.shared.controller.ToolbarController;

import java.util.List;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;

import profilecontacts.ProfileContactsPresenter;
import profilecontacts.ProfileContactsPresenterImpl;
import profilecontacts.ProfileContactsView;

public class ProfileContactsController extends ToolbarController<ProfileContactsPresenter, ProfileContactsUiModel> implements ProfileContactsView, ProfileContactsListHandler.Listener {
    @BindView(R.id.profile_contacts_recycler_view)
    public RecyclerView profileRecyclerView;

    /**
     * Created in setupRecyclerView; setContacts uses it without a null check, so rows must not
     * arrive before onCreateView has built it.
     */
    public ProfileContactsListHandler contactsListHandler;

    public ProfileContactsController() {
        super();
    }

    public ProfileContactsController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater, container, R.layout.controller__profile_contacts);
        // Binding must come first, because setupRecyclerView reads profileRecyclerView.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        setupToolbar();
        // Started last, so any setContacts call it makes finds the list handler already created.
        presenter.start();
        return view;
    }

    @Override
    public ProfileContactsPresenter createPresenter(Bundle args) {
        // With no args, or no model under "DATA", the presenter gets a fresh empty ui model
        // instead of null.
        if (args != null) {
            uiModel = BundleUtils.getParcelable(args, "DATA", ProfileContactsUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new ProfileContactsUiModel();
        }

        return new ProfileContactsPresenterImpl(this, uiModel);
    }

    @Override
    public void setContacts(List<ProfileItemUiModel> profileItemUiModelList) {
        contactsListHandler.setProfileContactsUiModelList(profileItemUiModelList);
    }

    public void setupRecyclerView() {
        //configure RecyclerView
        Context context = profileRecyclerView.getContext();
        // The handler receives this controller as its listener, so row taps come back through
        // onItemSelected.
        contactsListHandler = new ProfileContactsListHandler(this);
        profileRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        profileRecyclerView.setAdapter(contactsListHandler.getAdapter());
        // Draws grey dividers between rows, including one after the last row; the dimen value is
        // cast to int, which drops any fraction of a pixel.
        profileRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context).color(androidx.core.content.ContextCompat.getColor(context, R.color.grey_divider)).showLastDivider().size((int) context.getResources().getDimension(R.dimen.recyclerview_amount_divider)).build());
        // Builds the list models once now, before the presenter has been started.
        contactsListHandler.requestModelBuild();
    }

    public final void setupToolbar() {
        String title = (String) LocalizationManager.getInstance().getStrings().get("ProfileContacts_title");
        // If the localized strings lack this key, the toolbar title is left unchanged.
        if (title != null) {
            setToolbarTitle(title);
        }
        setNavigationIcon(R.drawable.ic_back);
        // Back navigation pops this controller from its router.
        setNavigationClickListener(new ViewClickListener(this::onBackClick));
    }

    private void onBackClick(View target) {
        getRouter().popController(this);
    }

    @Override
    public void onItemSelected(int contactSelected) {
        // Only positions 0 and 1 are handled; any other position is ignored.
        switch (contactSelected) {
            case 0: {
                presenter.onFirstItemSelected();
            }
            break;
            case 1: {
                presenter.onSecondItemSelected();
            }
            break;
        }
    }

    @Override
    public void openEditContactLine(EditContactLineUiModel editContactLineUiModel) {
        // The model is stored under the "DATA" key, the same key this controller's own
        // createPresenter reads its model from.
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", editContactLineUiModel);
        // The push uses ScreenChangeHandler(true) and the pop uses its no-argument form, so
        // entering and leaving use differently configured change handlers.
        getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(new EditContactLineController(bundle))
                .pushChangeHandler(new transition.ScreenChangeHandler(true))
                .popChangeHandler(new transition.ScreenChangeHandler()));
    }

    @Override
    public void openEditEmail(ProfileContactsUiModel profileContactsUiModel) {
        Bundle bundle = new Bundle();
        // The whole contacts ui model, not a single item, is handed to the email editor.
        bundle.putParcelable("DATA", profileContactsUiModel);
        getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(new EditEmailController(bundle))
                .pushChangeHandler(new transition.ScreenChangeHandler(true))
                .popChangeHandler(new transition.ScreenChangeHandler()));
    }
}
