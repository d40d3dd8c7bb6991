package com.melvitix.rdmapp.utils;

/**
 * Loader for list images. The screens load their images through Glide and Picasso; Greeting_Wishes
 * only keeps a field of this type.
 */
public class ImageLoader {
}
