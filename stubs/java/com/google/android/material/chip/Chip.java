// Stand-in for Material's Chip: a check box holding the checked-change listener it forwards to.
package com.google.android.material.chip;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Chip extends CheckBox {
    public CompoundButton.OnCheckedChangeListener A;

    public Chip(Context context) {
        super(context);
    }
}
