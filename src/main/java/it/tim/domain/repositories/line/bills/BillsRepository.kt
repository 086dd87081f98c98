/*
 * Declares bill access for a line: the bills tab, unfiltered or with a BillsFilter, a dashboard
 * bill, a bill document URL and a bill payment. The tab calls take a whole ConsistenceLineUiModel,
 * while the others take only a line number string.
 */
package it.tim.domain.repositories.line.bills

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.line.bills.BillsFilter
import it.tim.domain.models.line.bills.DashboardBillUiModel
import it.tim.domain.models.line.bills.MyBillsTabUiModel

interface BillsRepository {

    fun getMyBillsTab(
        line: ConsistenceLineUiModel
    ): Single<MyBillsTabUiModel>

    /**
     * Returns the same model type as getMyBillsTab, so callers read filtered and unfiltered
     * results the same way.
     */
    fun getMyBillsTabFiltered(
        line: ConsistenceLineUiModel,
        filter: BillsFilter
    ): Single<MyBillsTabUiModel>

    fun getDashboardBill(
        lineNumber: String,
        filter: BillsFilter
    ): Single<DashboardBillUiModel>

    /**
     * year, month, number and span are all Strings, so their order is unchecked; the URL comes
     * back as a plain String.
     */
    fun getBillDocumentUrl(
        lineNumber: String,
        year: String,
        month: String,
        number: String,
        span: String
    ): Single<String>

    /**
     * paidAmount is a String rather than a number, and the call yields only completion or error,
     * with no value.
     */
    fun payBill(
        lineNumber: String,
        number: String,
        channel: String,
        emissionDate: String,
        paidAmount: String,
        date: Long
    ): Completable
}
