/*
 * A two-valued yes/no choice; ordinal 0 is YES and ordinal 1 is NO.
 */
package com.evnotra.nurse.vo.enums;

public enum YesNoType {
    YES, NO
}
