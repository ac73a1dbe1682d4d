/*
 * Binds the row_saved_list layout, whose CardView root holds a MaterialButton (participate), a
 * CircleImageView (profile_image) and four TextViews (status, zikarBy, zikar_count, zikar_name).
 * inflate creates the row without attaching, optionally adds it to the parent, and hands it to
 * bind. bind resolves all six children in a fixed order and builds the holder only when every one
 * is found. The root serves as both rootView and cardView.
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

import com.google.android.material.button.MaterialButton;
import com.brisario.counter.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowSavedListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MaterialButton participate;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView zikarBy;

  @NonNull
  public final TextView zikarCount;

  @NonNull
  public final TextView zikarName;

  private RowSavedListBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull MaterialButton participate, @NonNull CircleImageView profileImage,
      @NonNull TextView status, @NonNull TextView zikarBy, @NonNull TextView zikarCount,
      @NonNull TextView zikarName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.participate = participate;
    this.profileImage = profileImage;
    this.status = status;
    this.zikarBy = zikarBy;
    this.zikarCount = zikarCount;
    this.zikarName = zikarName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSavedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSavedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row proper layout parameters but keeps the
    // returned View as the row itself.
    View root = inflater.inflate(R.layout.row_saved_list, parent, false);
    if (attachToParent) {
      // Attaching dereferences parent, so callers passing true must supply one; the one-argument
      // overload passes null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSavedListBinding bind(@NonNull View rootView) {
    // A root that is not a CardView throws ClassCastException here, before any lookup.
    CardView cardView = (CardView) rootView;

    int id;
    // Each step stores the id it is about to look up and breaks out on null, so id names the first
    // missing view. For example, if status is absent, participate and profile_image are found, id
    // holds R.id.status, and the exception reports that resource.
    missingId: {
      id = R.id.participate;
      MaterialButton participate = rootView.findViewById(R.id.participate);
      if (participate == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = rootView.findViewById(R.id.profile_image);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(R.id.status);
      if (status == null) {
        break missingId;
      }

      id = R.id.zikarBy;
      TextView zikarBy = rootView.findViewById(R.id.zikarBy);
      if (zikarBy == null) {
        break missingId;
      }

      id = R.id.zikar_count;
      TextView zikarCount = rootView.findViewById(R.id.zikar_count);
      if (zikarCount == null) {
        break missingId;
      }

      id = R.id.zikar_name;
      TextView zikarName = rootView.findViewById(R.id.zikar_name);
      if (zikarName == null) {
        break missingId;
      }

      // This point is reached only when all six lookups returned non-null views, which upholds the
      // @NonNull fields.
      return new RowSavedListBinding((CardView) rootView, cardView, participate, profileImage,
          status, zikarBy, zikarCount, zikarName);
    }
    String name = rootView.getResources().getResourceName(id);
    // A missing child surfaces as NullPointerException with the resource name resolved from id,
    // not as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
