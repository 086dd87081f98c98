/*
 * Lets the user correct a street address and house number for a map position and send them back to
 * the host activity. The arguments supply the starting address, city, number and coordinates, plus
 * an optional ARG_BUNDLE_CONFIG that restyles the background, labels, fields and send button.
 * onAttach binds the listener, and onViewCreated fills and styles the views and stores the
 * coordinates. Clicking send passes the edited texts and those coordinates to the listener; the
 * coordinates themselves are never edited here.
 */
package org.fenberex.dialmyapp.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

import org.fenberex.dialmyapp.ui.MapsButtonBackgroundCreator;
import org.fenberex.dialmyapp.util.KnownLocales;
import org.fenberex.dialmyapp.util.StringsUtil;
import org.fenberex.dialmyapp.webview.R;

public class FragmentEditAddress extends Fragment implements View.OnClickListener {

    public interface FragmentEditAddressListener {

        void onSendAddress(String address, String number, LatLng position);
    }

    /**
     * Cast from the host activity in onAttach; onClick depends on it being set.
     */
    public FragmentEditAddressListener listener;

    public EditText editAddress;
    public EditText editNumber;
    public Button sendButton;

    /**
     * Copied from the arguments in onViewCreated and read back only in onClick; they stay 0.0 when
     * there are no arguments or the keys are absent.
     */
    public double latitude;
    public double longitude;

    public FragmentEditAddress() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                    @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dma_fragment_edit_address, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.fragment_edit_address_root);
        TextView tvAddress = (TextView) view.findViewById(R.id.fragment_edit_address_textview_street);
        editAddress = (EditText) view.findViewById(R.id.fragment_edit_address_edittext_address);
        // SRC_ATOP tints the field's background drawable white while keeping its shape.
        editAddress.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        TextView tvNumber = (TextView) view.findViewById(R.id.fragment_edit_address_textview_number);
        editNumber = (EditText) view.findViewById(R.id.fragment_edit_address_edittext_number);
        editNumber.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        String address = null;
        String city = null;
        String number = null;
        String sendTextColor = "#FFFFFF";
        String sendText = getString(R.string.activity_maps_send_position);
        StateListDrawable stateListDrawable = null;
        String locale = null;
        String mapBackgroundColor = "#aaaaaa";
        String mapTitleTextColor = "#ffffffff";
        String mapTitleText = getString(R.string.fragment_edit_address_street);
        String mapTitleEditTextColor = "#ff000000";
        String mapNumberTextColor = "#ffffffff";
        String mapNumberText = getString(R.string.fragment_edit_address_number);
        String mapNumberEditTextColor = "#ff000000";

        if (getArguments() != null) {
            address = getArguments().getString("ARG_ADDRESS");
            city = getArguments().getString("ARG_CITY");
            number = getArguments().getString("ARG_NUMBER");
            // Address and city are joined only when both exist: address "A" and city "B" show "A,
            // B", while a missing city shows the address alone.
            editAddress.setText(null != address && null != city ? address + ", " +  city : address);
            editNumber.setText(number);
            latitude = getArguments().getDouble("ARG_LAT");
            longitude = getArguments().getDouble("ARG_LONG");
            Bundle bundleConfig = getArguments().getBundle("ARG_BUNDLE_CONFIG");
            if (bundleConfig != null) {
                locale = bundleConfig.getString("locale");
                String mapbuttonStartColor = bundleConfig.getString("map-button-start-color");
                String mapbuttonEndColor = bundleConfig.getString("map-button-end-color");
                // getFloat yields 0 when the border width is absent.
                float mapbuttonBorderWidth = bundleConfig.getFloat("map-button-border-width");
                String mapbuttonBorderColor = bundleConfig.getString("map-button-border-color");
                sendTextColor = bundleConfig.getString("map-button-text-color");
                // The button background is built from the border width, the border color and the
                // two gradient colors, in that argument order.
                stateListDrawable = MapsButtonBackgroundCreator.createButtonBackground(mapbuttonBorderWidth, mapbuttonBorderColor, mapbuttonStartColor, mapbuttonEndColor);
                sendText = bundleConfig.getString("map-button-text-send");
                // Text fallback: the bundle text, then the resource string for the bundle's
                // locale, otherwise null.
                if (sendText == null && locale != null)
                    sendText = StringsUtil.getStringByLocale(getContext(), R.string.activity_maps_send_position, locale);

                // Like the color keys below, this read replaces the default even when the key is
                // absent, so a config bundle is expected to carry every color key in a form
                // Color.parseColor accepts.
                mapBackgroundColor = bundleConfig.getString("map-edit-background");

                String streetText = bundleConfig.getString("map-edit-street-text");
                if (streetText == null && locale != null)
                    streetText = StringsUtil.getStringByLocale(getContext(), R.string.fragment_edit_address_street, locale);
                mapTitleText = streetText;
                mapTitleTextColor = bundleConfig.getString("map-edit-street-text-color");
                mapTitleEditTextColor = bundleConfig.getString("map-edit-street-edittext-color");

                String numberText = bundleConfig.getString("map-edit-number-text");
                if (numberText == null && locale != null)
                    numberText = StringsUtil.getStringByLocale(getContext(), R.string.fragment_edit_address_number, locale);
                mapNumberText = numberText;
                mapNumberTextColor = bundleConfig.getString("map-edit-number-text-color");
                mapNumberEditTextColor = bundleConfig.getString("map-edit-number-edittext-color");
            }
        }


        root.setBackgroundColor(Color.parseColor(mapBackgroundColor));
        tvAddress.setText(mapTitleText);
        tvAddress.setTextColor(Color.parseColor(mapTitleTextColor));
        // Only the street label is right-aligned for right-to-left locales; the number label keeps
        // the layout's gravity.
        if (KnownLocales.listRtlLocales.contains(locale)) {
            tvAddress.setGravity(Gravity.RIGHT);
        }
        editAddress.setTextColor(Color.parseColor(mapTitleEditTextColor));
        tvNumber.setText(mapNumberText);
        tvNumber.setTextColor(Color.parseColor(mapNumberTextColor));
        editNumber.setTextColor(Color.parseColor(mapNumberEditTextColor));
        sendButton = (Button) view.findViewById(R.id.fragment_edit_address_send_location);
        // The fragment itself is the click listener, and the send button is the only view
        // registered here, so onClick handles only sends.
        sendButton.setOnClickListener(this);
        // Without a config bundle, stateListDrawable stays null and the layout's own button
        // background is kept.
        if (stateListDrawable != null)
            sendButton.setBackgroundDrawable(stateListDrawable);
        sendButton.setTextColor(Color.parseColor(sendTextColor));
        sendButton.setText(sendText);
    }

    @Override
    public void onClick(View view) {
        // Reads the edited texts with null checks; an empty field gives an empty string.
        String newAddress = editAddress.getText() != null ? editAddress.getText().toString() : null;
        String newNumber = editNumber.getText() != null ? editNumber.getText().toString() : null;
        // The coordinates come from the arguments unchanged, so the listener receives the original
        // position together with the edited address.
        LatLng position = new LatLng(latitude, longitude);
        listener.onSendAddress(newAddress, newNumber, position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the activity implements FragmentEditAddressListener.
        listener = (FragmentEditAddress.FragmentEditAddressListener) activity;
    }
}
