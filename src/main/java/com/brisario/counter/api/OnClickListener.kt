/*
 * Tap callback carrying the tapped view, its position and the item's model.
 */
package com.brisario.counter.api

import android.view.View

interface OnClickListener<T> { fun onTap(view: View, pos: Int, model: T) }
