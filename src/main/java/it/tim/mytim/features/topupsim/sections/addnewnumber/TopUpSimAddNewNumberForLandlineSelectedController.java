package it.tim.mytim.features.topupsim.sections.addnewnumber;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.view.timbutton.TimButton;

/**
 * The number entry opened while a landline is selected: the number can also be picked from the
 * contacts, once the contacts permission is granted.
 */
public class TopUpSimAddNewNumberForLandlineSelectedController extends TopUpSimAddNewNumberController implements TopUpSimAddNewNumberForLandlineSelectedContract.View {

    private static final int PICK_CONTACT_NUMBER = 1;

    public TimButton btnChooseContact;
    private final CompositeDisposable permissionDisposables = new CompositeDisposable();

    public TopUpSimAddNewNumberForLandlineSelectedController(Bundle args) {
        super(args);
    }

    @Override
    public TopUpSimAddNewNumberContract.Presenter createPresenter(Bundle args) {
        TopUpSimAddNewNumberUiModel model = args != null ? args.getParcelable("DATA") : null;
        return new TopUpSimAddNewNumberForLandlineSelectedPresenter(this, model != null ? model : new TopUpSimAddNewNumberUiModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = super.onCreateView(inflater, container, savedViewState);
        btnChooseContact = view.findViewById(R.id.btn_choose_contact);
        btnChooseContact.setVisibility(View.VISIBLE);
        btnChooseContact.setOnClickListener(new DebouncedOnClickListener(400L, v -> requestContactsPermission()));
        return view;
    }

    private void requestContactsPermission() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        permissionDisposables.add(new RxPermissions(activity).request("android.permission.READ_CONTACTS")
                .subscribe(granted -> ((TopUpSimAddNewNumberForLandlineSelectedContract.Presenter) presenter).onContactPermissionResult(granted),
                        error -> { }));
    }

    @Override
    public void openContactPicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT_NUMBER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CONTACT_NUMBER && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            ((TopUpSimAddNewNumberForLandlineSelectedContract.Presenter) presenter).onContactNumberSelected(readPhoneNumber(data.getData()));
        }
    }

    /** The number of the picked phone entry, or null when it cannot be read. */
    private String readPhoneNumber(Uri uri) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public void navigateToSingleFromContact(TopUpSimSingleUiModel uiModel) {
        returnNumber(uiModel);
    }

    @Override
    public void onDestroy() {
        permissionDisposables.clear();
        super.onDestroy();
    }
}
