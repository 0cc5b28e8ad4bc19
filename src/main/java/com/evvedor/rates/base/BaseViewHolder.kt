package com.evvedor.rates.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Written from its caller (RatingAdapter; the class is in no tree): a row holder that keeps the
 * row's view binding.
 */
class BaseViewHolder<T : ViewBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
