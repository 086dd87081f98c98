/*
 * Makes CustomerDataListGetter[dto] return the DTO's customerDataList field unchanged.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO

internal object CustomerDataListGetter {
    operator fun get(dto: WalletPaymentMethodsDTO) = dto.customerDataList
}
