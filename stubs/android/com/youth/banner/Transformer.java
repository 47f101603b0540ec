// Stand-in for Banner (com.youth.banner): only the members this app calls.
package com.youth.banner;

/** Page change animations; Default is the plain slide. */
public enum Transformer {
    Default
}
