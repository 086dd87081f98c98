package it.tim.mytim.features.profile.sections.account.sections.contract_data

/**
 * The action picked on a row of the contract-data list: insert, edit or verify the contact number
 * or the contact e-mail.
 */
enum class ContractDataItemType {
    INSERTNUMBER,
    EDITNUMBER,
    VERIFYNUMBER,
    INSERTEMAIL,
    EDITEMAIL,
    VERIFYEMAIL
}
