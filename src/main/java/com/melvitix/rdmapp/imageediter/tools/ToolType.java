/*
 * Fixed set of six editing tool kinds that callers switch on to pick which tool is active.
 */
package com.melvitix.rdmapp.imageediter.tools;

public enum ToolType {
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    STICKER,

}
