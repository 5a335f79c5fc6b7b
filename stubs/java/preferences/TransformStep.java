// Stand-in for DataStore preferences' update step: plain, no job runs through it.
package preferences;

import functions.TwoArgFunction;

public class TransformStep implements TwoArgFunction {
    public TransformStep(TwoArgFunction transform, Object continuation) {}
}
