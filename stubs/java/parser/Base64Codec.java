// Stand-in for engine.io's Base64 decoder table: plain, no job runs through it.
package parser;

public class Base64Codec {
    public static final int[] decodeTable = new int[256];
}
