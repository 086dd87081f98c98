/*
 * Keeps complication and watch-face observers supplied with counter values fetched from a paired
 * node through the Wearable message API. Registering a complication observer starts a repeating 25
 * s timer that resolves a nearby node, sends a boot event and requests BASE status. A successful
 * BASE answer chains into a DASHBOARD request, whose answer becomes a GetComplicationResponse
 * pushed to both observer lists. WearCache answers can replace requests, and ResponseCache
 * supplies the last dashboard when no node is found or every counter fails. Failed answers are
 * retried with a growing delay up to RetryDefaults.MAX_RETRIES.
 */
package it.tim.wear.features.managers;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import it.tim.wear.common.RetryDefaults;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;

import it.tim.libcommonmodels.network.request.GetInfoDashboardRequest;
import it.tim.libcommonmodels.network.request.WearBaseRequest;
import it.tim.libcommonmodels.network.request.WearGetStatusRequest;
import it.tim.libcommonmodels.network.response.GetComplicationResponse;
import it.tim.libcommonmodels.network.response.GetInfoDashboardResponse;
import it.tim.libcommonmodels.network.response.WearBaseResponse;
import it.tim.libcommonmodels.shared.enums.DashboardTypeEnum;
import it.tim.libcommonmodels.shared.enums.ResponseStatusEnum;
import it.tim.libcommonmodels.shared.enums.ResponseTypeEnum;
import it.tim.libcommonmodels.shared.enums.WearEventEnum;
import it.tim.wear.contract.BaseWearContract;
import it.tim.wear.contract.IComplicationObserver;
import it.tim.wear.contract.IComplicationSubject;
import it.tim.wear.contract.IWatchfaceObserver;
import it.tim.wear.contract.IWatchfaceSubject;
import it.tim.wear.features.helpers.DashboardHelper;
import it.tim.wear.utils.cache.ResponseCache;
import it.tim.wear.utils.cache.WearCache;

import java.util.ArrayList;
import java.util.List;

public class ComplicationConnectorManager implements BaseWearContract, IComplicationSubject, IWatchfaceSubject {

  private static final String TAG = "ComplicationManager";
  private static ComplicationConnectorManager mInstance = null;
  private Context mContext;
  private Gson mGson = new Gson();
  private Node mNode;
  /**
   * Repeating timer created by startComplicationTimer that drives every refresh.
   */
  private CountDownTimer mWaitEventTimer;
  /**
   * Pending-answer timer, started after a message is delivered and cancelled by resetTailACK.
   */
  private CountDownTimer mWaitResponseTimer;
  /**
   * Guards startComplicationTimer so that mWaitEventTimer is created only once.
   */
  private Boolean isTimerStarted = Boolean.FALSE;
  /**
   * Counts retries since the last successful answer.
   */
  private Integer mRetrieveCount = 0;
  /**
   * Holds the retry delay in ms, which grows by DEFAULT_DELAY per retry and is reset on success.
   */
  private Integer mDynamicDelay = RetryDefaults.DEFAULT_DELAY;

  /**
   * Must run before register, which passes mContext on to timer, node lookup and message sending.
   */
  public void initContext(Context context) {
    mContext = context;
  }

  /**
   * Complication observers can receive null, while watch-face observers only ever receive parsed
   * responses.
   */
  private List<IComplicationObserver> mObservers = new ArrayList<>();
  private List<IWatchfaceObserver> mObserversWF = new ArrayList<>();

  private ComplicationConnectorManager() {
  }

  private void callLastService(ResponseTypeEnum type) {
    callService(type);
  }

  private void callService(ResponseTypeEnum type) {

    Log.d(TAG, "callService");

    // A cached answer is handled as if it had just arrived, so no message is sent for that type.
    WearBaseResponse response = WearCache.getInstance().getCacheResponse(type);
    if (response != null) {
      onResponseReceived(response);
      return;
    }

    WearBaseRequest resquest = null;
    // Only BASE and DASHBOARD map to a request, and other types send nothing.
    switch (type) {
      case BASE:
        resquest = new WearGetStatusRequest();
        break;
      case DASHBOARD:
        resquest = new GetInfoDashboardRequest();
        break;
    }
    if (resquest != null) {
      sendServiceRequest(mContext, resquest);
    }
  }

