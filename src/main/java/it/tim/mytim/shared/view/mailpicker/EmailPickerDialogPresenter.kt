/*
 * Finds the installed apps that can open a mailto: link and gives them to the dialog's view as
 * icon, label and launch-intent items. loadEmailApps runs the package query on the injected IO
 * scheduler and delivers the result on the main thread. A missing context, an error or an empty
 * completion each ends with the view being shown an empty list. The subscription is added to the
 * presenter's disposables.
 */
package it.tim.mytim.shared.view.mailpicker

import android.content.Context
import android.content.Intent
import android.net.Uri
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.mailpicker.EmailAppItem
import it.tim.domain.models.mailpicker.EmailPickerUiModel
import it.tim.mytim.core.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class EmailPickerDialogPresenter(
    view: EmailPickerDialogContract.View,
    model: EmailPickerUiModel
) : BasePresenter<EmailPickerDialogContract.View, EmailPickerUiModel>(view, model),
    EmailPickerDialogContract.Presenter,
    KoinComponent {

    companion object {
        @JvmStatic
        private val tag = EmailPickerDialogPresenter::class.java.simpleName

        @JvmStatic
        private fun queryEmailApps(context: Context): List<EmailAppItem> {
            val packageManager = context.packageManager
            // A mailto: URI with no address matches any activity that declares the mailto scheme
            // for viewing.
            val emailIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
            val resolveInfoList = packageManager.queryIntentActivities(emailIntent, 0)

            // mapNotNull drops entries whose activityInfo is null and entries whose loading threw,
            // so one broken package does not empty the whole list.
            return resolveInfoList.mapNotNull { resolveInfo ->
                try {
                    resolveInfo.activityInfo?.let { activityInfo ->
                        EmailAppItem(
                            icon = activityInfo.loadIcon(packageManager),
                            intent = packageManager.getLaunchIntentForPackage(
                                activityInfo.packageName
                            ),
                            label = packageManager.getApplicationInfo(
                                activityInfo.packageName,
                                0
                            ).loadLabel(packageManager)
                        )
                    }
                } catch (_: Exception) {
                    // getApplicationInfo throws NameNotFoundException if the package was removed
                    // after the query; that entry is skipped.
                    null
                }
            }
        }
    }

    /**
     * Resolved lazily from Koin on first access, which is inside loadEmailApps.
     */
    private val schedulerProvider: SchedulerProvider by inject()

    override fun loadEmailApps() {
        // With no view or context, the query cannot run, so the empty list is shown at once.
        val applicationContext = view?.context?.applicationContext
            ?: run {
                view?.showEmailApps(emptyList())
                return
            }
        // onErrorComplete turns a query failure into plain completion, so the completion handler
        // shows the empty list.
        disposables.add(
            Maybe.fromCallable { queryEmailApps(applicationContext) }
                .onErrorComplete()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { apps -> view?.showEmailApps(apps) },
                    { throwable ->
                        Timber.tag(tag).v(throwable)
                        view?.showEmailApps(emptyList())
                    },
                    { view?.showEmailApps(emptyList()) }
                )
        )
    }
}
