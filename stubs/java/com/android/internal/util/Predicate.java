/*
 * Stand-in for Android's hidden com.android.internal.util.Predicate, gone from API 35, which
 * Fresco 1.5.0 links to.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
