/*
 * Same captured type as the read token: a Guava TypeToken for Map<String, Long>.
 */
package it.tim.mytim.features.newDashboard

import com.google.common.reflect.TypeToken

internal class SaveDataTypeToken : TypeToken<Map<String, Long>>()
