// Stand-in for the Adobe Experience SDK callback (analytics SDK, not served).
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {

    void call(T value);
}
