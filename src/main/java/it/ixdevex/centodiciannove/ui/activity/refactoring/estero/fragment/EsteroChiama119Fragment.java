/*
 * Shows one button that places a phone call to the number held in a string resource. The button's
 * listener receives this fragment, and callEmergencyNumber builds and starts the call intent.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

public class EsteroChiama119Fragment extends CentodiciannoveBaseFragment
{
    Button callButton;

    public static EsteroChiama119Fragment newInstance()
    {
        EsteroChiama119Fragment fragment = new EsteroChiama119Fragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "EsteroChiama119Fragment->onCreateView");
        // With no parent container no view is inflated, and no listener is set.
        if (container == null)
        {
            return null;
        }

        View view = inflater.inflate(R.layout.estero_chiama119_fragment, container, false);

        callButton = (Button) view.findViewById(R.id.btn_estero_chiama119);
        callButton.setOnClickListener(new CallButtonClickListener(this));

        return view;
    }

    /**
     * Calling the number taken from the estero_call_119 string resource
     */

    public void callEmergencyNumber()
    {
        // ACTION_CALL dials straight away instead of opening the dialer, so the app needs the
        // CALL_PHONE permission or startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The tel: scheme turns the resource text into a dialable URI.
        intent.setData(Uri.parse("tel:" + getResources().getString(R.string.estero_call_119)));
        getActivity().startActivity(intent);
    }
}
