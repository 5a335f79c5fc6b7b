// Stand-in for androidx DataStore.
package datastore;

import coroutines.ContinuationHandle;
import flow.DataFlow;
import functions.TwoArgFunction;

public interface ValueStore {
    Object updateData(TwoArgFunction transform, ContinuationHandle continuation);

    DataFlow getDispatcher();
}
