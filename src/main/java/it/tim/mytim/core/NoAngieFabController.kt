package it.tim.mytim.core

/**
 * Marks a screen under which the home screen hides the Angie assistant button.
 */
interface NoAngieFabController
