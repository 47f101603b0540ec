/*
 * Single-method callback that receives the clicked item.
 */
package com.velratro.tmc.utils.interfaces;

public interface OnItemClickListener<T> {
    void onClick(T item);
}
