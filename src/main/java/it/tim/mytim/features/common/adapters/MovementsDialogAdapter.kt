/*
 * Shows a dialog's key/value rows in a RecyclerView and styles each row by dialog type and
 * position. The constructor trims the incoming list once, according to the type. getItemCount and
 * onBindViewHolder both read that trimmed list, so every position they see is in range. Each bind
 * first resets padding, text size and colour to a grey base style and then applies the
 * type-specific changes. The reset is needed because a recycled holder can still carry the
 * highlighted style of an earlier position.
 */
package it.tim.mytim.features.common.adapters

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centodiciannove.R
import it.tim.mytim.databinding.ComponentDialogItemBinding
import it.tim.mytim.extensions.dpToPx
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.features.common.models.MovementsDialogUiModel

class MovementsDialogAdapter(
    private val dialogType: Int,
    items: List<MovementsDialogUiModel>
) :
    RecyclerView.Adapter<MovementsDialogAdapter.MovementItemViewHolder>() {

    // Dialog type 0 leaves out the last item
    val items: List<MovementsDialogUiModel> = when (dialogType) {
        1 -> items
        // Example: four items give subList(0, 3), so only indices 0 to 2 are shown.
        0 -> items.subList(0, items.size - 1)
        else -> items
    }

    /**
     * The position is passed on so the holder can work out which rows start a group.
     */
    override fun onBindViewHolder(holder: MovementItemViewHolder, position: Int) =
        holder.bind(items[position], position)

    /**
     * Rows are inflated with attachToRoot false because the RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MovementItemViewHolder = MovementItemViewHolder(
        ComponentDialogItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ),
            parent,
            false
        )
    )

    override fun getItemCount(): Int = items.size

    /**
     * The holder is inner so bind can read the adapter's dialogType.
     */
    inner class MovementItemViewHolder(private val binding: ComponentDialogItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: MovementsDialogUiModel,
            position: Int
        ) {

            // Base style: the key gets zero padding and grey text, undoing any highlight left from
            // a previous bind.
            with(binding.offerTitleTv) {
                setPadding(0, 0, 0, 0)
                text = item.key
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.grey_dove
                    )
                )
            }
            // The value gets the same reset plus a 16pt size, which the highlighted rows raise to
            // 18pt.
            with(binding.offerDescriptionTv) {
                setPadding(0, 0, 0, 0)
                text = item.value
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(
                        R.dimen.text_16_pt
                    )
                )
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.grey_dove
                    )
                )
            }

            // Null key or value becomes an empty string before joinNonBlank is called, so the
            // row's accessibility text combines whatever parts are present.
            binding.accountMovementsContainer.contentDescription =
                item.key.orEmpty().joinNonBlank(item.value.orEmpty())

            // Any type other than 0 or 1 keeps the base style unchanged.
            when (dialogType) {
                1 -> {
                    // Every third row starts a new group and is highlighted
                    when (position % 3) {
                        // Positions 0, 3, 6 get 13 dp top and 6 dp bottom padding, black text and
                        // an 18pt value; positions 1, 2, 4 and 5 keep the grey base style.
                        0 -> {
                            binding.offerTitleTv.apply {

                                setPadding(
                                    0,
                                    13f.dpToPx(context).toInt(),
                                    0,
                                    6f.dpToPx(context).toInt()
                                )

                                setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        com.zalbetia.digital.mobilesdk.R.color.black
                                    )
                                )
                            }
                            binding.offerDescriptionTv.apply {

                                setPadding(
                                    0,
                                    13f.dpToPx(context).toInt(),
                                    0,
                                    6f.dpToPx(context).toInt()
                                )

                                setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    resources.getDimension(
                                        R.dimen.text_18_pt
                                    )
                                )

                                setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        com.zalbetia.digital.mobilesdk.R.color.black
                                    )
                                )
                            }
                        }
                    }
                }
                // Type 0 only darkens the value; the key stays grey and all padding stays zero.
                0 -> binding.offerDescriptionTv.apply {

                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.zalbetia.digital.mobilesdk.R.color.black
                        )
                    )
                }
            }
        }
    }
}
