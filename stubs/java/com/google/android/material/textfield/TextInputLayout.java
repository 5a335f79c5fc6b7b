// Stand-in for Material's TextInputLayout: plain, no job runs through it.
package com.google.android.material.textfield;

import android.view.View;

public class TextInputLayout {
    public EndLayout u;

    public static class EndLayout {
        public View y;
    }
}
