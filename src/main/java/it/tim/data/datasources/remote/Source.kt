package it.tim.data.datasources.remote

/**
 * Which part of the app a network client serves: the app itself or the home-screen widget.
 */
enum class Source {
    APP,
    WIDGET
}
