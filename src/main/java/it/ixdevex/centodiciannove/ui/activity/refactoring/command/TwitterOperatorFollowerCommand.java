/*
 * Loads an operator's followers: it keeps the caller's Bundle, registers a
 * TwitterOperatorFollowersReceiver and sends the Bundle under "get_operator_followers".
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class TwitterOperatorFollowerCommand extends BaseCommand {

    /**
     * Kept after sending because the receiver passes these same parameters to showFollowers
     * together with the result.
     */
    Bundle params;

    public TwitterOperatorFollowerCommand(FragmentActivity activity,Bundle params) {
        super(activity);
        this.params = params;
    }


    @Override
    public void execute() {
        super.execute();

        TwitterOperatorFollowersReceiver receiver = new TwitterOperatorFollowersReceiver(this);
        registerReceiver(receiver);

        // The action string here must match the one the receiver checks.
        sendRequest("get_operator_followers",ServiceRequestFactory.createRequest(this.host.get(),"get_operator_followers",params));
    }
}
