/*
 * Sends a PRIVACY request with no parameters under the load_privacy action, after registering the
 * receiver that delivers the ApiResponse to the menu fragment held here.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.ApiResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab.TabDxMenuFragment;

public class LoadPrivacyCommand extends BaseCommand {
    /**
     * This may be null; the receiver checks it before calling showPrivacyContent, so the request
     * still runs and finishes without a fragment.
     */
    TabDxMenuFragment menuFragment;

    public LoadPrivacyCommand(FragmentActivity activityRef, TabDxMenuFragment menuFragment) {
        super(activityRef);
        this.menuFragment = menuFragment;
    }

    @Override
    public void execute() {
        super.execute();

        registerReceiver(new LoadPrivacyCommand$LoadPrivacyBroadCastReceiver(this));

        sendRequest("load_privacy", ServiceRequestFactory.create(activityRef.get(),
                new ApiResponse(), RequestType.PRIVACY, "load_privacy"));
    }
}
