// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The layout handed to its listeners. */
public interface RefreshLayout {
}
