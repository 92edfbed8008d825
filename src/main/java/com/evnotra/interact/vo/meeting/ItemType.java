/*
 * Enumerates seven item kinds, each with a fixed int code from 0 to 6 matching declaration order,
 * read back through getValue.
 */
package com.evnotra.interact.vo.meeting;

public enum ItemType {
    MEETING_DETAIL(0),
    MEETING_PAY(1),
    MEETING_INTRODUCE(2),
    MEETING_ITEM(3),
    MEETING_LECTURER(4),
    MEETING_FILE(5),
    MEETING_CONTACTS(6);

    private int value;

    public int getValue() {
        return value;
    }

    ItemType(int value) {
        this.value = value;
    }
}
