/*
 * Hosts a web-based store finder inside the app's router stack and decides, per link, whether the
 * page loads it, silently drops it or hands it to showMessage. bindView runs setUpUi first, which
 * fills the URL lists and toolbar from the shared string map, then asks the presenter, which calls
 * loadUrl. A page's geolocation prompt is kept in locationCallback and pendingOrigin. It is
 * answered from onGeolocationPermissionsShowPrompt, onRequestPermissionsResult or onAttach,
 * depending on whether the permission and the GPS provider are available. Back presses use up
 * WebView history before popping the controller.
 */
package it.tim.mytim.features.locator

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import dev.chrisbanes.insetter.applyInsetter
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerStoreLocatorWebViewBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.loadWebUrl
import it.tim.mytim.utils.StringsManager

class StoreLocatorWebViewController(args: Bundle? = null): MyTIMController<StoreLocatorWebViewContract.Presenter,StoreLocatorWebViewUiModel, ControllerStoreLocatorWebViewBinding>(args),
    StoreLocatorWebViewContract.View {

    /**
     * Replaced on every new prompt and never cleared, so a later attach can answer an old prompt
     * again.
     */
    private var locationCallback: GeolocationPermissions.Callback? = null
    private var pendingOrigin: String? = null

    val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION

    /**
     * Substrings of URLs the WebView may open itself; empty until setUpUi runs.
     */
    private val internalUrls = mutableListOf<String>()
    /**
     * Substrings of URLs whose navigation is blocked without calling showMessage.
     */
    private val externalUrls = mutableListOf<String>()
    /**
     * Captured before setUpUi may clear the icon, so doUpdateVisitedHistory can restore it once
     * the page has history.
     */
    private var savedNavigationIcon: Drawable? = null

    /**
     * Sets up the settings and both clients on every call before loading, so calling it again
     * replaces the clients. The loader is shown even if there is no binding.
     */
    override fun loadUrl(url: String) {
        setLoadingVisible(true)
        binding?.webview?.apply {
            requestFocus()
            settings.apply {
                databaseEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
                userAgentString = "MyOperator_Android"
                domStorageEnabled = true
                setGeolocationEnabled(true)
                setGeolocationDatabasePath(context.filesDir.path)
            }
            webViewClient = object : WebViewClient() {
                // Internal entries are checked before external ones. A match on an internal entry
                // returns false, and the loader stays on until the page finishes. A match on an
                // external entry is dropped. Anything else is dropped and passed to showMessage.
                // Example: with internal "store" and external "track", a link to
                // ".../store?x=track" still loads, because the internal check comes first.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    setLoadingVisible(true)
                    internalUrls.forEach {
                        if (url.contains(it)) return false
                    }
                    externalUrls.forEach {
                        if (url.contains(it)) {
                            setLoadingVisible(false)
                            return true
                        }
                    }
                    setLoadingVisible(false)
                    showMessage(url)
                    return true
                }

                // onProgressChanged at 100 also hides the loader; whichever fires second just
                // repeats it.
                override fun onPageFinished(view: WebView, url: String) {
                    setLoadingVisible(false)
                    super.onPageFinished(view, url)
                }

                override fun doUpdateVisitedHistory(
                    view: WebView?,
                    url: String?,
                    isReload: Boolean
                ) {
                    super.doUpdateVisitedHistory(view, url, isReload)
                    // Only when getBackstackSize() returns 1 does the toolbar icon follow WebView history. It
                    // shows the icon saved in setUpUi while the page can go back, and hides it
                    // otherwise.
                    if(router?.getBackstackSize() == 1){
                        binding?.apply {
                            storeToolbar.navigationIcon = if(webview.canGoBack()) savedNavigationIcon else null
                        }
                    }
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    if (newProgress == 100) {
                        setLoadingVisible(false)
                    }
                }

                // The prompt is stored before any check so the later paths can answer it. With
                // permission and GPS on, access is granted at once without being retained. With
                // permission but GPS off, only the settings dialog is shown and the prompt stays
                // open.
                override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                    locationCallback = callback
                    pendingOrigin = origin
                    if (ContextCompat.checkSelfPermission(
                            context,
                            locationPermission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        activity?.let {
                            // The system request is issued only when no rationale is due;
                            // otherwise nothing is shown and the prompt stays pending.
                            if(!ActivityCompat.shouldShowRequestPermissionRationale(
                                    it,
                                    locationPermission
                                )) {
                                requestPermissions(
                                    arrayOf(locationPermission),
                                    LOCATION_PERMISSION_REQUEST_CODE
                                )
                            }
                        }
                    } else {
                        // A missing activity or service gives null, which is handled the same as
                        // GPS being off.
                        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            callback.invoke(origin, true, false)
                        } else{
                            showGpsDialog()
                        }
                    }
                }
            }
            loadWebUrl(url)
        }
    }

    private fun setUpUi(){
        // If the map is null, the title is null and both lists stay empty, so every link then goes
        // to showMessage.
        val map = StringsManager.getInstance().getStringMap()
        binding?.apply {
            storeToolbar.apply {
                savedNavigationIcon = this.navigationIcon
                title = map?.get("StoreLocator_Title")
                    // At the root of the stack goBack cannot pop, so the icon starts hidden until
                    // the page has history.
                    if(router?.getBackstackSize()==1) {
                        navigationIcon = null
                    }
                setNavigationOnClickListener {
                    goBack()
                }
            }
        }

        // Cleared first so that repeated calls do not duplicate entries; absent keys are skipped,
        // giving at most five entries.
        internalUrls.apply {
            clear()
            map?.get("StoreLocator_UrlMain_TrovaNegozio")?.let {
                internalUrls.add(it)
            }
            map?.get("StoreLocator_UrlHandle_Adform")?.let {
                internalUrls.add(it)
            }
            map?.get("StoreLocator_UrlHandle_Doubleclick")?.let {
                internalUrls.add(it)
            }
            map?.get("StoreLocator_UrlHandle_GoogleAdService")?.let {
                internalUrls.add(it)
            }
            map?.get("StoreLocator_UrlHandle_TelecomDemDex")?.let {
                internalUrls.add(it)
            }
        }

        externalUrls.apply {
            clear()
            map?.get("StoreLocator_UrlHandle_Rfihub")?.let {
                externalUrls.add(it)
            }
        }
    }

    /**
     * Only the exact action Expired_Session goes to onPageLoaded. Every other action goes to
     * onStoreSelected, which in this feature's presenter only navigates back.
     */
    override fun handleSessionError(action: String) {
        if(action == "Expired_Session" ) {
            presenter?.onPageLoaded()
            return
        }
        presenter?.onStoreSelected(action)

    }

    /**
     * Without an activity nothing is shown. The positive button opens the system location
     * settings. The pending prompt is answered only on a later onAttach, when GPS is on.
     */
    fun showGpsDialog() {
        val activity = activity ?: return
        AlertDialog.Builder(activity).apply {
            setTitle("Attiva GPS")
            setMessage("Per consentire all'app MyOperator di accedere alla posizione è necessario attivare il GPS dalle impostazioni")
            setPositiveButton("Impostazioni") { dialog, _ ->
                val intent =
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity.startActivity(intent)
            }
            setNegativeButton("Chiudi", { dialog, _ ->
                dialog.cancel()
            })
            show()
        }
    }

    /**
     * Only the first result is checked, since one permission is requested. A grant with GPS on
     * allows the page and retains the choice. A grant with GPS off shows the settings dialog and
     * leaves the prompt pending. A denial, or an empty result, refuses the page without retaining.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                    if(locationManager!=null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        locationCallback?.let {
                            it.invoke(pendingOrigin, true, true)
                        }
                    }else{
                        showGpsDialog()
                    }
                }else{
                    locationCallback?.let {
                        it.invoke(pendingOrigin, false, false)
                    }
                }
                return
            }
        }
    }

    /**
     * Each attach checks again. With permission and GPS on, any stored prompt is granted without
     * retaining. With permission but GPS off, the dialog is shown on every attach, even with no
     * prompt pending. Without permission nothing happens.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        val activity = activity ?: return
        if (ContextCompat.checkSelfPermission(activity, locationPermission) == PackageManager.PERMISSION_GRANTED) {
            val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if(locationManager!=null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationCallback?.let {
                    it.invoke(pendingOrigin, true, false)
                }
            }else{
                showGpsDialog()
            }
        }
    }

    override fun createPresenter(args: Bundle?): StoreLocatorWebViewContract.Presenter {
        // The no-argument fallback works through reflection because every constructor parameter of
        // the model has a default, which makes Kotlin generate a no-argument constructor.
        uiModel = args?.getParcelableCompat("DATA", StoreLocatorWebViewUiModel::class.java) ?: StoreLocatorWebViewUiModel::class.java.newInstance()
        return StoreLocatorWebViewPresenter(this,  uiModel as StoreLocatorWebViewUiModel)
    }

    /**
     * Always reports the action as handled, whatever the presenter does with it.
     */
    override fun handleErrorAction(
        errorCode: String?,
        ctaLink: String?,
        ctaTitleLink: String?
    ): Boolean {
        presenter?.onCtaClicked(errorCode, ctaLink, ctaTitleLink)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerStoreLocatorWebViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun bindView(view: View) {
        setUpUi()
        presenter?.onViewCreated()
    }

    override fun setUpUITarget35() {
        binding?.header?.applyInsetter {
            type(false, false, true) {
                padding(false, true)
            }
            type(false, false, false, false, true) {
                padding(false, false, false, false, true)
            }
        }
    }

    /**
     * WebView history is used up first. After that, when getBackstackSize() is 1 this returns false without
     * popping; otherwise the controller pops itself.
     */
    override fun goBack(): Boolean {
        binding?.webview?.apply {
            if (canGoBack()) {
                goBack()
                return true
            }
        }
        if(router?.getBackstackSize() == 1) {
            return false
        }
        // Hides the loader before leaving. The result of popController is returned, or false when
        // there is no router.
        setLoadingVisible(false)
        return router?.popController(this) ?: false
    }

    override fun handleBack(): Boolean {
        return goBack()
    }

    companion object {
        private const val LOCATION_PERMISSION_REQUEST_CODE = 120
    }
}
