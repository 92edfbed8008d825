/*
 * Six transition kinds: a fade, an explode and slides in four directions.
 */
package com.evnotra.nurse.vo.enums;

public enum TransitionType {
    FADE, EXPLODE, SLIDE_LEFT, SLIDE_RIGHT, SLIDE_TOP, SLIDE_BOTTOM
}
