/*
 * Finds a nearby paired phone with the phone-app capability and pings it over the Wearable message
 * API. It then runs a request chain, status first and then dashboard; the answers arrive through
 * onResponseReceived and end in listener callbacks. resolveNodes and onCapabilityChanged start two
 * async lookups, connected nodes and capable nodes. Each lookup stores its result and calls
 * verifyNode, which acts only once both are set. When no usable node exists, cached responses from
 * ResponseCache are shown, or else an alert. Each sent request is guarded by a 20-second timer,
 * and failed answers are retried with a growing delay. initContext must run before callbacks fire,
 * because they use mContext rather than their arguments.
 */
package it.tim.wear.features.managers;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import it.tim.wear.common.CopyManager;
import it.tim.wear.common.RetryDefaults;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;

import it.tim.libcommonmodels.network.request.GetInfoDashboardRequest;
import it.tim.libcommonmodels.network.request.WearBaseRequest;
import it.tim.libcommonmodels.network.request.WearGetStatusRequest;
import it.tim.libcommonmodels.network.response.GetInfoDashboardResponse;
import it.tim.libcommonmodels.network.response.GetStatusResponse;
import it.tim.libcommonmodels.network.response.WearBaseResponse;
import it.tim.libcommonmodels.shared.enums.ResponseStatusEnum;
import it.tim.libcommonmodels.shared.enums.ResponseTypeEnum;
import it.tim.libcommonmodels.shared.enums.WearEventEnum;
import it.tim.wear.common.IWearableMessageListener;
import it.tim.wear.contract.BaseWearContract;
import it.tim.wear.utils.cache.ResponseCache;
import it.tim.wear.utils.cache.WearCache;

import java.util.List;
import java.util.Set;

@SuppressWarnings("FieldMayBeFinal")
public class ConnectorManager implements BaseWearContract, IWearableMessageListener {
    private static final String TAG = "ConnectorManager";
    private static ConnectorManager mInstance;
    /**
     * Receives alerts and dashboard navigation; alerts are skipped while it is null, but
     * goToDashboard is called on it directly.
     */
    public IWearConnectorListener mListener;
    private Gson mGson = new Gson();


    /**
     * Node chosen by initNode; sendServiceRequest refuses to send while it is null, and
     * sendBootServiceRequest dereferences it.
     */
    private Node mNode;
    private Context mContext;

    /**
     * Null means the lookup has not answered yet, which verifyNode tells apart from an empty
     * result.
     */
    private Set<Node> mWearNodesWithApp;          // Node that has an app
    private List<Node> mAllWearNodes;             // All Nodes
    /**
     * Retries done in the current chain, capped at RetryDefaults.MAX_RETRIES and reset by
     * NotifyAppIsInstalled.
     */
    private Integer mRetrieveCount = 0;
    /**
     * Wait before the next retry, grown by DEFAULT_DELAY on each retry.
     */
    private Integer mDynamicDelay = RetryDefaults.DEFAULT_DELAY;
    private Boolean isCopyExist = Boolean.FALSE;
    /**
     * True while an answer to a sent request is awaited; responses that arrive while it is false
     * are dropped. It starts equal to isCopyExist, that is FALSE.
     */
    private Boolean isWaitForResponse = isCopyExist;


    /**
     * Cancelled and cleared by NotifyAppIsInstalled.
     */
    private CountDownTimer mWaitEventTimer;
    /**
     * Timeout for the request in flight; its onFinish alerts only while this field is non-null,
     * and resetTailACK sets it to null.
     */
    private CountDownTimer mWaitResponseTimer;


    private ConnectorManager() {

    }

    /**
     * Lazily creates the shared instance on first call, with no locking.
     */
    public static ConnectorManager getInstance() {
        if (mInstance == null) {
            mInstance = new ConnectorManager();
        }
        return mInstance;
    }

    public void initContext(Context context) {
        this.mContext = context;
    }

    public interface IWearConnectorListener {
        void showAlertDialog(ResponseStatusEnum response);

        void goToDashboard(final WearBaseResponse response);

        void initContext(Context context);

    }

