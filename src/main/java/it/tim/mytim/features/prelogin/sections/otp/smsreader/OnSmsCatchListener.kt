package it.tim.mytim.features.prelogin.sections.otp.smsreader

/**
 * Callbacks for an SMS wait: a received message, or a timeout.
 */
interface OnSmsCatchListener {

    fun onCodeReceived(message: String)

    fun onSmsTimeout()
}
