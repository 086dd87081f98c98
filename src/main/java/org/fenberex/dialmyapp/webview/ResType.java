package org.fenberex.dialmyapp.webview;

/**
 * How a plugin action runs. The first call of executeAction (exec false) may answer where it
 * wants to run: UI_SYNC on the UI thread, ASYNC_POOL on the plugin thread pool; the action then
 * runs there with exec true. SYNC and ASYNC mean it was handled (ASYNC: the callback answers
 * later), WRONG that the action is not known.
 */
public enum ResType {
    SYNC,
    ASYNC,
    ASYNC_POOL,
    UI_SYNC,
    WRONG
}
