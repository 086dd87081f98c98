package it.tim.mytim.features.podcast.player.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import it.tim.domain.models.podcast.PlaybackSpeedItem
import it.tim.domain.models.podcast.PodcastSettingItem
import it.tim.domain.models.podcast.SettingTitleItem
import it.tim.domain.models.podcast.TimerItem
import it.tim.mytim.databinding.PlayerSettingsItemBinding
import it.tim.mytim.databinding.PlayerSettingsTitleItemBinding

/**
 * The player's settings popup: a title row, then speed (primary) or sleep-timer (secondary) rows.
 * The selected row shows its check and ignores taps; the others report the tap to the listener.
 */
class PlayerSettingsAdapter(
    private val items: List<PodcastSettingItem>,
    var settingClickListener: SettingClickListener?
) : RecyclerView.Adapter<PlayerSettingsAdapter.Holder>() {

    interface SettingClickListener {
        fun onSettingClicked(item: PodcastSettingItem)
    }

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is SettingTitleItem) TYPE_TITLE else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(
            if (viewType == TYPE_TITLE) PlayerSettingsTitleItemBinding.inflate(inflater, parent, false)
            else PlayerSettingsItemBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        if (binding is PlayerSettingsTitleItemBinding) {
            binding.title.text = (item as SettingTitleItem).label
            return
        }
        binding as PlayerSettingsItemBinding
        when (item) {
            is PlaybackSpeedItem -> bindRow(binding, item.label, item.selected,
                if (item.selected) PrimarySelectedDelegate() else PrimaryUnselectedDelegate(),
                if (item.selected) PrimaryClickIgnored else PrimarySettingClick(this, item))
            is TimerItem -> bindRow(binding, item.label, item.selected,
                if (item.selected) SecondarySelectedDelegate() else SecondaryUnselectedDelegate(),
                if (item.selected) SecondaryClickIgnored else SecondarySettingClick(this, item))
        }
        binding.divider.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
    }

    private fun bindRow(
        binding: PlayerSettingsItemBinding,
        label: String,
        selected: Boolean,
        delegate: androidx.core.view.AccessibilityDelegateCompat,
        click: (View) -> Unit
    ) {
        binding.title.text = label
        binding.selected.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        ViewCompat.setAccessibilityDelegate(binding.root, delegate)
        binding.root.setOnClickListener(click)
    }

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_ITEM = 1
    }
}
