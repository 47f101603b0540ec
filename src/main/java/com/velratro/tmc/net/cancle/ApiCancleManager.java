/*
 * Groups request subscriptions by tag so a screen can cancel its own calls with cancel(tag), or
 * every call with cancelAll. All three mutating methods are synchronized on the singleton.
 */
package com.velratro.tmc.net.cancle;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ApiCancleManager {
    private static final ApiCancleManager INSTANCE = new ApiCancleManager();
    private final Map<String, CompositeDisposable> map = new HashMap<>();

    public static ApiCancleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String tag, Disposable disposable) {
        CompositeDisposable c = map.get(tag);
        // The first subscription for a tag creates its group; a null tag is an ordinary key in the
        // HashMap.
        if (c == null) {
            c = new CompositeDisposable();
            map.put(tag, c);
        }
        c.add(disposable);
    }

    public synchronized void cancel(String tag) {
        // Removing the group before disposing it means a later add with the same tag starts a
        // fresh group, rather than joining a disposed one that would dispose new work at once.
        CompositeDisposable c = map.remove(tag);
        if (c != null) {
            c.dispose();
        }
    }

    public synchronized void cancelAll() {
        for (CompositeDisposable c : map.values()) {
            c.dispose();
        }
        map.clear();
    }
}
