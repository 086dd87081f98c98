/*
 * Base for controllers whose screen is a shared toolbar layout with the subclass's own layout
 * added below it. While building its view, a subclass calls createContentView. That method
 * inflates the toolbar binding, applies window insets, appends the content layout to the binding
 * root and returns that root. The binding stays in one nullable field until onDestroyView clears
 * it. The title, icon, click and visibility helpers reach the toolbar through safe calls, so they
 * do nothing before creation or after destruction.
 */
package it.tim.mytim.shared.controller

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerToolbarBinding

@SuppressLint("NonConstantResourceId")
abstract class ToolbarController<T : BaseContract.BasePresenter, K : BaseUiModel> : BaseController<T, K>, BaseContract.BaseView {

    var binding: ControllerToolbarBinding? = null

    constructor() : super()

    constructor(args: Bundle) : super(args)

    // Applies the window insets as padding to the header and to the content root
    override fun setUpUITarget35() {
        binding?.let {
            it.header.applyInsetter {
                // Each of the two views gets two inset rules: the second rule is identical on
                // both, while the first differs between the header and the root.
                type(false, false, true) {
                    padding(false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
            it.root.applyInsetter {
                type(false, true) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    open fun setToolbarTitle(title: String) {
        binding?.toolbar?.title = title
    }

    open fun createContentView(inflater: LayoutInflater, container: ViewGroup, @LayoutRes viewResId: Int): View {
        binding = ControllerToolbarBinding.inflate(inflater, container, false)
        // This must run after the binding is assigned, because it reads the binding and skips
        // everything while the field is null.
        setUpUITarget35()
        // The binding was assigned two lines above, so the assertion holds here, and the root is
        // used as a ViewGroup so it can take the content view.
        val root = binding?.root!!
        root.addView(LayoutInflater.from(activity).inflate(viewResId, container, false))
        return root
    }

    fun setNavigationIcon(@DrawableRes value: Int) {
        binding?.toolbar?.setNavigationIcon(value)
    }

    fun setNavigationClickListener(clickListener: View.OnClickListener) {
        binding?.toolbar?.setNavigationOnClickListener(clickListener)
    }

    fun showToolbar() {
        binding?.toolbar?.visibility = View.VISIBLE
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Clearing the binding stops the controller holding the destroyed views and turns the
        // toolbar helpers into no-ops.
        binding = null
    }

}
