/*
 * Both inflate overloads inflate fragment_dashboard and hand the root to bind. bind finds the
 * pager, the ad view and the tab strip anywhere under that root and builds the binding from them.
 * It either returns a binding whose three view fields are all non-null or throws, so callers can
 * use the fields without checks.
 */
package com.brisario.counter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.tabs.TabLayout;
import com.brisario.counter.R;

/**
 * Binding for fragment_dashboard: the tabs, their pager and the ad view below them.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final PublisherAdView publisherAdView;

  @NonNull
  public final TabLayout tab;

  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager,
      @NonNull PublisherAdView publisherAdView, @NonNull TabLayout tab) {
    this.rootView = rootView;
    this.pager = pager;
    this.publisherAdView = publisherAdView;
    this.tab = tab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the view that was missing.
    int id;
    // On the first missing view the exception names that view's ID.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(R.id.pager);
      if (pager == null) {
        // For example, with no pager in the layout the break comes here with id still R.id.pager,
        // and the two later lookups never run.
        break missingId;
      }

      id = R.id.publisherAdView;
      PublisherAdView publisherAdView = rootView.findViewById(R.id.publisherAdView);
      if (publisherAdView == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(R.id.tab);
      if (tab == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((LinearLayout) rootView, pager, publisherAdView, tab);
    }
    // getResourceName gives the package:type/entry form, so the message ends like
    // com.brisario.counter:id/pager.
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
