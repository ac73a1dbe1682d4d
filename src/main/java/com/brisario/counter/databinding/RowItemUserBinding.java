/*
 * Wraps the row_item_user layout, a CardView root holding a CircleImageView with id profile_image,
 * in a typed holder. Both inflate overloads end in bind, which looks up the one required child and
 * throws if it is absent. The root view fills both rootView and cardView.
 */
package com.brisario.counter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.brisario.counter.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowItemUserBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CircleImageView profileImage;

  private RowItemUserBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull CircleImageView profileImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned View is the row itself rather than the
    // parent, which is what bind needs. The parent is still passed so the row's layout parameters
    // are resolved.
    View root = inflater.inflate(R.layout.row_item_user, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true. The one-argument inflate
      // passes null only together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemUserBinding bind(@NonNull View rootView) {
    // If the root is not a CardView, this throws ClassCastException before any child lookup.
    CardView cardView = (CardView) rootView;

    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that was missing for
    // the error message.
    missingId: {
      id = R.id.profile_image;
      CircleImageView profileImage = rootView.findViewById(R.id.profile_image);
      if (profileImage == null) {
        break missingId;
      }

      return new RowItemUserBinding((CardView) rootView, cardView, profileImage);
    }
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
