/*
 * Captures Map<String, Long> as a runtime type through Guava's TypeToken subclassing.
 */
package it.tim.mytim.features.newDashboard

import com.google.common.reflect.TypeToken

internal class GetDataTypeToken : TypeToken<Map<String, Long>>()
