/*
 * Shows an error header with a title, a message and a phone number for a failed dashboard
 * response. The factory turns the response status into an error model and stores its title and
 * message, plus the response's phone number, in the fragment arguments. When no error model comes
 * back, no arguments are set and the view stays as inflated. After the view is created, widget
 * references are resolved and then the stored values are applied, with title and message used as
 * copy keys.
 */
package it.tim.wear.features.fragments;

import it.tim.wear.common.CopyManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.tim.libcommonmodels.network.response.ErrorResponse;
import it.tim.libcommonmodels.network.response.GetInfoDashboardResponse;
import it.tim.wear.R;
import it.tim.wear.common.BaseFragment;

public class ErrorHeaderDashboardFragment extends BaseFragment {

    private static final String TAG = "ErrorHeaderDashboardFragment";

    private static final String KEY_TITLE = "key_title";

    private static final String KEY_MESSAGE = "key_message_title";

    private static final String KEY_PHONE_NUMBER = "key_phone_number";

    private GetInfoDashboardResponse responseModel;

    private TextView mPhoneNumberTV;

    private TextView mTitle;

    private TextView mMessage;

    public static ErrorHeaderDashboardFragment createInstance(GetInfoDashboardResponse responseModel) {
        ErrorHeaderDashboardFragment fragment = new ErrorHeaderDashboardFragment();

        ErrorResponse model = ErrorResponse.createErrorResponse(responseModel.getStatus());

        if (model != null) {
            Bundle args = new Bundle();

            args.putString(KEY_TITLE, model.getTitle());

            args.putString(KEY_MESSAGE, model.getMessage());

            args.putString(KEY_PHONE_NUMBER, responseModel.getNumeroTelefono());

            // Values go into the arguments Bundle, which the framework keeps across fragment
            // recreation, unlike plain fields.
            fragment.setArguments(args);
        }

        return fragment;
    }

    public void initFields(){
        if (getArguments() == null) {
            return;
        }

        String title = getArguments().getString(KEY_TITLE);

        String message = getArguments().getString(KEY_MESSAGE);

        String phoneNumber = getArguments().getString(KEY_PHONE_NUMBER);

        // Title and message must both be non-empty; the phone number is not checked, so whatever
        // was stored, null included, is passed to its view.
        if (title == null || title.isEmpty() || message == null || message.isEmpty()) {
            return;
        }

        mPhoneNumberTV.setText(phoneNumber);

        // The stored title and message are copy keys, so the text shown is whatever the copy
        // manager maps them to.
        mTitle.setText(CopyManager.getInstance().get(title));

        mMessage.setText(CopyManager.getInstance().get(message));
    }

    public void initUiRefs(View view){
        mPhoneNumberTV = view.findViewById(R.id.phone_number);

        mTitle = view.findViewById(R.id.error_title);

        mMessage = view.findViewById(R.id.message);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_dashboard_error_header, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUiRefs(view);

        initFields();
    }
}
