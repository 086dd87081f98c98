package it.tim.mytim.features.topupsim.sections.addnewnumber;

import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;

/**
 * The number entry opened while a landline is selected: besides typing, a number can be picked
 * from the contacts.
 */
public interface TopUpSimAddNewNumberForLandlineSelectedContract {

    interface Presenter extends TopUpSimAddNewNumberContract.Presenter {

        void onContactNumberSelected(String contactNumber);

        void onContactPermissionResult(Boolean isGranted);
    }

    interface View extends TopUpSimAddNewNumberContract.View {

        void navigateToSingleFromContact(TopUpSimSingleUiModel uiModel);

        void openContactPicker();
    }
}
