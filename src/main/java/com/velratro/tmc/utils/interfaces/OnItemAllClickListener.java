/*
 * Callbacks for the actions on a list item: click, delete, set, edit and use, each with and
 * without a position. Each action also has a factory that returns a View.OnClickListener for a row
 * view. OnItemClick implements all of them with defaults, so callers override only what they use.
 */
package com.velratro.tmc.utils.interfaces;

import android.view.View;

public interface OnItemAllClickListener<T> {

    void onClick(T item);

    void onClick(T item, int position);

    void onDel(T item);

    void onDel(T item, int position);

    void onSet(T item);

    void onSet(T item, int position);

    void onEdit(T item);

    void onEdit(T item, int position);

    void onUse(T item);

    void onUse(T item, int position);

    View.OnClickListener onItemClick(T item);

    View.OnClickListener onItemClick(T item, int position);

    View.OnClickListener onDelClick(T item);

    View.OnClickListener onDelClick(T item, int position);

    View.OnClickListener onSetClick(T item);

    View.OnClickListener onSetClick(T item, int position);

    View.OnClickListener onEditClick(T item);

    View.OnClickListener onEditClick(T item, int position);

    View.OnClickListener onUseClick(T item);

    View.OnClickListener onUseClick(T item, int position);
}
