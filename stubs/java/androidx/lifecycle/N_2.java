// Stand-in for androidx's ViewModel.
package androidx.lifecycle;

public class N_2 {
}
