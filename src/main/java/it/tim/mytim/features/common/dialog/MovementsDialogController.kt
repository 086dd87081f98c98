/*
 * Shows a dialog that lists the key/value rows of a movement Detail passed in the arguments
 * bundle. onViewCreated reads the Detail and then binds the texts, sets the close listener, builds
 * the list and applies the type-specific layout, in that order, so the type step can override
 * visibility set earlier. The rows are flattened into the movements field and handed, with the
 * detail type, to MovementsDialogAdapter. create builds the controller from a Detail.
 */
package it.tim.mytim.features.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerDialogMovementsBinding
import it.tim.mytim.extensions.dpToPx
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.adapters.MovementsDialogAdapter
import it.tim.mytim.features.common.models.MovementsDialogUiModel
import it.tim.mytim.features.movements.sections.detail.DetailCreditsItemUiModel.Detail

class MovementsDialogController(args: Bundle? = null) :
    MyTIMBoundStandaloneDialogController<ControllerDialogMovementsBinding>(args) {
    /**
     * Assigned in onViewCreated, where a missing argument falls back to an empty Detail instead of
     * null.
     */
    var detail: Detail? = null
    /**
     * Holds the rows of every section in section order and is refilled each time the view is
     * created.
     */
    val movements: MutableList<MovementsDialogUiModel> = ArrayList()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): ControllerDialogMovementsBinding {
        return ControllerDialogMovementsBinding.inflate(inflater, container, false)
    }

    override fun getBackgroundView(): View? = binding?.dialogBackground

    override fun getCloseButton(): View? = binding?.imgClose

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // With no Detail stored under "DATA" in the arguments, an empty Detail is used, and every
        // later step works on whatever that holds.
        detail = (args?.getParcelableCompat("DATA", Detail::class.java) ?: Detail())

        bindTexts()
        setupListeners()
        setupMovementsList()
        applyDetailType()
    }

    fun bindTexts() {
        bindTitle()
        bindSubtitle()
    }

    fun bindTitle() {
        val b = binding ?: return
        // Only a null title hides the view; an empty string still leaves it visible.
        b.txtTitleUpper.visibility =  if(detail?.title == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        b.txtTitleUpper.text = detail?.title
    }

    fun bindSubtitle() {
        val b = binding ?: return
        b.txtTitleLower.visibility =  if(detail?.subtitle == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        b.txtTitleLower.text = detail?.subtitle
    }

    // Types 1 and 2 use the reduced layout, type 0 shows the extra row of the first section.
    fun applyDetailType() {
        when(detail?.type) {
            1,
            2 -> applyTypeLayout()
            0 -> bindSectionRow()
        }
    }

    fun bindSectionRow() {
        val b = binding ?: return
        // For type 0 a missing title keeps its space: INVISIBLE overrides the GONE that bindTitle
        // set earlier.
        if(detail?.title == null) {
            b.txtTitleUpper.visibility = View.INVISIBLE
        }
        val total = detail?.sectionList?.firstOrNull()?.fields ?: emptyList()
        // Only the third row of the first section becomes the total. For example, fields
        // [[a,1],[b,2],[Total,9]] show Total as the key and 9 as the value. With fewer than three
        // rows, the total views keep their inflated content.
        if(total.size > 2) {
            b.totalKeyTv.text = total[2][0]
            b.totalValueTv.text = total[2][1]
        }
    }

    private fun setupListeners() {
        val b = binding ?: return
        b.imgClose.setDebouncedOnClickListener { dismiss() }
    }

    private fun setupMovementsList() {
        // Clearing first stops rows from an earlier view creation from being listed twice.
        movements.clear()
        val dt = detail ?: return
        val sections = dt.sectionList ?: return
        for(section in sections) {
            for (field in (section.fields ?: emptyList())) {
                // Each field supplies its first two entries as the row's two texts, and the last
                // two model arguments stay null.
                movements.add(MovementsDialogUiModel(field[0], field[1], null, null))
            }
        }
        // If the binding is gone, the list is still filled but no adapter is attached.
        val b = binding ?: return
        b.textRv.adapter = MovementsDialogAdapter(dt.type, movements)
    }

    fun applyTypeLayout() {
        val b = binding ?: return
        b.greyDivider.visibility = View.GONE
        b.totalContainer.visibility = View.GONE

        val dt = detail ?: return
        // Type 1 adds 40 dp of bottom padding to the list, while type 2 shows the detail message
        // in the center instead.
        if(dt.type == 1) {
            b.textRv.setPadding(
                0, 0, 0,
                40f.dpToPx(b.textRv.context).toInt()
            )
        } else if(dt.type == 2) {
            b.txtCenterMessage.visibility = View.VISIBLE
            b.txtCenterMessage.text = dt.message
        }
    }

    companion object {
        @JvmStatic
        fun create(detail: Detail): MovementsDialogController {
            return MovementsDialogController(detail.toBundle())
        }
    }
}
