/*
 * Shows a list of Data items in the same row layout the surah list uses. Each row gets the item's
 * name, number, transliteration and en.meaning, and the verse-count view is hidden; rows have no
 * click handling.
 */
package com.brisario.counter.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brisario.counter.databinding.RowItemSurahBinding
import com.brisario.counter.models.Data
import com.brisario.counter.viewHolders.SurahViewHolder
import java.util.ArrayList

class AllahNamesAdapter(val names: ArrayList<Data>)
    : RecyclerView.Adapter<SurahViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurahViewHolder {
        val binding = RowItemSurahBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return SurahViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SurahViewHolder, position: Int) {

        val item = names[position]

        holder.binding.name.text = item.name
        holder.binding.no.text = "Number ${item.number}"
        // The Translation label shows the item's transliteration, and the Revelation Type label
        // below shows en.meaning.
        holder.binding.meaning.text = "Translation ${item.transliteration}"
        holder.binding.type.text = "Revelation Type ${item.en.meaning}"
        // Set on every bind so every row hides the verse count that the shared layout carries.
        holder.binding.verse.visibility = View.GONE

    }

    override fun getItemCount(): Int {
        // Read live from the list, so callers must notify the adapter after changing it.
        return names.size
    }

}
