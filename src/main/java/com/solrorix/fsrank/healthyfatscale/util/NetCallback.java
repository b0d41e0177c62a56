package com.solrorix.fsrank.healthyfatscale.util;

/**
 * Answer of HttpNet.doHttpRequest, called on the main thread.
 */
public interface NetCallback {
    /** The server's reply, cleaned to start at its first "{". */
    void success(String result);

    /** The request failed (no network, timeout, bad status). */
    void fail(String result);
}
