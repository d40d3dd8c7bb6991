/*
 * Unlike the library's SliderView, which draws a page indicator and animates page changes, this
 * one draws no indicator and swaps pages with no transition. The indicator colour, indicator
 * animation and transform setters ignore their arguments.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Stand-in for the AutoImageSlider library's SliderView (not served by any registry): a plain view
 * that shows one page of its adapter at a time and, while auto-cycling, moves to the next page
 * every scroll time (back and forth, or round). Indicator colours and animations are kept only.
 */
public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private SliderViewAdapter adapter;
    private int current;
    private int step = 1;
    private int direction = AUTO_CYCLE_DIRECTION_RIGHT;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!autoCycle || adapter == null || adapter.getCount() < 2) return;
            int count = adapter.getCount();
            if (direction == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
                if (current + step < 0 || current + step >= count) step = -step;
                show(current + step);
            } else {
                show((current + (direction == AUTO_CYCLE_DIRECTION_LEFT ? count - 1 : 1)) % count);
            }
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        show(0);
    }

    public SliderViewAdapter getSliderAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    private void show(int position) {
        removeAllViews();
        current = position;
        if (adapter == null || position < 0 || position >= adapter.getCount()) return;
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        addView(holder.itemView);
    }

    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    public void setScrollTimeInSec(int seconds) {
        this.scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        removeCallbacks(next);
        if (autoCycle) postDelayed(next, scrollTimeInSec * 1000L);
    }
}
