// Stand-in for engine.io's Socket.Options: plain, no job runs through it.
package engine;

public class EngineOptions {
}
