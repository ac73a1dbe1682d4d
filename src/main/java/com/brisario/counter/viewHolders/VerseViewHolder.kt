/*
 * Holds a verse row's RowItemVerseBinding; the holder's itemView is that binding's root view.
 */
package com.brisario.counter.viewHolders

import androidx.recyclerview.widget.RecyclerView
import com.brisario.counter.databinding.RowItemVerseBinding

class VerseViewHolder(val binding: RowItemVerseBinding) : RecyclerView.ViewHolder(binding.root)
