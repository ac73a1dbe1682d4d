/*
 * Binds the row_item_verse layout, a CardView root holding a TextView with id name, into a typed
 * holder. inflate builds the row unattached, optionally adds it to the parent, and passes it to
 * bind. bind fails with NullPointerException naming the resource if the child is missing.
 */
package com.brisario.counter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.brisario.counter.R;

public final class RowItemVerseBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView name;

  private RowItemVerseBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemVerseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemVerseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated row, not the parent that an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.row_item_verse, parent, false);
    if (attachToParent) {
      // This dereferences parent, so attaching needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemVerseBinding bind(@NonNull View rootView) {
    // The root itself doubles as the cardView field, and a root of any other type fails this cast.
    CardView cardView = (CardView) rootView;

    int id;
    // The label lets one failure path serve the lookup, with id holding the resource reported in
    // the exception.
    missingId: {
      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      return new RowItemVerseBinding((CardView) rootView, cardView, name);
    }
    // The local String name shadows nothing here because the TextView name was scoped inside the
    // labelled block.
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
