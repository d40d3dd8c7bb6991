package com.smarteist.autoimageslider;

/** Stand-in (AutoImageSlider is not served): the page transform App_Home names; the stand-in slider does not animate. */
public enum SliderAnimations {
    /**
     * The library's enum has more transforms.
     */
    SIMPLETRANSFORMATION
}
