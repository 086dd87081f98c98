/*
 * Exposes the unbound customerDataList property reference of WalletPaymentMethodsDTO through a
 * companion value, usable as a getter function.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO

private val customerDataListProperty =
    WalletPaymentMethodsDTO::customerDataList

internal class CustomerDataListReference {
    companion object {
        internal val Instance = customerDataListProperty
    }
}
