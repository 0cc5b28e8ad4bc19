/*
 * Shows a five-icon rating row in which items holds one Boolean per icon and rating counts the
 * true ones. Taps and setRate both build a selected prefix and pass it through setItems, which
 * stores it, reports the count to the listener and redraws every row.
 */
package com.evvedor.rates.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evvedor.rates.R
import com.evvedor.rates.base.BaseViewHolder
import com.evvedor.rates.databinding.RateItemRatingBinding

class RatingAdapter : RecyclerView.Adapter<BaseViewHolder<RateItemRatingBinding>>() {

    /**
     * The default listener does nothing, so setItems can call it before setOnRatingChangeListener
     * is used.
     */
    private var onRatingChange = {_:Int->}
    private var items = (1..5).map { false }

    override fun getItemCount() = items.size

    val rating get() = items.count { it }

    override fun onBindViewHolder(holder: BaseViewHolder<RateItemRatingBinding>, position: Int) {
        val isSelected = items[position]
        // With nothing selected, all icons show the highlight drawable; otherwise selected icons
        // are filled and the rest unfilled.
        holder.binding.ivRating.setImageResource(
            when {
                isDefault() -> R.drawable.ic_rate_highlight
                isSelected -> R.drawable.ic_rate_fill
                else -> R.drawable.ic_rate_un_fill
            }
        )
        holder.binding.ivRating.setOnClickListener {
            // Tapping position 2 gives true,true,true,false,false, which is a rating of 3.
            val items = items.mapIndexed { index, _ ->
                index <= position
            }
            setItems(items)
        }
    }

    private fun isDefault(): Boolean {
        items.forEach {
            if (it) {
                return false
            }
        }
        return true
    }

    fun setOnRatingChangeListener(onRatingChange: (Int) -> Unit) {
        this.onRatingChange = onRatingChange
    }

    fun setRate(rate: Int) {
        // An unchanged rating skips setItems, so the listener does not fire again; rate 2 selects
        // indices 0 and 1.
        if(rate != rating) {
            val items = items.mapIndexed { index, _ ->
                index < rate
            }
            setItems(items)
        }
    }

    private fun setItems(items: List<Boolean>) {
        this.items = items
        onRatingChange(items.count { it })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder(
        RateItemRatingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
