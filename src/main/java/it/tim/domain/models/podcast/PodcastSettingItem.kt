/*
 * Common UI model supertype for PlaybackSpeedItem, TimerItem and SettingTitleItem.
 */
package it.tim.domain.models.podcast

import it.tim.domain.models.BaseUiModel

interface PodcastSettingItem : BaseUiModel
