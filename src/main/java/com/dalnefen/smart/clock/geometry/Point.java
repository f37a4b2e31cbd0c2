/*
 * Immutable point whose float x and y are fixed at construction.
 */
package com.dalnefen.smart.clock.geometry;

public final class Point {

    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
