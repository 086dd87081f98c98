/*
 * Requests the answers for the user: it keeps the caller's Bundle, registers a
 * TwitterRispostePerTeReceiver and sends the Bundle under "risposte_per_te".
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class TwitterRispostePerTeCommand extends BaseCommand {

    /**
     * Sent unchanged as the request parameters.
     */
    private Bundle params;

    public TwitterRispostePerTeCommand(FragmentActivity activity, Bundle params) {
        super(activity);
        this.params = params;
    }


    @Override
    public void execute() {
        super.execute();

        TwitterRispostePerTeReceiver receiver = new TwitterRispostePerTeReceiver(this);
        registerReceiver(receiver);

        // Registration has already happened, so the reply can be received as soon as it arrives.
        sendRequest("risposte_per_te", ServiceRequestFactory.createRequest(this.host.get(), "risposte_per_te", params));    //sending request
    }
}
