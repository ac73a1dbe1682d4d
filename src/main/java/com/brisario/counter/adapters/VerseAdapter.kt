/*
 * Shows a list of Verse items as cards, each showing the verse text. A tap on a card passes the
 * view, the position and that verse to the caller's listener.
 */
package com.brisario.counter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brisario.counter.api.OnClickListener
import com.brisario.counter.databinding.RowItemVerseBinding
import com.brisario.counter.models.Verse
import com.brisario.counter.viewHolders.VerseViewHolder
import java.util.ArrayList

class VerseAdapter(val verses: ArrayList<Verse>, val listener: OnClickListener<Verse>)
    : RecyclerView.Adapter<VerseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerseViewHolder {
        val binding = RowItemVerseBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return VerseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VerseViewHolder, position: Int) {

        val item = verses[position]

        // Only the verse text is bound; the row layout's other views keep what the layout gives
        // them.
        holder.binding.name.text = item.text

        // Set again on each bind so recycled cards report their current verse and bind-time
        // position.
        holder.binding.cardView.setOnClickListener {
            listener.onTap(it,position,item)
        }

    }

    override fun getItemCount(): Int {
        return verses.size
    }

}
