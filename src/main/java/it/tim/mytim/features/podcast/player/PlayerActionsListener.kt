/*
 * Callbacks for player actions: speed change, play, pause and seeking forward or back.
 */
package it.tim.mytim.features.podcast.player

interface PlayerActionsListener {
    fun onSpeedChanged(currentSpeed: Float)
    fun onPlayClicked()
    fun onPauseClicked()
    fun onSeekForward()
    fun onSeekBackward()
}
