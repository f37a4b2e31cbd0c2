/*
 * Selects the face: BCD shows one decimal digit per column, BCS a whole value per column.
 */
package com.dalnefen.smart.clock;

public enum ClockMode {
    BCD,
    BCS
}
