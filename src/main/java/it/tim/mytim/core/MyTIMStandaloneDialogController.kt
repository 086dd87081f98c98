package it.tim.mytim.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import dev.chrisbanes.insetter.applyInsetter
import it.tim.mytim.extensions.setDebouncedOnClickListener

/**
 * A dialog shown as a pushed controller, without a presenter. A tap on the background or on the
 * close button, and back, pop it from its router.
 */
abstract class MyTIMStandaloneDialogController(args: Bundle? = null) : Controller(args) {

    private var rootView: View? = null

    abstract fun getCloseButton(): View?

    abstract fun getBackgroundView(): View?

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = createContentView(inflater, container)
        rootView = view
        installCompatInsetsDispatch(view)
        setupViewCallbacks(view)
        onViewCreated(view)
        applyRootInsets()
        setUpUITarget35()
        return view
    }

    open fun setupViewCallbacks(view: View) {
        getBackgroundView()?.setDebouncedOnClickListener { dismiss() }
        getCloseButton()?.setDebouncedOnClickListener { dismiss() }
    }

    open fun onViewCreated(view: View) {}

    /** Keeps the content clear of the status and navigation bars. */
    open fun applyRootInsets() {
        rootView?.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }
    }

    open fun setUpUITarget35() {}

    override fun handleBack(): Boolean {
        dismiss()
        return true
    }

    override fun onDestroyView(view: View) {
        rootView = null
        super.onDestroyView(view)
    }

    fun dismiss() {
        router.popController(this)
    }
}
