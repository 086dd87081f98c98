// Stand-in for the Adobe Experience SDK callback with an error path (analytics SDK, not served).
package com.adobe.marketing.mobile;

public interface AdobeCallbackWithError<T> extends AdobeCallback<T> {

    void fail(AdobeError error);
}
