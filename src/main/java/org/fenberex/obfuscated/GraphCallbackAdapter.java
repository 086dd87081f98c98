package org.fenberex.obfuscated;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

public final class GraphCallbackAdapter implements GraphRequest.Callback {
    private final GraphRequest.GraphJSONObjectCallback callback;

    public GraphCallbackAdapter(GraphRequest.GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        // Hands the response's JSON object on with the response, as the library's own me-request callback does.
        if (callback != null) {
            callback.onCompleted(response.getJSONObject(), response);
        }
    }
}
