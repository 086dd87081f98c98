package it.tim.domain.models.shop

/**
 * How a shop card or link is treated in the catalogue.
 */
enum class TreatmentType {
    NORMALOFFER,
    CROSSSELLING,
    ABROADOFFERS
}
