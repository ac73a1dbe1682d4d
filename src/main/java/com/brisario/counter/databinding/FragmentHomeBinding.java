/*
 * Gives the counter screen's code typed access to its five views. inflate inflates fragment_home
 * into a LinearLayout root, and bind looks up the button and four text views by ID in a fixed
 * order. Any lookup that finds nothing ends bind with a NullPointerException, so a returned
 * binding has all five fields set.
 */
package com.brisario.counter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.brisario.counter.R;

/**
 * Binding for fragment_home, the counter screen.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton add;

  @NonNull
  public final TextView counter;

  @NonNull
  public final TextView requiredCountTxt;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView zikarName;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton add,
      @NonNull TextView counter, @NonNull TextView requiredCountTxt, @NonNull TextView status,
      @NonNull TextView zikarName) {
    this.rootView = rootView;
    this.add = add;
    this.counter = counter;
    this.requiredCountTxt = requiredCountTxt;
    this.status = status;
    this.zikarName = zikarName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when asked, so bind always receives
    // fragment_home's own LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id is set before each lookup and left unchanged by a break, so it names the first view not
    // found. All five views are required, so one missing view fails the whole bind.
    int id;
    // On the first missing view the exception names that view's ID.
    missingId: {
      id = R.id.add;
      MaterialButton add = rootView.findViewById(R.id.add);
      if (add == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = rootView.findViewById(R.id.counter);
      if (counter == null) {
        break missingId;
      }

      id = R.id.requiredCountTxt;
      TextView requiredCountTxt = rootView.findViewById(R.id.requiredCountTxt);
      if (requiredCountTxt == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(R.id.status);
      if (status == null) {
        break missingId;
      }

      id = R.id.zikarName;
      TextView zikarName = rootView.findViewById(R.id.zikarName);
      if (zikarName == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when every view was found.
      return new FragmentHomeBinding((LinearLayout) rootView, add, counter, requiredCountTxt,
          status, zikarName);
    }
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
