/*
 * Implements the Crashlytics breadcrumb handler by forwarding each breadcrumb string into the
 * CrashlyticsCore instance it was built with.
 */
package org.fenberex.obfuscated;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class BreadcrumbAdapter implements BreadcrumbHandler {
    public final CrashlyticsCore crashlyticsCore;

    public BreadcrumbAdapter(CrashlyticsCore crashlyticsCore) {
        this.crashlyticsCore = crashlyticsCore;
    }

    @Override
    public final void handleBreadcrumb(String breadcrumb) {
        // The breadcrumb is logged exactly as received, with no filtering or formatting here.
        this.crashlyticsCore.log(breadcrumb);
    }
}
