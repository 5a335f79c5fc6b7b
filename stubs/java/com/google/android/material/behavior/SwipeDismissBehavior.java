// Stand-in for Material's SwipeDismissBehavior: plain, no job runs through it.
package com.google.android.material.behavior;

import widget.DragHelper;

public class SwipeDismissBehavior {
    public DragHelper viewDragHelper;
}
