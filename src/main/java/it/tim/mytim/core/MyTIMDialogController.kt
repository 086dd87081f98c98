package it.tim.mytim.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.extensions.setDebouncedOnClickListener

/**
 * A presenter-driven dialog shown as a pushed controller. Its content comes from
 * createContentBinding; a tap on the background or on the close view, and back, pop it.
 */
abstract class MyTIMDialogController<T : BaseContract.BasePresenter, K : BaseUiModel, V : ViewBinding>(
    args: Bundle? = null
) : MyTIMController<T, K, V>(args) {

    open fun getBackgroundView(): View? = null

    open fun getCloseView(): View? = null

    abstract fun createContentBinding(inflater: LayoutInflater, container: ViewGroup): V

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View =
        createContentBinding(inflater, container).also { binding = it }.root

    override fun bindView(view: View) {
        getBackgroundView()?.setDebouncedOnClickListener { handleBack() }
        getCloseView()?.setDebouncedOnClickListener { handleBack() }
    }

    override fun handleBack(): Boolean {
        router.popController(this)
        return true
    }
}
