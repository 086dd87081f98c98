// Stand-in for the Huawei HMF tasks failure callback (Huawei Mobile Services, not served).
package com.huawei.hmf.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
