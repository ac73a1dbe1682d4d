package com.brisario.counter.viewHolders

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.firestore.FirebaseFirestore
import com.brisario.counter.activities.SplashActivity
import com.brisario.counter.databinding.RowSavedListBinding

class ZikarViewHolder(


    val binding: RowSavedListBinding
) : RecyclerView.ViewHolder(binding.root) {

    /** The user whose profile this row shows; a reply for an earlier row is dropped. */
    private var userId: String? = null

    fun loadUserProfile(userId: String) {
        this.userId = userId
        FirebaseFirestore.getInstance().collection("users").document(userId).get()
            .addOnSuccessListener { snapshot ->
                if (snapshot.exists() && this.userId == userId) {
                    // An absent field shows no name and loads no image.
                    binding.zikarBy.setText(snapshot["displayName"]?.toString())
                    SplashActivity.glideApp.loadImageFromPath(snapshot["photoUrl"]?.toString(), binding.profileImage)
                }
            }
    }
}
