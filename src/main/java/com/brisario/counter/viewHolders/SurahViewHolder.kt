/*
 * Holds a surah row's binding; the holder's itemView is that binding's root CardView.
 */
package com.brisario.counter.viewHolders

import androidx.recyclerview.widget.RecyclerView
import com.brisario.counter.databinding.RowItemSurahBinding

class SurahViewHolder(val binding: RowItemSurahBinding) : RecyclerView.ViewHolder(binding.root)
