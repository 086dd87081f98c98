/*
 * Huawei task failure listener whose onFailure discards the exception, so failures pass silently.
 */
package com.mitavan.smartagentpassivesdk;

import com.huawei.hmf.tasks.OnFailureListener;

public final class NoOpFailureListener implements OnFailureListener {
    public NoOpFailureListener() {
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
