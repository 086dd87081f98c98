// Stand-in for the zeotap collect SDK callback (analytics SDK, not served): receives a result.
package com.zeotap.collect.models;

public interface SDKCallback {

    void run(Object result);
}
