package it.tim.data.datasources.local.converters

/**
 * Used to denote Room type converters that included into Room configuration manually.
 */

interface RoomProvidedTypeConverter
