/*
 * Shows the user's lines in a RecyclerView and forwards each pick to the presenter, which answers
 * through showLines or the open-detail methods. createPresenter builds the presenter around a ui
 * model read from the arguments, and onCreateView stores the binding. bindView then wires the
 * adapter, requests lines, sets up the toolbar and finally handles any deep link. Detail screens
 * go onto the home controller, not this controller's router.
 */
package it.tim.mytim.features.profile.lineselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import dev.chrisbanes.insetter.applyInsetter
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerLineSelectorBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsController
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsUiModel
import it.tim.mytim.features.profile.lineselector.adapter.LineListAdapter
import it.tim.mytim.features.profile.lineselector.adapter.LineUiModel
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailController
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailUiModel
import it.tim.mytim.utils.StringsManager

class LineSelectorController(args: Bundle? = null) :
    MyTIMController<LineSelectorContract.Presenter, LineSelectorUiModel, ControllerLineSelectorBinding>(args),
    LineSelectorContract.View,
    LineListAdapter.LineCallback {

    companion object {
        val TAG = LineSelectorController::class.java.simpleName
    }

    private var lineAdapter: LineListAdapter? = null

    private fun handleDeepLink() {
        // Proceeds only when the arguments are non-empty and hold a non-empty deepLinkUri, and
        // calls openSubsection only if parseSubsection returns non-null.
        args.takeIf { !it.isEmpty }?.getString("deepLinkUri")?.takeIf { it.isNotEmpty() }?.let {
            presenter.parseSubsection(it)?.let {
                presenter.openSubsection(it)
            }
        }
    }

    private fun setUpToolbar()
    {
        binding?.let { binding ->
            binding.toolbar?.let {
                it.setNavigationOnClickListener(::onNavigationClick)
                // Falls back to an empty title when the string map is null or lacks the key.
                it.title = StringsManager.instance.stringMap?.get("Profile_Manage_ConsentsAndPrivacy") ?: ""
            }
        }
    }

    private fun onNavigationClick(view: View) = router.popController(this)

    override fun showLines(list: List<LineUiModel>) {
        lineAdapter?.setList(list)
        setLoadingVisible(false)
    }

    override fun openSettingsDetail(itemUiModel: SettingsDetailUiModel) {
        // Nothing opens when getHomeController returns null.
        getHomeController()?.pushHorizontal(SettingsDetailController(createArgs(itemUiModel)))
    }

    override fun selectLine(line: String) {
        presenter.selectLine(line)
    }

    override fun bindView(view: View) {
        // Created before loadLines because showLines writes through lineAdapter and would drop the
        // list while it is null.
        lineAdapter = LineListAdapter(this)

        binding?.let { binding ->
            binding.lines.layoutManager = LinearLayoutManager(context)
            binding.lines.adapter = lineAdapter?.adapter
            presenter.loadLines()
            setLoadingVisible(false)
            setUpToolbar()
            // Runs after loading and toolbar setup, so a subsection opens only once the screen is
            // wired.
            handleDeepLink()
        }
    }

    override fun setUpUITarget35() {
        binding?.let { binding ->
            binding.header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true, horizontal = true)
                }
                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }

            binding.lines.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    override fun openConsentDetail(model: ConsentDetailsUiModel) {
        val controller = ConsentDetailsController(createArgs(model))
        getHomeController()?.pushHorizontal(controller)
    }

    override fun createPresenter(args: Bundle?): LineSelectorContract.Presenter {
        // The presenter receives this same uiModel instance, so both share it; with no DATA entry
        // the model starts with null items.
        uiModel = args?.getParcelableCompat<LineSelectorUiModel>("DATA") ?: LineSelectorUiModel()
        return LineSelectorPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?) =
        ControllerLineSelectorBinding.inflate(inflater, container, false).apply {
            // Kept for the other methods, which skip their work while binding is null.
            binding = this
        }.root

}
