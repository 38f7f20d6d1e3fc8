/*
 * Abstract binding for the main screen layout. It holds the bottom navigation view and the
 * ViewPager content area, both set once by the constructor.
 */
package com.obvadex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Views of R.layout.main_activity_main. The layout has no variables.
 */
public abstract class MainActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final PageNavigationView bottomView;

  @NonNull
  public final ViewPager cvContentView;

  protected MainActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageNavigationView bottomView, ViewPager cvContentView) {
    // The subclass supplies both views already looked up; neither field changes after
    // construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.cvContentView = cvContentView;
  }
}
