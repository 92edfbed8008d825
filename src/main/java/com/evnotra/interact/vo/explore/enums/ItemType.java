/*
 * Home layout item kinds, each carrying a fixed int code (1, 3, 5 or 7) that getValue returns.
 */
package com.evnotra.interact.vo.explore.enums;

/**
 * 首页布局item类型
 */
public enum ItemType {

    MENU(1),

    TAG(3),

    EXPERT_COURSE(5),

    NEW_COURSE(7);

    private int value;

    public int getValue() {
        return value;
    }

    ItemType(int value) {
        this.value = value;
    }
}
