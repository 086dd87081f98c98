/*
 * Hosts the screen shown while an automatic top-up is being activated or changed. newInstance
 * packs the ui model into the arguments bundle, and createPresenter reads it back and builds the
 * presenter. onCreateView inflates and stores the binding. bindView then has the presenter load
 * data, and the presenter answers through showMessage, which fills both texts and the content
 * description.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.inprogress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerTopupAutoInProgessBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.buildContentDescription
import it.tim.mytim.extensions.toBundle

class TopupAutoInProgessController(
    args: Bundle? = null
) : MyTIMController<TopupAutoInProgessContract.Presenter, TopupAutoInProgessUiModel, ControllerTopupAutoInProgessBinding>(args), TopupAutoInProgessContract.View {

    companion object {

        fun newInstance(uiModel: TopupAutoInProgessUiModel): TopupAutoInProgessController {
            return TopupAutoInProgessController(uiModel.toBundle())
        }
    }

    override fun createPresenter(args: Bundle?): TopupAutoInProgessContract.Presenter {
        // If args is null or holds no model under "DATA", an empty model with a null status is
        // used, which makes the presenter pick the modifying texts.
        val model = args?.getParcelableCompat<TopupAutoInProgessUiModel>("DATA", TopupAutoInProgessUiModel::class.java)
            ?: TopupAutoInProgessUiModel()
        model.also { uiModel = it }
        return TopupAutoInProgessPresenter(this, model)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerTopupAutoInProgessBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun showMessage(message: String, subMessage: String) {
        // When binding is null, the message is not shown.
        binding?.apply {
            messageText.text = message
            submessageText.text = subMessage
            content.contentDescription = buildContentDescription(message, subMessage)
        }
    }

    override fun bindView(view: View) {
        presenter?.loadData()
    }
}
