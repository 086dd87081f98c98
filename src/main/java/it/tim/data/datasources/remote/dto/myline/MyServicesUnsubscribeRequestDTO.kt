/*
 * Request type with no properties, so it carries no data.
 */
package it.tim.data.datasources.remote.dto.myline

class MyServicesUnsubscribeRequestDTO
