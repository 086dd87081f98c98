/*
 * Handles the partnership promo reply and routes the BonusDetailResponse to the screen that
 * started the command: the home navigator's showBonusDetail or BonusDetailActivity's showResponse.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.handler.BonusDetailResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.widgetnew.BonusDetailActivity;

public class PromoPartnershipCommand$PromoPartnershipBroadCastReceiver extends BroadcastReceiver{
    final PromoPartnershipCommand command;

    public PromoPartnershipCommand$PromoPartnershipBroadCastReceiver(PromoPartnershipCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(PromoPartnershipCommand.ACTION)){
            // The response is read once, before the screen is chosen, and reused by either branch.
            BonusDetailResponse bonusDetailResponse = (BonusDetailResponse)intent.getExtras().getSerializable("network_services_handler");
            // The instanceof checks let this command run from either activity. If the activity is
            // neither, or the reference yields null, nothing is shown but the command still
            // finishes.
            if(command.activityReference.get() instanceof HomeNavigator) {
                ((HomeNavigator) command.activityReference.get()).showBonusDetail(bonusDetailResponse);
            }else if(command.activityReference.get() instanceof BonusDetailActivity) {
                ((BonusDetailActivity) command.activityReference.get()).showResponse(bonusDetailResponse);
            }
            command.finish();
        }
    }
}
