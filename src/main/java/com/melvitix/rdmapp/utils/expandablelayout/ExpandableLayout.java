/*
 * Opens and closes the layout by scaling its measured height in onMeasure with a stored fraction
 * from 0 to 1. setExpanded drives that fraction either at once or through a ValueAnimator whose
 * every frame passes through setExpansion. setExpansion stores fraction and state, shows or hides
 * the view, requests a layout and informs the listener. The view starts GONE and collapsed, and a
 * new request cancels any running animation and starts from the current fraction.
 */
package com.melvitix.rdmapp.utils.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A layout that opens and closes its content vertically, animated or at once, and tells a listener
 * how far open it is and whether it is collapsed, collapsing, expanding or expanded.
 */
public class ExpandableLayout extends FrameLayout {

    /** The layout's states, as the listener receives them. */
    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    /**
     * Starts at 0 to match the initial COLLAPSED state; only setExpansion writes it.
     */
    private float expansion;
    private int state = State.COLLAPSED;
    private Interpolator interpolator;
    private OnExpansionUpdateListener listener;
    private ValueAnimator animator;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    private boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        setExpanded(false, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        // EXPANDING counts as expanded, so expand during an expansion does nothing, while collapse
        // during an expansion reverses from the current fraction.
        if (expand == isExpanded()) return;
        if (animator != null) animator.cancel();
        float target = expand ? 1 : 0;
        if (!animate) {
            setExpansion(target, expand ? State.EXPANDED : State.COLLAPSED);
            return;
        }
        final int moving = expand ? State.EXPANDING : State.COLLAPSING;
        // Starts from the current fraction rather than 0 or 1, so a reversal at 0.4 animates from
        // 0.4 to 0 without a jump.
        animator = ValueAnimator.ofFloat(expansion, target);
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            // The frame where the animated fraction reaches 1 reports the resting state; every
            // earlier frame reports the moving one.
            setExpansion(f, a.getAnimatedFraction() >= 1 ? (expand ? State.EXPANDED : State.COLLAPSED) : moving);
        });
        // Reports the moving state before the first frame, which also makes the view VISIBLE so it
        // can be measured while it grows from 0.
        setExpansion(expansion, moving);
        animator.start();
    }

    private void setExpansion(float fraction, int newState) {
        expansion = fraction;
        state = newState;
        // GONE only when fully collapsed, so a collapsing view stays visible until its last frame.
        setVisibility(newState == State.COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) listener.onExpansionUpdate(fraction, newState);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured at full size first, and then the height is scaled: a full height
        // of 300 px at expansion 0.5 lays out at 150 px. The clamp keeps interpolator overshoot
        // within 0 and 1.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * Math.min(1f, Math.max(0f, expansion))));
    }
}
