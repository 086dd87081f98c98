/*
 * Dialog controller that builds its content from a ViewBinding created by the subclass and keeps
 * that binding until the controller is destroyed.
 */
package it.tim.mytim.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class MyTIMBoundStandaloneDialogController<V : ViewBinding>(
    args: Bundle? = null
) : MyTIMStandaloneDialogController(args) {

    var binding: V? = null
        private set

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        // The binding is stored before its root is returned, so it is already set when the content
        // view reaches the base class.
        return createBinding(inflater, container).also { binding = it }.root
    }

    override fun onDestroy() {
        // The binding is cleared before super.onDestroy so that it, and the views it holds, are
        // not kept after destruction.
        binding = null
        super.onDestroy()
    }

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): V
}
