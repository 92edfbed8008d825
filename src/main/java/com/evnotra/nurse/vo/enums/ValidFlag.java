/*
 * A two-valued validity flag; its ordinals are 0 for VALID and 1 for INVALID.
 */
package com.evnotra.nurse.vo.enums;

public enum ValidFlag {
    VALID, INVALID
}
