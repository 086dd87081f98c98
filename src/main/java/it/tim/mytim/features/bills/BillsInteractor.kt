/*
 * Chains each bills request onto a session value from the inherited SessionInteractor using
 * flatMap, so nothing runs until the returned Single or Completable is subscribed, and a session
 * error skips the repository call. Tab loads are keyed by the selected line, while the PDF link
 * lookup and the payment report are keyed by the value getAuthToken emits.
 */
package it.tim.mytim.features.bills

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.domain.models.line.bills.BillsFilter
import it.tim.domain.models.line.bills.MyBillsTabUiModel
import it.tim.domain.repositories.line.bills.BillsRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BillsInteractor : SessionInteractor(), KoinComponent {
    /**
     * Koin resolves this lazily, on the first request that uses it.
     */
    private val repository by inject<BillsRepository>()

    fun getBillsInformation(filter: BillsFilter): Single<MyBillsTabUiModel> {
        return getSelectedLineSingle().flatMap { consistence ->
            repository.getMyBillsTabFiltered(consistence, filter)
        }
    }

    fun getBillsInformationFwa(): Single<MyBillsTabUiModel> {
        return getSelectedLineSingle().flatMap { consistence ->
            repository.getMyBillsTab(consistence)
        }
    }

    fun downloadBillPdf(
        year: String,
        month: String,
        number: String,
        span: String
    ): Single<String> {
        return getAuthToken().flatMap { lineNumber ->
            repository.getBillDocumentUrl(lineNumber, year, month, number, span)
        }
    }

    fun reportBillPayment(number:String,channel:String,emissionDate:String,paidAmount:String,amount:Long): Completable {
        return getAuthToken().flatMapCompletable { lineNumber ->
            repository.payBill(lineNumber,number,channel,emissionDate,paidAmount,amount)
        }
    }
}
