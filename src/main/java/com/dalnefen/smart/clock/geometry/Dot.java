package com.dalnefen.smart.clock.geometry;

/**
 * A dot of the clock face: drawn only when visible, blue when lit.
 */
public final class Dot {

    public final Circle circle;
    public final boolean visible;
    /**
     * This is the only field that changes after construction, and it starts dark.
     */
    public boolean lit = false;

    public Dot(int index, Circle circle, boolean visible) {
        this.circle = circle;
        this.visible = visible;
    }
}