    /** Capability has changed **/
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        Log.d(TAG, "onCapabilityChanged(): " + capabilityInfo);
        // Replaces the capable-node set, then refetches all connected nodes; verifyNode runs now
        // with the new set and again when the fetch returns.
        mWearNodesWithApp = capabilityInfo.getNodes();
        findAllWearDevices(mContext);
        verifyNode();
    }


    /** Resolve device near to this wearable **/
    public void resolveNodes(Context context) {
        // Loads a stored copy JSON, if one exists, into CopyManager before the lookups start.
        checkSharedCopy(context);
        // Clears earlier results so verifyNode waits for both fresh answers.
        clearNodeList();
        if (isCopyExist) {
            onShowAlert(ResponseStatusEnum.KO);
        } else {
            findAllWearDevices(context);
            findWearDevicesWithApp(context);
        }
    }

    private void checkSharedCopy(Context context) {
        String copy = SharedManager
                .getSharedPref(context)
                .getString("KEY_SETTING_JSON_COPY", "");

        // An empty string is the default for a missing key, so an absent setting is skipped.
        if (copy != null && !copy.equals("")) {
            CopyManager.getInstance().setCopy(copy);
        }

    }

    private void clearNodeList() {
        mWearNodesWithApp = null;
        mNode = null;
        mAllWearNodes = null;
    }

    private void findAllWearDevices(Context context) {
        Log.d(TAG, "findAllWearDevices()");

        // On failure resolution ends as unsuccessful; on success the list is stored and verifyNode
        // checks whether the other lookup has finished.
        getConnectedNodes(context)
                .addOnFailureListener(exception -> onResolveNodeCompleted(Boolean.FALSE))
                .addOnSuccessListener(allConnectedNodes -> {
                    mAllWearNodes = allConnectedNodes;
                    verifyNode();
                });
    }

    private void findWearDevicesWithApp(Context context) {
        Log.d(TAG, "findWearDevicesWithApp()");

        // Asks the capability client for the nodes that advertise the phone-app capability.
        Task<CapabilityInfo> capabilityInfoTask = Wearable.getCapabilityClient(context)
                .getCapability(
                        "it.tim.mytim.capability.smartphoneApp",
                        1
                );

        capabilityInfoTask.addOnFailureListener(exception -> onResolveNodeCompleted(Boolean.FALSE))
                .addOnSuccessListener(capabilityInfo -> {
                    mWearNodesWithApp = capabilityInfo.getNodes();
                    verifyNode();
                });
    }

    private Task<List<Node>> getConnectedNodes(Context context) {
        return Wearable.getNodeClient(context).getConnectedNodes();
    }


    private void verifyNode() {
        Log.d(TAG, "verifyNode");

        // Example: if connected nodes arrive first, this branch returns; when capable nodes
        // arrive, the second call decides. Having no nearby connected node is checked before
        // having no capable node; the latter clears the response cache and reports NOT_INSTALLED.
        if (mWearNodesWithApp == null || mAllWearNodes == null) {
            Log.d(TAG, "Waiting on Results for both connected nodes and nodes with app");

        } else if (mAllWearNodes.isEmpty() || !thereAreANearbyNodes()) {
            Log.d(TAG, "no devices");
            onResolveNodeCompleted(Boolean.FALSE);

        } else if (mWearNodesWithApp.isEmpty()) {
            Log.d(TAG, "no device with app");
            ResponseCache.getInstance().resetCache(mContext);
            onShowAlert(ResponseStatusEnum.NOT_INSTALLED);

        } else {
            initNode();
        }
    }

    private boolean thereAreANearbyNodes() {
        for (Node node : mAllWearNodes) {

            if (node.isNearby()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the last nearby capable node met while iterating the set, so with several nodes the
     * choice follows set order; if none is nearby, resolution fails.
     */
    private void initNode() {
        Node node = null;

        for (Node tmp : mWearNodesWithApp) {
            if (tmp.isNearby()) {
                Log.d(TAG, tmp.getDisplayName());
                node = tmp;
            }
        }

        if (node != null) {
            mNode = node;
            onResolveNodeCompleted(Boolean.TRUE);
        } else {
            onResolveNodeCompleted(Boolean.FALSE);
        }
    }


    /**
     * Success pings the phone; failure falls back to cached data, or to NO_DEVICE_FOUND when the
     * cache is empty.
     */
    private void onResolveNodeCompleted(Boolean success) {
        Log.d(TAG, "onResolveNodeCompleted");
        if (success) {
            checkConnection();

        } else {
            // Device are not connected or without APP
            if (ResponseCache.getInstance().isDataInCache(mContext)) {
                verifyAndManageCachedData();
            } else {
                onShowAlert(ResponseStatusEnum.NO_DEVICE_FOUND);
            }
        }
    }

    private void checkConnection() {
        Log.d(TAG, "checkConnection");
        // Sends MOBILE_STARTED on the boot path; success only logs here, and failure reports
        // NO_INTERNET_CONNECTION.
        Task mTask = sendBootServiceRequest(mContext, WearEventEnum.MOBILE_STARTED);
        mTask.addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                Log.d(TAG, "checkConnection - Success");
            }
        });

        mTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "checkConnection: onFailure");
                onShowAlert(ResponseStatusEnum.NO_INTERNET_CONNECTION);
            }
        });
    }


    /** Sending some message  **/
    private Task sendBootServiceRequest(Context context, WearEventEnum op) {
        Log.d(TAG, "WEAR - SEND - BootServicePath -" + op.toString());
        // The payload is the enum name as bytes in the platform default charset; mNode must be
        // non-null at this point.
        Task<Integer> mTask = Wearable.getMessageClient(context)
                .sendMessage(
                        mNode.getId(),
                        "/bootServicePath",
                        op.toString().getBytes()
                );
        return mTask;
    }


    /** Send request to the node **/
    public void sendServiceRequest(Context context, WearBaseRequest requestBean) {

        // Without a resolved node nothing is sent.
        if (mNode == null) {
            onShowAlert(ResponseStatusEnum.NO_DEVICE_FOUND);
            return;
        }
        Log.d(TAG, "sendServiceRequest:" + requestBean.getRequestCode());

        // Serializes the request with Gson and sends the JSON bytes on /servicePath.
        Task<Integer> mTask = Wearable.getMessageClient(context)
                .sendMessage(
                        mNode.getId(),
                        "/servicePath",
                        mGson.toJson(requestBean).getBytes()
                );

        mTask.addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // The 20-second wait starts only after the send succeeds.
                waitForResponseACK();
            }
        });

        mTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "sendServiceRequest: onFailure");
                onShowAlert(ResponseStatusEnum.NO_INTERNET_CONNECTION);
            }
        });
    }


    /** Receiver Wear Message **/
    @Override
    public void onResponseReceived(WearBaseResponse response) {

        // A null response falls back to cached data and cancels the timeout.
        if (response == null) {
            verifyAndManageCachedData();
            resetTailACK();
            return;
        }
        // Cancels the timeout before the stale check, so even a discarded packet stops it.
        resetTailACK();

        if (!isWaitForResponse) {
            Log.d(TAG, "Discard Packet:" + response.getType() + " " + response.getAck());
            return;
        }
        // Clears the flag so a second answer to the same request is dropped.
        isWaitForResponse = Boolean.FALSE;

        // OK or dashboard-error answers move the chain forward: BASE triggers the DASHBOARD
        // request, and DASHBOARD goes to the listener.
        if (response.isOK() || response.isDashboardError()) {

            if (response.getType().equals(ResponseTypeEnum.BASE)) {
                // push download Dashboard
                callService(ResponseTypeEnum.DASHBOARD);

            } else if (response.getType().equals(ResponseTypeEnum.DASHBOARD)) {
                mListener.goToDashboard(
                        GetInfoDashboardResponse.class.cast(response)
                );
            }

        } else if (response.hasErrors()) {
            // Retrieved Service call

            if (!response.isErrorManaged() && checkRetrieveService()) {
                Log.d(TAG, "Retrieved call" + response.getType());

                // Resends the same request type after mDynamicDelay on the current thread's
                // looper. Example: with no earlier retries the first retry waits twice
                // DEFAULT_DELAY and the next three times, up to MAX_RETRIES retries. After that,
                // or for managed errors, the status is alerted.
                new Handler().postDelayed(
                        () -> callLastService(response.getType()),
                        mDynamicDelay
                );

            } else {
                onShowAlert(response.getStatus());
            }
        }
    }

    /**
     * Counts a retry and lengthens the delay while under the cap; false means the cap is reached
     * and nothing changes.
     */
    private boolean checkRetrieveService() {

        if (mRetrieveCount < RetryDefaults.MAX_RETRIES) {
            mDynamicDelay += RetryDefaults.DEFAULT_DELAY;
            mRetrieveCount++;
            return true;
        }

        return false;
    }

    /**
     * Restores the retry count and delay to their starting values.
     */
    private void resetRetrieveService() {
        mRetrieveCount = 0;
        mDynamicDelay = RetryDefaults.DEFAULT_DELAY;
    }

    private void callLastService(ResponseTypeEnum type) {
        callService(type);
    }

    private void callService(ResponseTypeEnum type) {
        Log.d(TAG, "callService");

        // A response found in WearCache is fed straight into onResponseReceived with the wait flag
        // set, so it is not discarded. Otherwise a request is built and sent, and types other than
        // BASE and DASHBOARD alert KO.
        WearBaseResponse cachedResponse = WearCache.getInstance()
                .getCacheResponse(type);

        if (cachedResponse != null) {
            isWaitForResponse = Boolean.TRUE;
            onResponseReceived(cachedResponse);
            return;
        }

        WearBaseRequest requestBean = null;

        switch (type) {
            case BASE:
                requestBean = new WearGetStatusRequest();
                // Requests copy only when none is flagged as present.
                requestBean.setRequestCopy(!isCopyExist);

                break;

            case DASHBOARD:
                requestBean = new GetInfoDashboardRequest();
                break;

            default:
                break;
        }

        if (requestBean != null) {
            sendServiceRequest(mContext, requestBean);

        } else {
            onShowAlert(ResponseStatusEnum.KO);
        }

    }


    private void waitForResponseACK() {
        // Marks the request as awaited and replaces any previous timeout with a fresh 20-second
        // one; the one-second ticks do nothing.
        isWaitForResponse = Boolean.TRUE;

        Log.d(TAG, "waitForResponseACK: ");
        if (mWaitResponseTimer != null) mWaitResponseTimer.cancel();

        mWaitResponseTimer = new CountDownTimer(20 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // On expiry later answers are discarded and KO is shown.
                isWaitForResponse = Boolean.FALSE;

                if (mWaitResponseTimer != null) {
                    onShowAlert(ResponseStatusEnum.KO);
                }
            }
        }.start();
    }

    private void resetTailACK() {
        if (null != mWaitResponseTimer) {
            mWaitResponseTimer.cancel();
            mWaitResponseTimer = null;
        }
    }

    private void onShowAlert(ResponseStatusEnum response) {
        // Alerts are dropped while no listener is set.
        if (mListener != null) {
            mListener.showAlertDialog(response);
        }
    }

    private void verifyAndManageCachedData() {

        // Copies the username and favourite number from the cached status response into
        // SessionManager, then opens the dashboard with the cached dashboard response; with no
        // cache it alerts KO.
        if (!ResponseCache.getInstance().isDataInCache(mContext)) {
            onShowAlert(ResponseStatusEnum.KO);

        } else {
            GetStatusResponse cachedResponse = ResponseCache.getInstance()
                    .getStatusResponse(mContext);

            SessionManager.getInstance().setUsername(cachedResponse.getUsername());
            SessionManager.getInstance().setFavoritePhoneNumber(cachedResponse.getPhoneNumber());

            GetInfoDashboardResponse dashboardResponse = ResponseCache.getInstance()
                    .getInfoDashboardResponse(mContext);

            mListener.goToDashboard(dashboardResponse);
        }

    }

    public void openMobileApp() {
        // Asks the phone to open its app; success shows MOBILE_LOGIN and failure shows
        // NO_INTERNET_CONNECTION.
        Task mTask = sendBootServiceRequest(mContext, WearEventEnum.OPEN_MOBILE_APP);
        mTask.addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                onShowAlert(ResponseStatusEnum.MOBILE_LOGIN);
            }
        });

        mTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "checkConnection: onFailure");
                onShowAlert(ResponseStatusEnum.NO_INTERNET_CONNECTION);
            }
        });
    }

    /** Result callback **/
    public final ResultReceiver mResultReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Codes 0 and 1 are only logged; any other code throws IllegalStateException on the
            // receiver's handler thread.
            switch (resultCode) {
                case 0:
                    Log.d(TAG, "ResultReceiver-> Result ok");
                    break;
                case 1:
                    Log.d(TAG, "ResultReceiver-> Result ok");
                    break;
                default:
                    throw new IllegalStateException(
                            "Unexpected result " + resultCode
                    );
            }
        }
    };

    public Boolean getWaitForResponse() {
        return isWaitForResponse;
    }

    public void NotifyAppIsInstalled() {
        Log.d(TAG, "-> NotifyAppIsInstalled:");

        // Starts the request chain: cancels the pending event timer and resets the retry count and
        // delay, then requests BASE, which leads to DASHBOARD when it succeeds.
        if (mWaitEventTimer != null) {
            mWaitEventTimer.cancel();
            mWaitEventTimer = null;

            Log.d(TAG, "CANCEL TIMER");
        }

        resetRetrieveService();

        callService(ResponseTypeEnum.BASE);
    }
}
