/*
 * Binds one surah row. inflate inflates row_item_surah, and bind casts the root to CardView, then
 * looks up meaning, name, no, type and verse by ID, in that order. Because the root itself serves
 * as the cardView field, it needs no lookup, and a root of another type throws ClassCastException
 * before any lookup. A missing text view ends bind with a NullPointerException naming its ID.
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

/**
 * Binding for row_item_surah. The root view is the CardView, so cardView and getRoot() refer to
 * one object.
 */
public final class RowItemSurahBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView meaning;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView verse;

  private RowItemSurahBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView meaning, @NonNull TextView name, @NonNull TextView no,
      @NonNull TextView type, @NonNull TextView verse) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.meaning = meaning;
    this.name = name;
    this.no = no;
    this.type = type;
    this.verse = verse;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemSurahBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemSurahBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params, since the root is not attached. An
    // adapter can therefore pass its parent with false and attach the row later.
    View root = inflater.inflate(R.layout.row_item_surah, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemSurahBinding bind(@NonNull View rootView) {
    CardView cardView = (CardView) rootView;

    int id;
    // On the first missing view the exception names that view's ID.
    missingId: {
      id = R.id.meaning;
      TextView meaning = rootView.findViewById(R.id.meaning);
      if (meaning == null) {
        break missingId;
      }

      id = R.id.name;
      // This name is the block's TextView local. The String name after the block lives outside
      // that scope, so the two don't clash.
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = rootView.findViewById(R.id.no);
      if (no == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(R.id.type);
      if (type == null) {
        break missingId;
      }

      id = R.id.verse;
      TextView verse = rootView.findViewById(R.id.verse);
      if (verse == null) {
        break missingId;
      }

      return new RowItemSurahBinding((CardView) rootView, cardView, meaning, name, no, type,
          verse);
    }
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
