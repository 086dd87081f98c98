package org.fenberex.obfuscated;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

public final class GraphCallbackAdapter implements GraphRequest.Callback {
    /**
     * The callback is not stored, so onCompleted cannot reach it.
     */
    public GraphCallbackAdapter(GraphRequest.GraphJSONObjectCallback callback) {
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        // Passes null alongside the response.
        GraphRequest.Companion.b(null, response);
    }
}
