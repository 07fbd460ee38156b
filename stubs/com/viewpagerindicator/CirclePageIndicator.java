// Small replacement for ViewPagerIndicator's CirclePageIndicator, whose served 2.4.1 is an apklib
// for the old support library's ViewPager: one dot per page of an androidx ViewPager, the current
// one filled, and the pager's page changes handed on to the listener set.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener listener;

  public CirclePageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStrokeWidth(2);
  }

  /**
   * No adapter check; the library's version throws IllegalStateException when the pager has no
   * adapter.
   */
  public void setViewPager(ViewPager view) {
    viewPager = view;
    // one slot, so setting it again does not register twice
    view.setOnPageChangeListener(this);
    invalidate();
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (viewPager == null || viewPager.getAdapter() == null) {
      return;
    }
    int count = viewPager.getAdapter().getCount();
    float radius = getHeight() / 4F;
    float step = radius * 3;
    float x = (getWidth() - step * (count - 1)) / 2;
    for (int i = 0; i < count; i++) {
      paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
      canvas.drawCircle(x + i * step, getHeight() / 2F, radius, paint);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (listener != null) {
      listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onPageSelected(int position) {
    invalidate();
    if (listener != null) {
      listener.onPageSelected(position);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (listener != null) {
      listener.onPageScrollStateChanged(state);
    }
  }
}
