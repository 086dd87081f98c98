/*
 * Starts an automatic login: execute registers a TwitterAutomaticLoginReceiver first and then
 * sends a parameterless request tagged "AUTOMATIC_LOGIN_ACTION", the same action that receiver
 * waits for.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class TwitterAutomaticLoginCommand extends BaseCommand {
    public TwitterAutomaticLoginCommand(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void execute() {
        super.execute();

        TwitterAutomaticLoginReceiver receiver = new TwitterAutomaticLoginReceiver(this);
        // The receiver must already be registered when the request goes out, so the reply has a
        // listener.
        registerReceiver(receiver);

        sendRequest("AUTOMATIC_LOGIN_ACTION",ServiceRequestFactory.createRequest(this.host.get(),"AUTOMATIC_LOGIN_ACTION",new Bundle()));
    }
}
