package com.google.ads.e;

import com.google.ads.bu;

/**
 * Overrides only the scroll checks; construction and all other behaviour come from the superclass.
 */
public class e extends com.google.ads.b.e {

  public e(bu context, com.google.ads.g adSize) {
    super(context, adSize);
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    // When a handler is registered, scrolling is reported as possible only while it is inactive.
      return a.e.a() != null
          ? !a.e.a().b()
          : super.canScrollHorizontally(direction);
  }

  @Override
  public boolean canScrollVertically(int direction) {
    // See comment in canScrollHorizontally.
    return a.e.a() != null
          ? !a.e.a().b()
          : super.canScrollVertically(direction);
  }

}
