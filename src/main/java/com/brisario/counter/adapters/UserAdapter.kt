/*
 * Shows UserPoJo items as cards that show only the profile photo. The photo is loaded through the
 * shared glideApp in SplashActivity's companion. A tap passes the view, the position and the user
 * to the listener.
 */
package com.brisario.counter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brisario.counter.activities.SplashActivity
import com.brisario.counter.api.OnClickListener
import com.brisario.counter.databinding.RowItemUserBinding
import com.brisario.counter.models.UserPoJo
import com.brisario.counter.viewHolders.UserViewHolder
import java.util.ArrayList

class UserAdapter(val users: ArrayList<UserPoJo>, val listener: OnClickListener<UserPoJo>)
    : RecyclerView.Adapter<UserViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val binding = RowItemUserBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return UserViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {

        val item = users[position]

        // Each bind loads this row's photoUrl into the recycled image view, replacing whatever the
        // holder showed before.
        SplashActivity.glideApp.loadImageFromPath(item.photoUrl,holder.binding.profileImage)

        // A fresh listener on each bind, so a recycled card reports its current item and the
        // position it had when bound.
        holder.binding.cardView.setOnClickListener {
            listener.onTap(it,position,item)
        }

    }

    override fun getItemCount(): Int {
        return users.size
    }

}
