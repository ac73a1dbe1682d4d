/*
 * Holds a user row's RowItemUserBinding; the holder's itemView is that binding's root view.
 */
package com.brisario.counter.viewHolders

import androidx.recyclerview.widget.RecyclerView
import com.brisario.counter.databinding.RowItemUserBinding

class UserViewHolder(val binding: RowItemUserBinding) : RecyclerView.ViewHolder(binding.root)
