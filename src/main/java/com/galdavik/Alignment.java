/*
 * Groups integer alignment constants in which several names share a value.
 */
package com.galdavik;

public @interface Alignment {
   int BOTTOM = -1;
   int CENTER = 0;
   int LEFT = -1;
   int RIGHT = 1;
   int TOP = 1;
   int DEFAULT_y = 1;
   int DEFAULT_X = -1;
}
