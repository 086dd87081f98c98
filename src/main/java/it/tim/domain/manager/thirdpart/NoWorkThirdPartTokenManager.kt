package it.tim.domain.manager.thirdpart

/**
 * A third part token manager that does nothing
 */
object NoWorkThirdPartTokenManager : ThirdPartTokenManager
