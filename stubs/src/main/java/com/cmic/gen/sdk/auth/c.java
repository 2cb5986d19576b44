// Stand-in for China Mobile's auth SDK (com.cmic.gen.sdk): its internal class that keeps the debug switch.
package com.cmic.gen.sdk.auth;

public class c {
    static volatile boolean debug;

    public static void setDebugMode(boolean debug) {
        c.debug = debug;
    }
}
