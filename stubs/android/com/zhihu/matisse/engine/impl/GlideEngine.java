// Stand-in for Matisse (com.zhihu.matisse): only the members this app calls.
package com.zhihu.matisse.engine.impl;

/** The picker's thumbnail loader; the system picker draws its own thumbnails. */
public class GlideEngine {
}
