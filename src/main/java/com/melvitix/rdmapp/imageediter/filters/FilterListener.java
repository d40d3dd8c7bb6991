/*
 * Callback contract through which a chosen filter is handed to a listener as a single PhotoFilter
 * value.
 */
package com.melvitix.rdmapp.imageediter.filters;

import com.melvitix.rdmapp.photoediter.PhotoFilter;

public interface FilterListener {
    void onFilterSelected(PhotoFilter photoFilter);
}
