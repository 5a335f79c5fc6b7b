// Stand-in for Material's BottomSheetBehavior: plain, no job runs through it.
package com.google.android.material.bottomsheet;

import widget.DragHelper;

public class BottomSheetBehavior {
    public DragHelper M;
    public int L;

    public void C(int state) {
    }
}
