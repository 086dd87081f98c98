// Stand-in for the Zalbetia feedback SDK (not served): result of an SDK call.
package com.zalbetia.digital.mobilesdk;

public interface MDResultCallback {
    void onSuccess();

    void onError(MDExternalError mdExternalError);
}