  /**
   * With DEFAULT_DELAY d, the first retry waits 2d and the second 3d. At MAX_RETRIES this returns
   * false and the caller alerts instead.
   */
  private boolean checkRetrieveService() {
    if (mRetrieveCount < RetryDefaults.MAX_RETRIES) {
      mDynamicDelay += RetryDefaults.DEFAULT_DELAY;
      mRetrieveCount += 1;
      return true;
    }
    return false;
  }

  private Task<List<Node>> getConnectedNodes(Context context) {
    NodeClient nodeClient = Wearable.getNodeClient(context);
    return nodeClient.getConnectedNodes();
  }

  public static ComplicationConnectorManager getInstance() {
    if (mInstance == null) {
      mInstance = new ComplicationConnectorManager();
    }
    return mInstance;
  }

  /**
   * Keeps the last nearby node in the list. If none is nearby, the cached-data path runs instead.
   */
  private void initNode(List<Node> nodes) {
    Node connectedNode = null;
    for (Node node : nodes) {
      if (node.isNearby()) {
        Log.d(TAG, node.getDisplayName());
        connectedNode = node;
      }
    }
    if (connectedNode != null) {
      mNode = connectedNode;
      onResolveNodeCompleted(Boolean.TRUE);
    } else {
      onResolveNodeCompleted(Boolean.FALSE);
    }
  }

  private void manageDashboardData(WearBaseResponse response) {
    // The cast relies on manageResponse passing only DASHBOARD answers here.
    GetInfoDashboardResponse dashboardResponse = GetInfoDashboardResponse.class.cast(response);

    // When every counter failed but an older dashboard is cached, the cached one is shown. A
    // LINEA_MOBILE_AC line clears complication observers with null.
    if (ResponseCache.getInstance().isDataInCache(ResponseTypeEnum.DASHBOARD, mContext) &&
        dashboardResponse.getStatus() == ResponseStatusEnum.DASHBOARD_ALL_KO) {

      updateComplication(ResponseCache.getInstance().getInfoDashboardResponse(mContext));
    } else if (dashboardResponse.getTypeEnum().equals(DashboardTypeEnum.LINEA_MOBILE_AC)) {

      // reset complication
      notifyObservers(null);
    } else {
      updateComplication(GetInfoDashboardResponse.class.cast(dashboardResponse));
    }
  }

  private void manageResponse(WearBaseResponse response) {
    switch (response.getType()) {
      case BASE:
        callLastService(ResponseTypeEnum.DASHBOARD);
        break;
      case DASHBOARD:
        manageDashboardData(response);
        break;
    }
  }

  private void onResolveNodeCompleted(Boolean connected) {
    Log.d(TAG, "onResolveNodeCompleted");
    // The boot event is sent before the BASE request, and its Task result is not awaited.
    if (connected) {
      sendBootServiceRequest(WearEventEnum.COMPLICATION_MOBILE_STARTED);
      callService(ResponseTypeEnum.BASE);
    } else {
      verifyAndManageCachedData();
    }
  }

  /**
   * Only logs and cancels the pending-answer timer, so observers are not told.
   */
  private void onShowAlert(ResponseStatusEnum status) {
    Log.d(TAG, "onShowAlert: " + status);
    resetTailACK();
  }

  private GetComplicationResponse parseResponse(GetInfoDashboardResponse response) {

    if (response == null) {
      return null;
    }

    // counter
    GetComplicationResponse complication = new GetComplicationResponse();
    DashboardHelper.resetCounter(complication);
    if (response.isCounters()) {
      DashboardHelper.updateCompliceationResponse(response, complication);
    }

    // fissa?
    complication.setLineaFissa(false);
    // LINEA_FISSA and LINEA_FISSA_AC both count as a fixed line, and any other type, including
    // null, stays false.
    if ((response.getTypeEnum() != null && response.getTypeEnum() == DashboardTypeEnum.LINEA_FISSA)
        || response.getTypeEnum() == DashboardTypeEnum.LINEA_FISSA_AC) {
      complication.setLineaFissa(true);
    }
    return complication;
  }

