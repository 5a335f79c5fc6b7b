// Stand-in for androidx's ViewModelProvider.Factory.
package androidx.lifecycle;

import viewmodel.Extras;

public interface P_2 {
    N_2 b(Class cls);

    N_2 f(Class cls, Extras extras);
}
