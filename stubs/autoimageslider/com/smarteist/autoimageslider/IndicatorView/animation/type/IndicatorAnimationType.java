package com.smarteist.autoimageslider.IndicatorView.animation.type;

/** Stand-in (AutoImageSlider is not served): the indicator animation App_Home names; the stand-in slider draws no indicator. */
public enum IndicatorAnimationType {
    /**
     * The library's enum has more values.
     */
    WORM
}