  private void resetTailACK() {
    if (mWaitResponseTimer != null) {
      mWaitResponseTimer.cancel();
      mWaitResponseTimer = null;
    }
  }

  private void resolveNodes(Context context) {
    Log.d(TAG, "resolveNodes");
    ChronometerManager.getInstance().start(context);
    // A node found earlier is reused on every tick without querying NodeClient again.
    if (mNode != null) {
      onResolveNodeCompleted(Boolean.TRUE);
      return;
    }

    ComplicationConnectorManager that = this;
    // A failed node query takes the same cached-data path as finding no nearby node.
    getConnectedNodes(context)
        .addOnFailureListener(e -> onResolveNodeCompleted(Boolean.FALSE))
        .addOnSuccessListener(that::initNode);
  }

  private Task sendBootServiceRequest(WearEventEnum event) {
    // Send a message to the data layer
    MessageClient messageClient = Wearable.getMessageClient(mContext);
    // Only reached after a node is resolved, so mNode is set.
    return messageClient.sendMessage(mNode.getId(), "/bootServicePath", event.toString().getBytes());
  }

  private void updateComplication(GetInfoDashboardResponse dashboardResponse) {

    // A null type is dropped because parseResponse and DashboardHelper branch on it.
    if (dashboardResponse == null || dashboardResponse.getTypeEnum() == null) {
      Log.d(TAG, "updateComplication response is null!");
      return;
    }

    Log.d(TAG, "updateComplication");
    GetComplicationResponse complication = parseResponse(dashboardResponse);
    // Responses flagged isCounterKO leave observers showing their previous values.
    if (complication != null && !complication.isCounterKO()) {
      notifyObservers(complication);
      notifyObserversWF(complication);
      Log.d(TAG, "updateComplication completed");
    }
  }

  private void verifyAndManageCachedData() {
    if (ResponseCache.getInstance().isDataInCache(ResponseTypeEnum.DASHBOARD, mContext)) {
      updateComplication(ResponseCache.getInstance().getInfoDashboardResponse(mContext));
    } else {
      notifyObservers(null);
    }
  }

  private void waitForResponseACK() {
    Log.d(TAG, "waitForResponseACK: ");

    // Replaces any earlier timer so that only one 20 s wait is pending.
    if (mWaitResponseTimer != null) {
      mWaitResponseTimer.cancel();
    }
    mWaitResponseTimer = new CountDownTimer(20000L, 1000) {
      @Override public void onFinish() {
        if (mWaitResponseTimer != null) {
        }
      }

      @Override public void onTick(long millisUntilFinished) {
      }
    };
    mWaitResponseTimer.start();
  }

