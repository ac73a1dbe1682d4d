/*
 * Shows a SurahIndex as a list of cards with name, number, translation, revelation type and verse
 * count. A tap on a card calls the listener with the view, the row position and that item, leaving
 * navigation to the caller.
 */
package com.brisario.counter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brisario.counter.api.OnClickListener
import com.brisario.counter.databinding.RowItemSurahBinding
import com.brisario.counter.models.SurahIndex
import com.brisario.counter.models.SurahIndexItem
import com.brisario.counter.viewHolders.SurahViewHolder

class SurahAdapter(val surahIndex: SurahIndex, val listener: OnClickListener<SurahIndexItem>)
    : RecyclerView.Adapter<SurahViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurahViewHolder {
        val binding = RowItemSurahBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return SurahViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SurahViewHolder, position: Int) {

        // SurahIndex is indexed and sized directly, so the row position is the position in the
        // index.
        val item = surahIndex[position]

        holder.binding.name.text = item.name
        holder.binding.no.text = "Number ${item.number}"
        holder.binding.meaning.text = "Translation ${item.translation}"
        holder.binding.type.text = "Revelation Type ${item.revelationType}"
        holder.binding.verse.text = "Total Verses ${item.totalVerses}"

        // Setting the listener on each bind replaces the one from the holder's previous item. The
        // captured position is the position at bind time, so it is stale if items move without a
        // rebind.
        holder.binding.cardView.setOnClickListener {
            listener.onTap(it,position,item)
        }

    }

    override fun getItemCount(): Int {
        return surahIndex.size
    }

}
