package com.brisario.counter.viewHolders

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.firestore.FirebaseFirestore
import com.brisario.counter.activities.SplashActivity
import com.brisario.counter.databinding.RowSavedListBinding

class ZikarViewHolder(


    val binding: RowSavedListBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun loadUserProfile(userId: String) {
        FirebaseFirestore.getInstance().collection("users").document(userId).get()
            .addOnSuccessListener { snapshot ->
                if (snapshot.exists()) {
                    // toString() on an absent field yields the text "null", which is then shown.
                    binding.zikarBy.setText(snapshot["displayName"].toString())
                    SplashActivity.glideApp.loadImageFromPath(snapshot["photoUrl"].toString(), binding.profileImage)
                }
            }
    }
}
