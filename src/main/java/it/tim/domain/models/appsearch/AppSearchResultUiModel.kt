/*
 * A sealed base with the fields common to search results, each open for subclasses to override.
 */
package it.tim.domain.models.appsearch

sealed class AppSearchResultUiModel(
    open val id:String,
    open val label:String,
    open val snippet:CharSequence,
    open val icon:String,
    open val endIcon:Int,
    open val startIcon:Int,
    open val remember:Boolean,
    open val searched:Boolean,
) : AppSearchDataUiModel
