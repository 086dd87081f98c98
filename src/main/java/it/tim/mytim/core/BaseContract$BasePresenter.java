package it.tim.mytim.core;

/**
 * Callbacks a presenter receives from its view, covering lifecycle and user actions.
 */
public interface BaseContract$BasePresenter {

    void onResume();

    void onPageLoaded();

    void onPause3();

    void onDestroy();

    void onTabSelected(int position);

    void onBackPressed();

    void onViewReady();

    void onRefresh();

    void onLogout();

    void onRetry();

    void onSelectionChanged(String id, boolean selected);

    void onCodeEntered(String code);

    void onAccept();
}
