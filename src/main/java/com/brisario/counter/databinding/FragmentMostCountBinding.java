/*
 * Binds fragment_most_count. inflate inflates it under a FrameLayout root, and bind resolves the
 * list and its two progress bars by ID, in the order RecyclerView, bottomProgressBar,
 * centerProgressBar. A binding exists only when all three are found; otherwise bind throws a
 * NullPointerException naming the first absent ID.
 */
package com.brisario.counter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brisario.counter.R;

/**
 * Binding for fragment_most_count, the list layout shared by the list, surah and names screens.
 */
public final class FragmentMostCountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field is named RecyclerView like its type. Java keeps type and variable names apart, so
   * the declaration compiles and code reaches the field as binding.RecyclerView.
   */
  @NonNull
  public final RecyclerView RecyclerView;

  @NonNull
  public final ProgressBar bottomProgressBar;

  @NonNull
  public final ProgressBar centerProgressBar;

  private FragmentMostCountBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView RecyclerView, @NonNull ProgressBar bottomProgressBar,
      @NonNull ProgressBar centerProgressBar) {
    this.rootView = rootView;
    this.RecyclerView = RecyclerView;
    this.bottomProgressBar = bottomProgressBar;
    this.centerProgressBar = centerProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMostCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMostCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_most_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMostCountBinding bind(@NonNull View rootView) {
    int id;
    // On the first missing view the exception names that view's ID.
    missingId: {
      id = R.id.RecyclerView;
      // From here on, RecyclerView used as an expression in this block means this local, which the
      // constructor call below passes on.
      RecyclerView RecyclerView = rootView.findViewById(R.id.RecyclerView);
      if (RecyclerView == null) {
        break missingId;
      }

      id = R.id.bottomProgressBar;
      ProgressBar bottomProgressBar = rootView.findViewById(R.id.bottomProgressBar);
      if (bottomProgressBar == null) {
        break missingId;
      }

      // centerProgressBar is looked up last, so the exception names it only when the list and the
      // bottom bar both exist.
      id = R.id.centerProgressBar;
      ProgressBar centerProgressBar = rootView.findViewById(R.id.centerProgressBar);
      if (centerProgressBar == null) {
        break missingId;
      }

      return new FragmentMostCountBinding((FrameLayout) rootView, RecyclerView, bottomProgressBar,
          centerProgressBar);
    }
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
