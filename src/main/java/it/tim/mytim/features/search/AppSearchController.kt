/*
 * Runs the in-app search screen: it turns typed text into delayed presenter searches, shows
 * starting suggestions while the query is too short, and pops itself before opening any chosen
 * result. On a push-enter change the presenter loads the starting data, and showStartingData
 * stores it and focuses the input. Each edit cancels pending tasks and re-posts the typing search
 * 500 ms later, while the keyboard search action runs a larger search at once. Results come back
 * through showSearchResults. The writingTriggered flag records whether the last search came from
 * typing with no follow-up, and it decides whether leaving the screen sends a tracking event.
 */
package it.tim.mytim.features.search

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.appsearch.AppSearchDataUiModel
import it.tim.domain.models.appsearch.AppSearchResultUiModel
import it.tim.domain.models.appsearch.AppSearchStartUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.core.WebViewUiModel
import it.tim.mytim.databinding.ControllerAppSearchBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.openDeeplink
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.pushController

import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewUiModel
import it.tim.mytim.features.search.adapters.AppSearchListAdapter
import it.tim.mytim.features.webview.GenericWebViewController
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class AppSearchController(args: Bundle? = null) :
    MyTIMController<AppSearchContract.Presenter, AppSearchUiModel, ControllerAppSearchBinding>(args), AppSearchListAdapter.ItemClickListener, AppSearchContract.View,
    KoinComponent {

    private val accessibilityManager by inject<AccessibilityManager>()

    private var startUiModel: AppSearchStartUiModel? = null
    /**
     * Set true only when a typed query reaches the presenter. Cleared on short or missing text, on
     * item click, and on results with extras. Read on pop exit to decide tracking.
     */
    private val writingTriggered = AtomicBoolean(false)

    private val searchHandler = Handler(Looper.getMainLooper())
    /**
     * Debounced typing search. With minimumChars 3, "ab " trims to length 2 and restores the
     * starting list, while "abc" searches with at most maxResultsWhileWriting results (5 if unset)
     * and no extras. The query is sent untrimmed.
     */
    private val writingSearchTask = Runnable {
        binding?.searchInput?.text?.toString()?.let { query ->
            if (query.trim().length < (startUiModel?.minimumChars ?: 3)) {
                writingTriggered.set(false)
                adapter.submitList(startUiModel?.data?.toMutableList())
            } else {
                Timber.tag(TAG).e("Writing triggered search")
                writingTriggered.set(true)
                presenter?.search(query, startUiModel?.maxResultsWhileWriting ?: 5, false)
            }
        } ?: run {
            writingTriggered.set(false)
            adapter.submitList(startUiModel?.data?.toMutableList())
        }
    }

    /**
     * Keyboard-action search: same length threshold, but it asks for maxResults (10 if unset) with
     * extras. It leaves writingTriggered alone; showSearchResults clears it when the extras
     * arrive.
     */
    private val ctaSearchTask = Runnable {
        binding?.searchInput?.text?.toString()?.let { query ->
            if (query.trim().length < (startUiModel?.minimumChars ?: 3)) {
                adapter.submitList(startUiModel?.data?.toMutableList())
            } else {
                Timber.tag(TAG).e("CTA triggered search")
                presenter?.search(query, startUiModel?.maxResults ?: 10, true)
            }
        } ?: adapter.submitList(startUiModel?.data?.toMutableList())
    }

    private val adapter = AppSearchListAdapter(this)

    override fun createPresenter(args: Bundle?): AppSearchContract.Presenter {
        // Falls back to reflection when no model was passed, which needs an accessible no-argument
        // constructor.
        uiModel = args?.getParcelableCompat("DATA", AppSearchUiModel::class.java) ?: AppSearchUiModel::class.java.newInstance()
        return AppSearchPresenter(this, uiModel as AppSearchUiModel)
    }

    /**
     * Once this runs, startUiModel is non-null, which switches the error handlers below to the
     * base behaviour.
     */
    override fun showStartingData(startUiModel: AppSearchStartUiModel) {
        this.startUiModel = startUiModel
        adapter.submitList(startUiModel.data)

        binding?.searchInput?.run {
            requestFocus()
            showKeyboard(this)
        }
    }

    /**
     * Starting data loads only on push enter, not on other change types.
     */
    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        if (changeType == ControllerChangeType.PUSH_ENTER) {
            presenter?.loadStartingData()
        }
    }

    /**
     * Tracks only when the user leaves after a typed search without picking a result. onItemClick
     * clears the flag before any navigation pops this screen.
     */
    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        if (changeType == ControllerChangeType.POP_EXIT && writingTriggered.get()) {
            trackSearch()
        }
    }

    /**
     * The result count covers only AppSearchResultUiModel items with remember set; a list of four
     * items with two remembered sends "2".
     */
    fun trackSearch() {
        TrackingManager.dispatchAction(
            "clickAction", "ricerca",
            mapOf(
                "buttonName" to "ricerca",
                "parole_chiave" to (binding?.searchInput?.text?.toString() ?: ""),
                "numero_risultati_ricerca" to adapter.currentList.count { it is AppSearchResultUiModel && it.remember }.toString()
            )
        )
    }

    override fun bindView(view: View) {
        binding?.run {
            // The map may be null, in which case the hint becomes null.
            val errorCodes = StringsManager.getInstance().getStringMap()
            searchToolbar.setNavigationContentDescription(
                accessibilityManager.getRawString("app_search_close")
                    ?: searchToolbar.context.getString(R.string.app_search_close_description)
            )
            searchToolbar.setNavigationOnClickListener(::onNavigationClick)

            searchInput.run {
                hint = errorCodes?.get("Header_Search")
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Paired with beforeTextChanged, which cancels first, so a burst of
                        // keystrokes yields one search 500 ms after the last one.
                        searchHandler.postDelayed(writingSearchTask, 500L)
                    }

                    // Also drops a queued keyboard-action search so it cannot run against text
                    // that is changing.
                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                        searchHandler.removeCallbacks(writingSearchTask)
                        searchHandler.removeCallbacks(ctaSearchTask)
                    }

                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                })

                setOnEditorActionListener { view, actionId, event ->
                    handleEditorAction(view, actionId, event)
                }
            }

            searchContent.run {
                layoutManager = LinearLayoutManager(context)
                adapter = this@AppSearchController.adapter
            }
        }

        // Clears the presenter's search each time the view is bound.
        presenter?.clearSearch()
    }

    /**
     * Pads the header and the result list from window insets; the positional flags choose which
     * inset types and sides apply.
     */
    override fun setUpUITarget35() {
        binding?.run {
            header.applyInsetter {
                type(false, false, true) {
                    padding(false, true, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }

            searchContent.applyInsetter {
                type(false, true) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    /**
     * Drops queued searches so none runs after the view is gone.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)

        searchHandler.removeCallbacks(writingSearchTask)
        searchHandler.removeCallbacks(ctaSearchTask)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerAppSearchBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Each navigation callback pops this screen first, then opens its target.
     */
    override fun openUrl(url: String) {
        router?.popController(this)
        activity?.openUrl(url)
    }

    override fun openLink(link: String) {
        router?.popController(this)
        // Pushes the web view under the "TIM_PARTY" tag after this screen is popped.
        pushController(TimPartyWebViewController.newInstance(TimPartyWebViewUiModel(link)), "TIM_PARTY")
    }

    override fun openApp(deeplink: String, packageName: String, storeLink: String) {
        router?.popController(this)
        activity?.openDeeplink(deeplink, packageName, storeLink)
    }

    override fun openLinkWithTitle(link: String, title: String) {
        router?.popController(this)
        pushController(GenericWebViewController.create(WebViewUiModel(link, title)), "WEBVIEW_CONTROLLER")
    }

    override fun goToSection(section: String, deeplink: String) {
        router?.popController(this)
        // Hands the section and deeplink to the home controller, if one is present.
        homeController?.navigateToSection(section, deeplink)
    }

    /**
     * showingExtras marks a keyboard-action search, so leaving afterwards does not count as a
     * typed search.
     */
    override fun showSearchResults(data: List<AppSearchDataUiModel>, showingExtras: Boolean) {
        if (showingExtras) {
            writingTriggered.set(false)
        }
        adapter.submitList(data)
    }

    /**
     * The flag is cleared before selection so the pop that follows does not send a tracking event;
     * an empty string is sent when there is no text.
     */
    override fun onItemClick(item: AppSearchDataUiModel) {
        writingTriggered.set(false)
        presenter?.selectItem(item, binding?.searchInput?.text?.toString() ?: "")
    }

    /**
     * Before starting data exists, an error action retries the load and reports the action as
     * handled.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        return if (startUiModel == null) {
            presenter?.loadStartingData()
            true
        } else {
            super.handleErrorAction(code, ctaLink, ctaText)
        }
    }

    /**
     * Without starting data there is nothing to show, so the screen closes instead of showing the
     * error.
     */
    override fun onErrorShown(code: String) {
        if (startUiModel == null) {
            router?.popController(this)
        } else {
            super.onErrorShown(code)
        }
    }

    /**
     * Same rule for session errors: with no starting data the screen just closes.
     */
    override fun handleSessionError(code: String) {
        if (startUiModel == null) {
            router?.popController(this)
        } else {
            super.handleSessionError(code)
        }
    }

    /**
     * Only the search action is consumed. It cancels the pending typing search and posts the
     * keyboard-action search with no delay; returning false lets other actions keep their default
     * handling.
     */
    private fun handleEditorAction(view: TextView, actionId: Int, event: KeyEvent?) = when (actionId) {
        EditorInfo.IME_ACTION_SEARCH -> {
            searchHandler.removeCallbacks(writingSearchTask)
            searchHandler.post(ctaSearchTask)

            true
        }

        else -> false
    }

    private fun onNavigationClick(view: View) {
        router?.popController(this)
    }

    companion object {
        private val TAG = AppSearchController::class.java.simpleName

        /**
         * Packs the model into the arguments that createPresenter reads back.
         */
        fun newInstance(model: AppSearchUiModel) = AppSearchController(model.toBundle())
    }
}