  @Override public void notifyObservers(GetComplicationResponse response) {
    try {
      Log.d(TAG, "*notifyObservers: " + mObservers.size());
      // Iterates over a copy so observers can unregister during update. An exception from one
      // observer skips the observers after it.
      List<IComplicationObserver> copyList = new ArrayList<>(mObservers);
      for (IComplicationObserver observer : copyList) {
        observer.update(response);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void notifyObserversWF(GetComplicationResponse response) {
    try {
      List<IWatchfaceObserver> copyObWF = new ArrayList<>(mObserversWF);
      for (IWatchfaceObserver observer : copyObWF) {
        observer.updateWF(response);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onResponseReceived(WearBaseResponse response) {
    // A null answer falls back to the cached dashboard, or to null if nothing is cached.
    if (response == null) {
      verifyAndManageCachedData();
      return;
    }
    resetTailACK();
    // Dashboard errors count as success so that manageDashboardData can fall back to the cache.
    if (response.isOK() || response.isDashboardError()) {
      mRetrieveCount = 0;
      mDynamicDelay = RetryDefaults.DEFAULT_DELAY;
      manageResponse(response);
    } else if (response.hasErrors()) {
      if (!response.isErrorManaged() && checkRetrieveService()) {
        Log.d(TAG, "Retrieved call" + response.getType());
        // new Handler() binds to the calling thread's Looper, which must exist, so the retry runs
        // on that thread.
        new Handler().postDelayed(() -> callLastService(response.getType()), mDynamicDelay);
      } else {
        onShowAlert(response.getStatus());
      }
    }
  }

  /**
   * Every call tries to start the timer, but only the first call does.
   */
  @Override public void register(IComplicationObserver ob) {
    // START TIMER IF NEEDED
    startComplicationTimer(mContext);

    // REGISTER TASK
    if (ob != null && !mObservers.contains(ob)) {
      mObservers.add(ob);
      Log.d(TAG, "*REGISTER OBSERVER: " + ob.toString());
    } else {
      Log.d(TAG, "*SKIP OBSERVER:: " + ob);
    }
  }

  @Override
  public void registerWF(IWatchfaceObserver obWF) {

    // Does not start the timer, so watch-face observers get updates only once register or
    // startComplicationTimer has run.
    if (obWF != null && !mObserversWF.contains(obWF)) {
      mObserversWF.add(obWF);
      Log.d(TAG, "*registerWF: " + obWF.toString());
    }
  }

  public void sendServiceRequest(Context context, WearBaseRequest requestData) {

    try {
      // Without a node nothing is sent, and the pending-answer timer is cancelled.
      if (mNode == null) {
        onShowAlert(ResponseStatusEnum.NO_INTERNET_CONNECTION);
        return;
      }

      Log.d(TAG, "Complication - sendServiceRequest: " + requestData.getRequestCode());

      // Send a message to the data layer
      MessageClient messageClient = Wearable.getMessageClient(context);
      Task<Integer> sendMessageTask =
          messageClient.sendMessage(mNode.getId(), "/complicationPath", mGson.toJson(requestData).getBytes());

      // A delivered message starts the 20 s wait, and a failed delivery cancels it through
      // onShowAlert.
      sendMessageTask.addOnSuccessListener(new OnSuccessListener<Integer>() {
        @Override public void onSuccess(Integer integer) {
          waitForResponseACK();
        }
      });

      sendMessageTask.addOnFailureListener(new OnFailureListener() {
        @Override public void onFailure(Exception e) {
          onShowAlert(ResponseStatusEnum.NO_INTERNET_CONNECTION);
        }
      });
    } catch (Exception e) {
      // Exceptions from serialising or sending are only logged.
      Log.d(TAG, "Exception");
    }
  }

  public void startComplicationTimer(Context context) {
    Log.d(TAG, "startComplicationTimer");
    // The context is replaced on every call, even while the timer is running.
    mContext = context;
    if (isTimerStarted) {
      return;
    }

    if (mWaitEventTimer != null) {
      mWaitEventTimer.cancel();
    }

    isTimerStarted = Boolean.TRUE;

    // A duration of Long.MAX_VALUE / 2 keeps the timer running indefinitely (Long.MAX_VALUE would
    // overflow the timer's end time and finish it at once). Every 25 s it re-resolves nodes and
    // refreshes the data.
    mWaitEventTimer =
        new CountDownTimer(Long.MAX_VALUE / 2, 25000L) {
          @Override
          public void onFinish() {
            Log.d(TAG, "startComplicationTimer-OnFinish");
          }

          @Override public void onTick(long millisUntilFinished) {
            Log.d(TAG, "startComplicationTimer-onTick");
            resolveNodes(mContext);
          }
        };

    mWaitEventTimer.start();
  }

  /**
   * Removing the last observer does not stop mWaitEventTimer.
   */
  @Override public void unregister(IComplicationObserver ob) {
    if (ob != null) {
      mObservers.remove(ob);
      Log.d(TAG, "*unregister: " + ob.toString());
    }
  }

  @Override
  public void unregisterWF(IWatchfaceObserver obWF) {
    if (obWF != null) {
      mObserversWF.remove(obWF);
      Log.d(TAG, "*unregisterWF: " + obWF.toString());
    }
  }
}
