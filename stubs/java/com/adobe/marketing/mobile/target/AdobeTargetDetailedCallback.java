// Stand-in for the Adobe Target callback type (analytics SDK, not served).
package com.adobe.marketing.mobile.target;

import java.util.Map;

public interface AdobeTargetDetailedCallback {
    void call(String content, Map<String, Object> data);
}
