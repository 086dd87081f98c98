/*
 * Shows the confirmation screen for a chosen offer, using the arguments Bundle built by the detail
 * screen. The confirm button hands off to a ConfirmClickListener created once in the constructor.
 * That listener receives the fragment's arguments in onStart, so it holds them before the user can
 * tap. Status code 203 in the arguments switches the screen from a direct activation text to a
 * booking text. The request's outcome is reported through handleActivationResult as a dialog plus
 * a tracking event, and dismissing a dialog either closes the side drawer on tablets or reloads
 * home data on phones.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.offerteperte.fragment;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.core.AppLogger;
import it.ixdevex.centodiciannove.application.core.LogCategory;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.network.handler.ActivationResult;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class OffertePerTeConfirmFragment extends CentodiciannoveBaseFragment implements DialogCallback {

    TextView nameText;
    TextView costText;
    Button cancelButton;
    Button confirmButton;
    ActivationResult activationResult;
    /**
     * Format template with a single %s for the offer name; used only when the incoming status code
     * is 203.
     */
    String confirmMessage = "Il tuo credito residuo non e' sufficiente per procedere all'attivazione dell'offerta %s.   " +
            "Hai la possibilita' di prenotarla. Se entro 7 giorni dalla data di prenotazione " +
            "effettuerai una ricarica e raggiungerai il credito residuo sufficiente per proseguire con l'acquisto, " +
            "l'offerta ti sara' attivata automaticamente. Non sara' neccessario nessun ulteriore intervento da parte tua.   " +
            "Se vuoi effettuare la prenotazione seleziona il pulsante CONFERMA.";
    /**
     * Three %s slots: offer name, cost, and either billedMessage or creditMessage as the closing
     * sentence.
     */
    String activationMessage = "Stai per attivare l'offerta\n%s\nal costo di %s Euro %s";
    String billedMessage = "con addebito in bolletta.\n\nSeleziona CONFERMA\nper attivare la promozione\n";
    String creditMessage = "con scalo da credito residuo.\n\nSeleziona CONFERMA\nper attivare la promozione\n";
    String successTitle = "SUCCESSO";

    ConfirmClickListener clickListener;

    ImageView backHomeImage;

    public static OffertePerTeConfirmFragment newInstance(Bundle arguments){
        OffertePerTeConfirmFragment f=new OffertePerTeConfirmFragment();
        f.setArguments(arguments);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        AppLogger.getInstance().log(LogCategory.UI, "OffertePerTeConfirmFragment->onActivityCreated");
        // Keeps this same instance, with its listener and fields, across configuration changes
        // instead of recreating it.
        setRetainInstance(true);
    }

    /**
     * The listener is built here rather than per view, so one listener serves this instance for
     * its whole life; it only receives its arguments later, in onStart.
     */
    public OffertePerTeConfirmFragment(){
        clickListener = new ConfirmClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppLogger.getInstance().log(LogCategory.UI, "OffertePerTeConfirmFragment->onCreateView");

        // With no parent container nothing is inflated, so none of the view fields below are set.
        if(container == null){
            return null;
        }
        View view = inflater.inflate(R.layout.offerte_per_te_confirm_fragment, container,false);
        TextView nameText = (TextView) view.findViewById(R.id.offerta_name);
        TextView costText = (TextView) view.findViewById(R.id.offerta_cost);
        nameText.setText(getArguments().getString("offer_name"));
        String codeCredit;
        // 203: the credit is too low, the offer can only be booked
        if(getArguments().getInt("offer_handler_status_code") == 203){
            codeCredit = String.format(confirmMessage, getArguments().getString("offer_name"));
        } else{
            // Example: name Base, cost 5 and a prepaid user give "Stai per attivare
            // l'offerta\nBase\nal costo di 5 Euro con scalo da credito residuo..."; a non-prepaid
            // user gets the billed sentence instead.
            codeCredit = String.format(activationMessage,
                    getArguments().getString("offer_name"),
                    getArguments().getString("offer_cost"),
                    AppSession.getInstance().isPrepaid(getActivity()) ? creditMessage : billedMessage);
        }
        // Only the booking text gets the extra string resource appended; the activation text stays
        // as formatted.
        if(getArguments().getInt("offer_handler_status_code") == 203){
            codeCredit+=getString(R.string.offerta_confirm);
        }
        costText.setText(codeCredit);
        // Lets a long booking text scroll inside the TextView instead of being cut off.
        costText.setMovementMethod(new ScrollingMovementMethod());


        Tracker.track(getActivity(), TrackingEvent.OFFERTE_PER_TE_CONFERMA_OFFERTA);

        confirmButton = (Button) view.findViewById(R.id.button_confirm);

        // The back-home image is looked up only on tablets; on phones backHomeImage stays null.
        if (DeviceUtils.getInstance().isTablet(getActivity())) {
            backHomeImage = (ImageView) view.findViewById(R.id.tablet_go_back_home);
            backHomeImage.setOnClickListener(new GoBackHomeClickListener(this));
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreateView having already set confirmButton from this same view.
        confirmButton.setOnClickListener(clickListener);
    }

    @Override
    public void onStart(){
        super.onStart();
        // Refreshed on every start so the listener works with the arguments currently attached to
        // this fragment.
        clickListener.arguments=getArguments();
    }

    /**
     * Maps a server status code to a dialog and a tracking event. Null or -1 shows the generic 500
     * message and returns without tracking anything. 200 and 203 show the server's own message and
     * track success. Any other code shows a code-specific message where one exists, otherwise the
     * 500 message, and then tracks failure. Example: 524 shows server_result_msg524, then tracks
     * OFFERTE_PER_TE_ATTIVAZIONE_NOT_OK.
     */
    public void handleActivationResult(ActivationResult result) {
        if (result != null) {
            AppLogger.getInstance().log(LogCategory.UI, result.getStatusDescription() + " " + result.getStatusCode());
        }
        if (result == null || result.getStatusCode() == -1) {
            showMessageDialog(R.string.home_loadinfo_error_title, R.string.server_result_msg500, R.string.close_title);
            return;
        }
        switch (result.getStatusCode()) {
            case 200:
            case 203:
                String success = result.getMessage();
                showStringMessageDialog(R.string.attenzione,success,R.string.close_title);
                Tracker.track(getActivity(), TrackingEvent.OFFERTE_PER_TE_ATTIVAZIONE_OK);
                // Returning here skips the failure tracking that follows the switch.
                return;
            case 501:
                showLoadInfoError(R.string.server_result_msg501);
                break;
            case 512:
                showLoadInfoError(R.string.server_result_msg512);
                break;
            case 520:
                showLoadInfoError(R.string.server_result_msg520);
                break;
            case 524:
                showLoadInfoError(R.string.server_result_msg524);
                break;
            case 528:
                showLoadInfoError(R.string.server_result_msg528);
                break;
            default:
                showLoadInfoError(R.string.server_result_msg500);
                break;
        }
        Tracker.track(getActivity(), TrackingEvent.OFFERTE_PER_TE_ATTIVAZIONE_NOT_OK);
    }

    public ActivationResult getActivationResult() {
        return activationResult;
    }

    public void setActivationResult(ActivationResult activationResult) {
        this.activationResult = activationResult;
    }

    @Override
    public void onNegativeClick() {
        if (DeviceUtils.getInstance().isTablet(getActivity())) {
            TabHomeActivity mainActivity = (TabHomeActivity) getActivity();
            mainActivity.closeSideDrawer();
        } else {
            HomeNavigator navigator = (HomeNavigator) getActivity();
            navigator.reloadHomeData();
        }
    }
}
