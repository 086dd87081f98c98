package it.tim.domain.models.dashboard

/**
 * Whether a bundle belongs to a 5G+ customer (only changes the chart icon).
 */
enum class Clienti5GPlusType {
    NORMAL,
    C5GPLUS
}
