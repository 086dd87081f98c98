/*
 * Provides one shared Gson instance whose Date adapter multiplies the numeric JSON value by 1000,
 * so 1 becomes 1000 milliseconds after the epoch.
 */
package it.tim.data.extensions

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Date

/**
 * Only Date is customised; a non-numeric date element makes asLong throw during parsing.
 */
val gson: Gson = GsonBuilder()
    .registerTypeAdapter(Date::class.java, JsonDeserializer<Date> { json, typeOfT, context ->
        deserializeDate(json, typeOfT, context)
    })
    .create()

// Dates arrive as epoch seconds
fun deserializeDate(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Date =
    Date(json.asJsonPrimitive.asLong * 1000)
