/*
 * Immutable circle given by a centre point and a radius, both fixed at construction.
 */
package com.dalnefen.smart.clock.geometry;

public final class Circle {

    public final Point center;
    public final float radius;

    public Circle(Point center, float radius) {
        this.center = center;
        this.radius = radius;
    }
}
