// Stand-in for a Play services string helper: joins two strings.
package com.google.android.gms.internal.measurement;

public class n1_2 {
    public static String o(String a, String b) {
        return a + b;
    }
}
