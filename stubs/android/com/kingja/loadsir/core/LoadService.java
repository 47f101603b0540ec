// Stand-in for LoadSir (com.kingja.loadsir): only the members this app calls.
package com.kingja.loadsir.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

public class LoadService {
    private final View target;
    private final Callback.OnReloadListener onReloadListener;
    private View page;

    LoadService(View target, Callback.OnReloadListener onReloadListener) {
        this.target = target;
        this.onReloadListener = onReloadListener;
    }

    /** Shows the status page of the callback in place of the target; a tap on it hides it and asks for a reload. */
    public void showCallback(Class<? extends Callback> callback) {
        showSuccess();
        try {
            ViewGroup parent = (ViewGroup) target.getParent();
            page = LayoutInflater.from(target.getContext()).inflate(callback.newInstance().onCreateView(), parent, false);
            parent.addView(page, parent.indexOfChild(target), target.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        target.setVisibility(View.GONE);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuccess();
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
    }

    public void showSuccess() {
        if (page != null) {
            ((ViewGroup) page.getParent()).removeView(page);
            page = null;
        }
        target.setVisibility(View.VISIBLE);
    }
}
