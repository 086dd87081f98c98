/*
 * Shows the screen that asks the user to confirm revoking a bill domiciliation, and passes the
 * user's actions to DomiciliationConfirmPresenter. createPresenter builds the presenter from the
 * model stored under "DATA" in the arguments. Once bindView runs, the presenter calls back
 * setupToolbar and initUi with localized texts. Tapping the confirm button sends
 * cancelDeactivation to the presenter, which calls showThankYou on success. The toolbar's
 * navigation button pops only this controller.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.confirmdeactivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler

import dev.chrisbanes.insetter.applyInsetter

import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerDomiciliationConfirmBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DomiciliationConfirmController(args: Bundle?) : MyTIMController<
  DomiciliationConfirmContract.Presenter,
  DomiciliationConfirmUiModel,
  ControllerDomiciliationConfirmBinding>(args), DomiciliationConfirmContract.View, KoinComponent {

  private fun goBack() {
    router.popController(this)
  }

  /**
   * The title is always set, even to null, but an empty description or button label leaves the
   * layout's own text in place. The data view's content description joins title and description,
   * treating null parts as empty, so screen readers hear both texts together.
   */
  override fun initUi(title: String?, domiciliationTitle: String?, btnLabel: String?) {
    binding?.apply {
      txtTitle.text = title
      if (!domiciliationTitle.isNullOrEmpty())
        txtDescription.text = domiciliationTitle
      if (!btnLabel.isNullOrEmpty())
        btnConfirm.text = btnLabel

      data.contentDescription = (title ?: "").joinNonBlank(domiciliationTitle ?: "")

      btnConfirm.setDebouncedOnClickListener {
        presenter.cancelDeactivation()
      }
    }
  }

  override fun setupToolbar(t: String) {
    val accessibilityManager by inject<AccessibilityManager>()
    binding?.toolbar?.let {
      it.title = t
      // a11y - updates button's content description
      it.setNavigationContentDescription(accessibilityManager.getRawString("close_button")
        ?: it.context.getString(R.string.dialog_close_description))
      it.setNavigationOnClickListener {
        goBack()
      }
    }
  }

  /**
   * The thank-you controller inherits this controller's targetController. It is pushed on the
   * parent controller when there is one, otherwise on this controller. The pop handler is then
   * replaced with SimpleSwapChangeHandler, so popping this controller later swaps views without
   * animation.
   */
  override fun showThankYou(uiModel: DisableEditThankYouUiModel) {
    DisableEditThankYouController.newInstance(uiModel).apply {
      targetController = this@DomiciliationConfirmController.targetController
    }.let {
      (parentController ?: this).pushController(it, removeView = false)
    }

    overridePopHandler(SimpleSwapChangeHandler())
  }

  /**
   * The presenter fills the toolbar and texts from here, after onCreateView has set the binding.
   * Without the binding, every binding? call would be skipped silently.
   */
  override fun bindView(view: View) {
    presenter.confirmDeactivation()
  }

  /**
   * Header and content each get two insetter rules. Each type(...) call selects window inset kinds
   * by argument position, and its padding(...) call selects the sides that receive them, so the
   * order of the flags changes the layout.
   */
  override fun setUpUITarget35() {
    // Handle window insets for the header and the content
    binding?.apply {
      header.applyInsetter {
        type(false, false, true, false, false, false, false, false) {
          padding(false, true, false, false, false, false, false)
        }
        type(false, false, false, false, true, false, false, false) {
          padding(false, false, false, false, true, false, false)
        }
      }
      content.applyInsetter {
        type(false, true, false, false, false, false, false, false) {
          padding(false, false, false, true, false, false, false)
        }
        type(false, false, false, false, true, false, false, false) {
          padding(false, false, false, false, true, false, false)
        }
      }
    }
  }

  override fun createPresenter(bundle: Bundle?): DomiciliationConfirmContract.Presenter {
    // 1: get uiModel from Bundle, or a new one if missing
    uiModel = bundle?.getParcelableCompat("DATA", DomiciliationConfirmUiModel::class.java)
      ?: DomiciliationConfirmUiModel::class.java.newInstance()
    // 2: create the presenter
    return DomiciliationConfirmPresenter(this, uiModel as DomiciliationConfirmUiModel)
  }

  override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup, savedInstanceState: Bundle?): View {
    // The binding is inflated without attaching to the parent. It is stored in binding so
    // later binding? calls can reach it.
    ControllerDomiciliationConfirmBinding.inflate(layoutInflater, viewGroup, false).also { binding = it }.run {
      return root
    }
  }

  companion object {
    /**
     * A null uiModel is allowed. createPresenter falls back to a fresh DomiciliationConfirmUiModel
     * when the bundle or its entry is missing.
     */
    fun newInstance(uiModel: DomiciliationConfirmUiModel? = null): DomiciliationConfirmController {
      val args = uiModel.toBundle()
      return DomiciliationConfirmController(args)
    }
  }
}
