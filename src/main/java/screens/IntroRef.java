package screens;

import com.velnoren.intro;

/**
 * The intro screen that a retry reruns the request for.
 */
public final class IntroRef {
    public final intro owner;

    /**
     * Holds the intro screen so the retry click can reach it.
     */
    public IntroRef(intro owner) {
        this.owner = owner;
    }
}
