/*
 * Base for item callbacks. Each ...Click factory builds a View.OnClickListener through listener().
 * That listener holds an action code, the item and the position, and on a tap it calls the
 * matching action method. The positional form runs only for listeners made with a position, and by
 * default it passes on to the one-argument form. A subclass can therefore override either form and
 * still receive both kinds of listener.
 */
package com.velratro.tmc.utils.interfaces;

import android.view.View;

/** item callbacks with empty defaults; the two-argument forms fall back to the one-argument forms */
public abstract class OnItemClick<T> implements OnItemAllClickListener<T> {

    /**
     * Action codes used only inside listener() to pick the callback; USE reaches the default
     * branch.
     */
    private static final int CLICK = 0, DEL = 1, SET = 2, EDIT = 3, USE = 4;

    @Override
    public void onClick(T item) {
    }

    @Override
    public void onClick(T item, int position) {
        onClick(item);
    }

    @Override
    public void onDel(T item) {
    }

    @Override
    public void onDel(T item, int position) {
        onDel(item);
    }

    @Override
    public void onSet(T item) {
    }

    @Override
    public void onSet(T item, int position) {
        onSet(item);
    }

    @Override
    public void onEdit(T item) {
    }

    @Override
    public void onEdit(T item, int position) {
        onEdit(item);
    }

    @Override
    public void onUse(T item) {
    }

    @Override
    public void onUse(T item, int position) {
        onUse(item);
    }

    /**
     * withPosition records which factory form made the listener. When it is false, position is 0
     * and unused. item and position are fixed when the listener is made, so a recycled row view
     * needs a new listener for its new item.
     */
    private View.OnClickListener listener(final int type, final T item, final int position, final boolean withPosition) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case CLICK:
                        // OnItemClick.this is needed here: inside this anonymous class the bare
                        // name onClick finds only its own onClick(View). The other action names
                        // have no member in this class, so they resolve to the outer class.
                        if (withPosition) OnItemClick.this.onClick(item, position); else OnItemClick.this.onClick(item);
                        break;
                    case DEL:
                        if (withPosition) onDel(item, position); else onDel(item);
                        break;
                    case SET:
                        if (withPosition) onSet(item, position); else onSet(item);
                        break;
                    case EDIT:
                        if (withPosition) onEdit(item, position); else onEdit(item);
                        break;
                    // Any code other than the four above, and here that is only USE, ends up in
                    // onUse.
                    default:
                        if (withPosition) onUse(item, position); else onUse(item);
                        break;
                }
            }
        };
    }

    @Override
    public View.OnClickListener onItemClick(T item) {
        // 0 is a placeholder; with withPosition false it is never passed on.
        return listener(CLICK, item, 0, false);
    }

    @Override
    public View.OnClickListener onItemClick(T item, int position) {
        return listener(CLICK, item, position, true);
    }

    @Override
    public View.OnClickListener onDelClick(T item) {
        return listener(DEL, item, 0, false);
    }

    @Override
    public View.OnClickListener onDelClick(T item, int position) {
        return listener(DEL, item, position, true);
    }

    @Override
    public View.OnClickListener onSetClick(T item) {
        return listener(SET, item, 0, false);
    }

    @Override
    public View.OnClickListener onSetClick(T item, int position) {
        return listener(SET, item, position, true);
    }

    @Override
    public View.OnClickListener onEditClick(T item) {
        return listener(EDIT, item, 0, false);
    }

    @Override
    public View.OnClickListener onEditClick(T item, int position) {
        return listener(EDIT, item, position, true);
    }

    @Override
    public View.OnClickListener onUseClick(T item) {
        return listener(USE, item, 0, false);
    }

    @Override
    public View.OnClickListener onUseClick(T item, int position) {
        return listener(USE, item, position, true);
    }
}
