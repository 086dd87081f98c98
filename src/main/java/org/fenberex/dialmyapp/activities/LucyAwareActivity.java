package org.fenberex.dialmyapp.activities;

import org.fenberex.dialmyapp.webview.WebViewActivity;

/**
 * Web screen of the SDK's own pages: takes title and icon extras for its action bar.
 */
public class LucyAwareActivity extends WebViewActivity {

    @Override
    public void onActivityReady() {
        super.onActivityReady();
        String title = getIntent() != null ? getIntent().getStringExtra("title") : null;
        if (title != null && !getIntent().getBooleanExtra("no_title", false)) {
            setTitle(title);
        }
    }
}
