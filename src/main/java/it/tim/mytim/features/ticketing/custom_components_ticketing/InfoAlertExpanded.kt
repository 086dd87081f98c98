/*
 * Shows an expanded info alert as a full controller. onCreateView reads an
 * InfoAlertExpandedUiModel from the "DATA" argument and lists its items in a vertical RecyclerView
 * through InfoAlertExpandedAdapter. Back presses are swallowed, so the close icon, which pops this
 * controller, is the way out shown here. The binding exists only between onCreateView and
 * onDestroyView.
 */
package it.tim.mytim.features.ticketing.custom_components_ticketing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bluelinelabs.conductor.Controller
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.ticketing.InfoAlertExpandedUiModel
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.databinding.InfoAlertDialogExpandedBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle

/**
 * Controller showing the expanded info alert dialog
 *
 * @param args Argument bundle for this Controller
 */
class InfoAlertExpanded(args: Bundle? = null) : Controller(args) {
    private var binding: InfoAlertDialogExpandedBinding? = null

    /**
     * Returning true consumes every back press, so back never dismisses the alert.
     */
    override fun handleBack(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = InfoAlertDialogExpandedBinding.inflate(inflater, container, false).apply {
            ivClose.setDebouncedOnClickListener {
                router?.popController(this@InfoAlertExpanded)
            }

            dataContainer.apply {
                layoutManager = LinearLayoutManager(context)
                // Item spacing comes from a dimension resource and is truncated to whole pixels by
                // toInt, so 12.75 px becomes 12.
                addItemDecoration(
                    LinearItemSpacingDecorator(
                        context.resources.getDimension(R.dimen.ticketing_info_alert_item_padding).toInt(),
                        vertical = false
                    )
                )
                // A missing argument falls back to a model built by reflection, and null items
                // become an empty list, so the adapter receives a non-null list.
                val uiModel = args?.getParcelableCompat("DATA", InfoAlertExpandedUiModel::class.java)
                    ?: InfoAlertExpandedUiModel::class.java.newInstance()
                adapter = InfoAlertExpandedAdapter(uiModel.items ?: emptyList())
            }
        }
        // The binding was assigned just above, so the !! cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Releasing the binding lets the detached view be collected while the controller itself
        // lives on.
        binding = null
    }

    override fun onDestroy() {
        // Clears the binding again in case destruction happens without onDestroyView having run.
        binding = null
        super.onDestroy()
    }

    companion object {

        /**
         * Packs the model into the argument bundle that onCreateView reads back.
         */
        fun create(uiModel: InfoAlertExpandedUiModel) = InfoAlertExpanded(uiModel.toBundle())
    }
}
