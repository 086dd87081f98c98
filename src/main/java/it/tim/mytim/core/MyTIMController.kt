/*
 * Adds to MyTIMBaseController a ViewBinding slot that only subclasses can set and that is cleared
 * before the base destruction runs.
 */
package it.tim.mytim.core

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import it.tim.domain.models.BaseUiModel

abstract class MyTIMController<T : BaseContract.BasePresenter, K : BaseUiModel, V: ViewBinding>(
    args: Bundle? = null
) : MyTIMBaseController<T, K>(args) {

    /**
     * Subclasses must assign this; onDestroy resets it to null.
     */
    var binding: V? = null
        protected set

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
