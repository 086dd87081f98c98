// Stand-in for the host of Play services' Wearable layer (a phone paired with a watch), for runs in one process.
// It keeps the paired devices, tells which device a call comes from by the package of the calling code (the phone
// app's and the watch app's code share this process), answers node and capability queries, and hands each message
// sent to a device to that device's own WearableListenerService, on the service's looper, as the host does.
package stubs.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Handler;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.gms.wearable.WearableStatusCodes;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class WearableHost {

    /** A paired device: its node, the packages of the app code it runs, its listener services, its capabilities. */
    public static final class Device implements Node {
        final String id;
        final String name;
        final List<String> code;
        final Set<String> capabilities = new LinkedHashSet<>();
        final Map<String, WearableListenerService> services = new LinkedHashMap<>();
        /** Path prefixes per listener service, for a device whose app manifest the host doesn't hold here. */
        final Map<String, String[]> paths = new LinkedHashMap<>();
        /** The app whose manifest names the listener services, for the device that runs this build's app. */
        Context manifest;
        public volatile boolean nearby = true;

        Device(String id, String name, String... code) {
            this.id = id;
            this.name = name;
            this.code = Arrays.asList(code);
        }

        @Override public String getId() { return id; }
        @Override public String getDisplayName() { return name; }
        @Override public boolean isNearby() { return nearby; }
        @Override public String toString() { return name + " (" + id + ")"; }

        boolean runs(String className) {
            for (String pkg : code) {
                if (className.startsWith(pkg + ".")) return true;
            }
            return false;
        }

        private void start(Class<?> type) {
            WearableListenerService service = (WearableListenerService) Robolectric.buildService(type.asSubclass(WearableListenerService.class)).create().get();
            service.getLooper();
            services.put(type.getName(), service);
        }

        /** The listener services that get a message on this path, as their manifest's filter would pick them. */
        List<WearableListenerService> receivers(String sourceId, String path) {
            List<WearableListenerService> found = new ArrayList<>();
            if (manifest != null) {
                Intent intent = new Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED", Uri.parse("wear://" + sourceId + path)).setPackage(manifest.getPackageName());
                for (ResolveInfo info : manifest.getPackageManager().queryIntentServices(intent, 0)) {
                    WearableListenerService service = services.get(info.serviceInfo.name);
                    if (service != null) found.add(service);
                }
            } else {
                for (Map.Entry<String, String[]> entry : paths.entrySet()) {
                    for (String prefix : entry.getValue()) {
                        if (path.startsWith(prefix)) { found.add(services.get(entry.getKey())); break; }
                    }
                }
            }
            return found;
        }
    }

    private static final List<Device> devices = new CopyOnWriteArrayList<>();
    private static final AtomicInteger requestIds = new AtomicInteger();

    private WearableHost() {
    }

    /**
     * The phone that runs this build's app: its listener services are the app manifest's, its capabilities the
     * app's `android_wear_capabilities` array, as the host reads them from an installed app.
     */
    public static Device pairPhone(Context app, String id, String... code) throws Exception {
        Device phone = new Device(id, "Phone", code);
        phone.manifest = app;
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Class<?> type = Class.forName(info.name, false, WearableHost.class.getClassLoader());
            if (WearableListenerService.class.isAssignableFrom(type)) phone.start(type);
        }
        int capabilities = app.getResources().getIdentifier("android_wear_capabilities", "array", app.getPackageName());
        if (capabilities != 0) phone.capabilities.addAll(Arrays.asList(app.getResources().getStringArray(capabilities)));
        devices.add(phone);
        return phone;
    }

    /** A watch whose app runs the given code; each listener service gets the paths under the prefixes its manifest names. */
    public static Device pairWatch(String id, Map<Class<? extends WearableListenerService>, String[]> services, String... code) {
        Device watch = new Device(id, "Watch", code);
        for (Map.Entry<Class<? extends WearableListenerService>, String[]> entry : services.entrySet()) {
            watch.start(entry.getKey());
            watch.paths.put(entry.getKey().getName(), entry.getValue());
        }
        devices.add(watch);
        return watch;
    }

    /** The devices are unpaired and their listener services stopped. */
    public static void reset() {
        for (Device device : devices) {
            for (WearableListenerService service : device.services.values()) service.onDestroy();
        }
        devices.clear();
    }

    /** The device whose app code makes this call: the first caller on the stack that belongs to a paired device's app. */
    static Device caller() {
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            for (Device device : devices) {
                if (device.runs(frame.getClassName())) return device;
            }
        }
        return null;
    }

    static Device device(String id) {
        for (Device device : devices) {
            if (device.id.equals(id)) return device;
        }
        return null;
    }

    /** The other paired devices, as connected nodes seen from this one. */
    static List<Node> connectedNodes(Device from) {
        List<Node> nodes = new ArrayList<>();
        for (Device device : devices) {
            if (device != from) nodes.add(device);
        }
        return nodes;
    }

    /** The connected nodes that declare the capability; FILTER_REACHABLE (1) keeps the nearby ones only. */
    static Set<Node> capableNodes(Device from, String capability, int filter) {
        Set<Node> nodes = new LinkedHashSet<>();
        for (Node node : connectedNodes(from)) {
            Device device = (Device) node;
            if (device.capabilities.contains(capability) && (filter != 1 || device.nearby)) nodes.add(device);
        }
        return nodes;
    }

    /** Hands the message to the target device's listener services on their loopers; an unknown or far node fails the send. */
    static Task<Integer> send(Device from, String nodeId, String path, byte[] data) {
        Device target = device(nodeId);
        if (from == null || target == null || target == from || !target.nearby) {
            return Tasks.forException(new ApiException(new Status(WearableStatusCodes.TARGET_NODE_NOT_CONNECTED)));
        }
        int requestId = requestIds.incrementAndGet();
        MessageEvent event = new MessageEvent() {
            @Override public int getRequestId() { return requestId; }
            @Override public String getPath() { return path; }
            @Override public String getSourceNodeId() { return from.id; }
            @Override public byte[] getData() { return data; }
            @Override public String toString() { return "MessageEvent[" + path + " from " + from.id + "]"; }
        };
        for (WearableListenerService service : target.receivers(from.id, path)) {
            new Handler(service.getLooper()).post(() -> service.onMessageReceived(event));
        }
        return Tasks.forResult(requestId);
    }
}
