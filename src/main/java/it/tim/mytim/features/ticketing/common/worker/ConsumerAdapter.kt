/*
 * Wraps a Kotlin lambda as an RxJava Consumer and passes each accepted value to it unchanged,
 * including null.
 */
package it.tim.mytim.features.ticketing.common.worker

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function(value)
    }
}
