/*
 * A callback that receives one value of type T and returns nothing.
 */
package com.velratro.tmc.common.autoObserver.functions;

public interface Consumer<T> {
    void accept(T t);
}
