/*
 * Lets the user report a bill as already paid by choosing a payment channel and a date no later
 * than today, then sending both to the presenter. createPresenter takes the bill from the argument
 * bundle into uiModel, and bindView reads it to fill the texts and wire the date picker and
 * listeners. selectedDate is the shared state: the picker sets it, and updateSubmitButton and
 * submitReport read it. When the presenter calls showReport, a thank-you controller is pushed.
 */
package it.tim.mytim.features.bills.section.billreport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerBillReportBinding
import it.tim.mytim.extensions.formatDate
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.FormatUtils
import it.tim.mytim.utils.StringsManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BillReportController(args: Bundle?) : MyTIMController<BillReportContract.Presenter, BillReportUiModel, ControllerBillReportBinding>(args), BillReportContract.View, KoinComponent {

    /**
     * Stays null until the user confirms a date in the picker; while null, updateSubmitButton
     * treats the timestamp as 0 and keeps the button disabled.
     */
    private var selectedDate: Calendar? = null

    override fun createPresenter(args: Bundle?): BillReportContract.Presenter {
        // If the bundle has no entry under "DATA", a model is built by reflection, which needs a
        // public no-argument constructor or the call throws.
        val model = args?.getParcelableCompat("DATA", BillReportUiModel::class.java) ?: BillReportUiModel::class.java.newInstance()
        // Assigned before the presenter exists so initStrings, run later from bindView, can read
        // the bill.
        uiModel = model
        return BillReportPresenter(this, model)
    }

    private fun createThankYouModel(): DisableEditThankYouUiModel {
        return  DisableEditThankYouUiModel(7)
    }

    private fun initStrings() {

        // With no model, this returns before any text, toolbar action or date picker listener is
        // set.
        val bill = uiModel ?: return
        val details = bill.bill
        val billNumber = details.number
        val billTitle = details.name
        val billPeriod = details.period
        val billCost = details.amount
        val stringsManager = StringsManager.getInstance().stringMap
        // Lazy Koin injection: the manager is resolved on first use inside the apply block.
        val accessibilityManager by inject<AccessibilityManager>()

        // Besides the texts, this block sets one content description on the container that joins
        // title, number, period and cost; label and value are concatenated with no separator.
        binding?.apply {

            toolbar.title = stringsManager?.get("Bill_billReportTitle")
            // Falls back to the app resource when the accessibility manager has no entry.
            toolbar.navigationContentDescription = accessibilityManager.getRawString("close_button")
                ?: toolbar.context.getString(R.string.dialog_close_description)
            toolbar.setNavigationOnClickListener { router?.popController(this@BillReportController) }

            billTitleText.text = billTitle

            numberLabel.text = stringsManager?.get("Bill_billNumber_label")
            billNumberText.text = billNumber

            periodLabel.text = stringsManager?.get("Bill_billPeriod_label")
            billPeriodText.text = billPeriod

            costLabel.text = stringsManager?.get("Bill_billCost_label")
            billCostText.text = FormatUtils.formatAmount(billCost)

            paymentChannelLabel.text = stringsManager?.get("Bill_billChannel_label_v2")
            channelRadio1.text = stringsManager?.get("Bill_billPaymentChannel1_label")
            channelRadio2.text = stringsManager?.get("Bill_billPaymentChannel2_label")

            reportButton.text = stringsManager?.get("Bill_billReportBtn2")

            // Accessibility
            billContainer.contentDescription = (accessibilityManager.getString("bill_title", billTitle)
                ?: billTitleText.context.getString(R.string.bill_title_description, billTitle)).joinNonBlank(
                accessibilityManager.getString("bill_number", billNumber) ?: billNumberText.context.getString(R.string.bill_number_description, billNumber),
                periodLabel.text?.toString().orEmpty() + billPeriod,
                costLabel.text?.toString().orEmpty() + (billCostText.text?.toString().orEmpty()),
            )

            // Date Picker
            billReportDateLayout.hint = stringsManager?.get("Bill_Report_Date_Hint")
            // The picker needs supportFragmentManager, so on a host that is not an
            // AppCompatActivity the click does nothing.
            billReportDateInput.setDebouncedOnClickListener {
                (activity as? AppCompatActivity)?.let {
                    val builder = MaterialDatePicker.Builder.datePicker()
                        .setCalendarConstraints(
                            CalendarConstraints.Builder().apply {
                                // The validator allows only days up to the current moment, and
                                // setEnd stops the calendar from paging past the current month.
                                setValidator(DateValidatorPointBackward.before(System.currentTimeMillis()))
                                setEnd(System.currentTimeMillis())
                            }.build()
                        )
                        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                        .setTextInputFormat(SimpleDateFormat("dd/MM/yyyy", Locale.ITALY))
                    // Reuses the field hint as the picker title when one is set.
                    billReportDateLayout.hint?.let { selected -> builder.setTitleText(selected) }
                    // Reopening the picker preselects the last confirmed date; a null selection
                    // leaves the picker's default.
                    builder.setSelection(selectedDate?.timeInMillis)

                    val picker = builder.build()
                    picker.addOnPositiveButtonClickListener {
                        // A new Calendar is made on each confirmation; the picker reports the
                        // chosen day as UTC-midnight milliseconds, which are stored as is.
                        selectedDate = Calendar.getInstance(Locale.ITALY)
                        selectedDate?.timeInMillis = it
                        billReportDateInput.setText(selectedDate?.time.formatDate())
                        // Re-checks the button because the date is one of its two conditions.
                        updateSubmitButton()
                    }
                    picker.show(it.supportFragmentManager, "date_picker_bill")
                }
            }
        }

    }

    /**
     * Returns the enabled state so submitReport can reuse it as a guard; returns false if the view
     * is not bound.
     */
    private fun updateSubmitButton() : Boolean {
        binding?.apply {
            val timestamp = selectedDate?.time?.time ?: 0L
            // Example: a channel checked and a date chosen yesterday enables the button; with no
            // channel checked or no date (timestamp 0), it stays disabled.
            reportButton.isEnabled = (paymentChannelGroup.checkedRadioButtonId != View.NO_ID && timestamp > 0L && timestamp <= System.currentTimeMillis())
            return reportButton.isEnabled
        }
        return false
    }

    private fun submitReport() {
        binding?.apply {
            if (updateSubmitButton()) {
                // radio_channel1 maps to "B"; any other checked button maps to "P", and the guard
                // above ensures some button is checked.
                val signaled = if (paymentChannelGroup.checkedRadioButtonId == R.id.radio_channel1) "B" else "P"
                // The guard requires a date, so the 0 default is not reached here.
                val timestamp = selectedDate?.timeInMillis ?: 0L
                presenter.reportBillPaid(signaled, timestamp)
            }
        }
    }

    private fun setListeners() {
        binding?.apply {
            reportButton.setDebouncedOnClickListener { submitReport() }
            // The new id is ignored; updateSubmitButton reads the group state itself.
            paymentChannelGroup.setOnCheckedChangeListener { _, id ->
                updateSubmitButton()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerBillReportBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the assertion holds here.
        return binding!!.root
    }

    override fun bindView(view: View) {

        // Both calls use binding, which onCreateView has set by this point.
        initStrings()
        setListeners()

        TrackingManager.trackView("segnalazione pagamento", "Fatture")

    }

    override fun afterBindView() {

        // Runs after bindView and applies window insets as padding to the header and the main
        // container.
        binding?.apply {

            header.applyInsetter {
                type(false, false, true) { padding(false, true, false, false, true) }
                type(false, false, false, false, true) { padding(false, false, false, false, true) }
            }

            mainContainer.applyInsetter {
                consume(true)
                type(false, true) { padding(false, false, false, true) }
                type(false, false, false, false, true) { padding(false, false, false, false, true) }
            }

        }
    }

    override fun showReport() {
        // Called by the presenter through the View contract; pushes the confirmation screen under
        // a fixed tag.
        pushController(DisableEditThankYouController.newInstance(createThankYouModel()), "DISABLE_EDIT_THANK_YOU")
    }

    companion object {

        val TAG = BillReportController::class.java.simpleName

        fun newInstance(model: BillReportUiModel): BillReportController {
            // createPresenter reads the model back from this bundle under the key "DATA".
            return BillReportController(model.toBundle())
        }
    }

}
