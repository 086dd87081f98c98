/*
 * Turns a Retrofit API interface into a working implementation, building a fresh client from the
 * stored configuration on each call.
 */
package it.tim.data.datasources.remote

import kotlin.reflect.KClass

class Network(private val config: Configuration) {
    operator fun <T : Any> invoke(apiClass: KClass<T>): T =
        NetworkRetrofitClient(config).retrofit.create(apiClass.java)
}
