/*
 * Common contract for web bridges: each reports its own name string.
 */
package it.tim.mytim.common.webview.jsinterfaces

interface JSInterface {
    fun getName(): String
}
