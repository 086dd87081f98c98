/*
 * Handles incoming Firebase push messages, sending Smooch chat notifications to the Smooch SDK and
 * every other message to the parent push service. Before a Smooch notification is shown, its JSON
 * payload is parsed, given a fixed sender name and serialized again.
 */
package it.tim.mytim.shared.services;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import io.smooch.core.FcmService;
import io.smooch.core.User;

import it.tim.mytim.shared.model.SmoochNotificationJsonObject;
import it.tim.mytim.utils.ControllerUtils;

import java.util.Map;

public class NotificationIntentService extends com.hp.pushnotification.NotificationIntentService {

  /**
   * Parses the "message" string from the data map, overwrites its name, and puts the new JSON back
   * under the same key; other map entries pass through untouched.
   */
  private Map rewriteSmoochMessage(RemoteMessage remoteMessage){

    Map remoteMessageMap = remoteMessage.getData();
    Gson gson = new Gson();
    SmoochNotificationJsonObject smoochData =
        gson.fromJson((String) remoteMessageMap.get("message"),SmoochNotificationJsonObject.class);

    // Whatever sender name arrived is replaced with this fixed customer-service label.
    smoochData.setName("Servizio Clienti Acme");

    remoteMessageMap.put("message", gson.toJson(smoochData));
    return remoteMessageMap;
  }

  @Override public void onMessageReceived(RemoteMessage remoteMessage) {

    // A message counts as Smooch only when it has no "android_custom_json" entry and does have
    // "smoochNotification"; every other combination goes to the superclass.
    if (ControllerUtils.isNull((Object) remoteMessage.getData().get("android_custom_json")) &&
        ControllerUtils.isNotNull((Object) remoteMessage.getData().get("smoochNotification"))){
      // With no current Smooch user, a Smooch message is dropped, because the superclass is not
      // called on this path either.
      if (User.getCurrentUser()!=null)
        FcmService.triggerSmoochNotification(rewriteSmoochMessage(remoteMessage),getApplicationContext());
    }
    else
      super.onMessageReceived(remoteMessage);
  }
}
