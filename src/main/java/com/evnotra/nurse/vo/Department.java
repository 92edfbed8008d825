/*
 * Serializable holder of one department's name, the element type of the cached account's
 * department list.
 */
package com.evnotra.nurse.vo;

import java.io.Serializable;

public class Department implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
