/*
 * Binds LauncherActivity's splash container by id. It throws an exception naming mSplashContainer
 * if the layout has no FrameLayout with that id.
 */
package com.ex.excel.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ex.excel.R;

// Generated code from Butter Knife. Do not modify!
public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
