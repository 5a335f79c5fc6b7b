// Stand-in for Firebase's Deferred: plain, no job runs through it.
package inject;

import handlers.CallbackRouter;

public class DeferredValue {
    public void whenAvailable(CallbackRouter handler) {}
}
