package it.tim.mytim.features.prelogin.sections.otp.smsreader

/**
 * Callbacks for an SMS wait: the code from a received message, or a timeout.
 */
interface OnSmsCatchListener {

    fun onCodeReceived(code: String)

    fun onSmsTimeout()
}
