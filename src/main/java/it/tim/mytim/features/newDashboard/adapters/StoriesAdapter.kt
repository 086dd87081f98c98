/*
 * Shows dashboard stories as a list whose items can be stretched to share a given width. The owner
 * sets selectedPosition to that width. Bind then sizes each root, loads the image, title and
 * accessibility text, and forwards taps to an optional listener. The width is read only at bind
 * time, so items already bound keep their size until they are bound again. The accessibility text
 * comes from the accessibility manager when one is given and it returns a string; otherwise it
 * comes from the app's string resources.
 */
package it.tim.mytim.features.newDashboard.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.dashboard.Story
import it.tim.mytim.databinding.StoryItemBinding
import it.tim.mytim.extensions.loadImage
import it.tim.mytim.extensions.setDebouncedOnClickListener

class StoriesAdapter(
    private val clickListener: ItemClickListener?,
    private val accessibilityManager: AccessibilityManager?
) : ListAdapter<Story, StoriesAdapter.StoryViewHolder>(diffCallback) {

    /*
        Width available to the stories list. When positive, each story item gets an equal share
        of it, but never less than the item's minimum width.
     */
    var selectedPosition = -1

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Story>() {
            // Returning false makes DiffUtil treat every submitted list as all removals and
            // insertions. As a result, areContentsTheSame is never consulted and every story is
            // rebound.
            override fun areItemsTheSame(oldItem: Story, newItem: Story) =
                false

            //@TODO: verificare diffCallback
            override fun areContentsTheSame(oldItem: Story, newItem: Story): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder =
        StoryViewHolder(
            StoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    inner class StoryViewHolder(private val binding: StoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(story: Story, position: Int) {

            /*
                Split the available list width equally among the stories, keeping at least
                the item's minimum width.
             */
            if (selectedPosition > 0) {(binding.root.layoutParams as? RecyclerView.LayoutParams)?.apply {
                    // Bind only runs for an item in the list, so the size is at least 1. For
                    // example, 900 split across 3 stories gives 300, and a minimum width of 320
                    // raises that to 320.
                    width = selectedPosition / currentList.size
                    width =
                        if (binding.root.minimumWidth >= width) binding.root.minimumWidth else width
                }?.also {
                    binding.root.layoutParams = it
                }
            }
            binding.apply {
                imgBackgroundStory.contentDescription = story.accessibilityText
                // A lone story gets the big image; when there are two or more, each gets the small
                // one.
                imgBackgroundStory.loadImage(if(currentList.size == 1) story.imgBig else story.imgSmall
                ,placeholder = R.drawable.ic_offer_card_placeholder
                ,errorHolder = R.drawable.ic_offer_card_placeholder)
                titleStory.text = story.title
                // The position is shifted to one-based, so the second of four stories is described
                // with 2 and 4.
                root.contentDescription =  accessibilityManager?.getString("story_item", story.title.orEmpty(), position+1, itemCount) ?:
                        root.context.getString(R.string.story_item, story.title.orEmpty(), position+1, itemCount)
                root.setDebouncedOnClickListener {
                    clickListener?.onItemClick(story)
                }
            }

        }
    }

    interface ItemClickListener {
        fun onItemClick(story: Story)
    }
}
