// Stand-in for AndroidEventBus's ThreadMode (org.simple.eventbus).
package org.simple.eventbus;

/** Where a subscriber runs: on the main thread (posted to its Looper) or on a worker thread. */
public enum ThreadMode {
    MAIN, ASYNC
}
