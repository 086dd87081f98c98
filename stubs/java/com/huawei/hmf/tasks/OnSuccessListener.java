// Stand-in for the Huawei HMF tasks success callback (Huawei Mobile Services, not served).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
