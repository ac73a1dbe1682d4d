package com.brisario.counter.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads images with Glide against one context, so that adapters can share it.
 */
class GlideApp(private val context: Context) {

    fun loadImageFromPath(path: String?, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }
}
