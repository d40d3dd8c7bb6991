package com.melvitix.rdmapp.photoediter;

/**
 * A filter the image editor offers; FilterListener hands the chosen one on.
 */
public enum PhotoFilter {
}
