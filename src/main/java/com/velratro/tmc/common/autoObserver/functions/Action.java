/*
 * A callback with no argument and no result, invoked through run().
 */
package com.velratro.tmc.common.autoObserver.functions;

public interface Action {
    void run();
}
