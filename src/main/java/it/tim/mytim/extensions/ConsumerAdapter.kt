package it.tim.mytim.extensions

import io.reactivex.functions.Consumer

/**
 * Lets a Kotlin lambda act as an RxJava Consumer, nulls included.
 */
class ConsumerAdapter(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(`object`: Any?) {
        function(`object`)
    }
}

/**
 * Typed form, for handlers written for one item type (a permission result, an error).
 */
fun <T> ConsumerAdapter(function: (T) -> Unit): Consumer<T> = Consumer { function(it) }
