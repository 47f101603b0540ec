/*
 * Declares an ArrayList subclass that adds no members of its own.
 */
package com.velratro.tmc.base;

import java.util.ArrayList;

public class MyList<T> extends ArrayList<T> {
}
