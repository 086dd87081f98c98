/*
 * An empty open base class that request models extend, with no members.
 */
package it.tim.mytim.network.models.request

open class BaseRequestModel
