// Stand-in for Play services' Wearable entry point (a Robolectric shadow of com.google.android.gms.wearable.Wearable):
// the message, node and capability clients it hands out talk to WearableHost, bound to the device whose app asks.
package stubs.wearable;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.Set;

@Implements(value = Wearable.class, isInAndroidSdk = false)
public class ShadowWearable {

    @Implementation
    protected static MessageClient getMessageClient(Context context) {
        return new HostMessageClient(context, WearableHost.caller());
    }

    @Implementation
    protected static NodeClient getNodeClient(Context context) {
        return new HostNodeClient(context, WearableHost.caller());
    }

    @Implementation
    protected static CapabilityClient getCapabilityClient(Context context) {
        return new HostCapabilityClient(context, WearableHost.caller());
    }

    private static <T> Task<T> unsupported() {
        return Tasks.forException(new UnsupportedOperationException("not offered by this host"));
    }

    static final class HostMessageClient extends MessageClient {
        private final WearableHost.Device from;

        HostMessageClient(Context context, WearableHost.Device from) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
            this.from = from;
        }

        @Override
        public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
            return WearableHost.send(from, nodeId, path, data);
        }

        @Override public Task<Void> addListener(OnMessageReceivedListener listener) { return unsupported(); }
        @Override public Task<Void> addListener(OnMessageReceivedListener listener, Uri uri, int filter) { return unsupported(); }
        @Override public Task<Void> addRpcService(RpcService service, String path) { return unsupported(); }
        @Override public Task<Void> addRpcService(RpcService service, String path, String node) { return unsupported(); }
        @Override public Task<Boolean> removeListener(OnMessageReceivedListener listener) { return unsupported(); }
        @Override public Task<Boolean> removeRpcService(RpcService service) { return unsupported(); }
        @Override public Task<byte[]> sendRequest(String nodeId, String path, byte[] data) { return unsupported(); }
    }

    static final class HostNodeClient extends NodeClient {
        private final WearableHost.Device from;

        HostNodeClient(Context context, WearableHost.Device from) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
            this.from = from;
        }

        @Override
        public Task<java.util.List<Node>> getConnectedNodes() {
            return Tasks.forResult(WearableHost.connectedNodes(from));
        }

        @Override
        public Task<Node> getLocalNode() {
            return Tasks.forResult(from);
        }

        @Override public Task<String> getCompanionPackageForNode(String nodeId) { return unsupported(); }
        @Override public Task<String> getNodeId(String address) { return unsupported(); }
    }

    static final class HostCapabilityClient extends CapabilityClient {
        private final WearableHost.Device from;

        HostCapabilityClient(Context context, WearableHost.Device from) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
            this.from = from;
        }

        @Override
        public Task<CapabilityInfo> getCapability(String capability, int filter) {
            Set<Node> nodes = WearableHost.capableNodes(from, capability, filter);
            return Tasks.forResult(new CapabilityInfo() {
                @Override public String getName() { return capability; }
                @Override public Set<Node> getNodes() { return nodes; }
            });
        }

        @Override public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) { return unsupported(); }
        @Override public Task<Void> addListener(OnCapabilityChangedListener listener, Uri uri, int filter) { return unsupported(); }
        @Override public Task<Void> addLocalCapability(String capability) { return unsupported(); }
        @Override public Task<Map<String, CapabilityInfo>> getAllCapabilities(int filter) { return unsupported(); }
        @Override public Task<Boolean> removeListener(OnCapabilityChangedListener listener) { return unsupported(); }
        @Override public Task<Boolean> removeListener(OnCapabilityChangedListener listener, String capability) { return unsupported(); }
        @Override public Task<Void> removeLocalCapability(String capability) { return unsupported(); }
    }
}
