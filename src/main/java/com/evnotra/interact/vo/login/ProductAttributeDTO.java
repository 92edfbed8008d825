package com.evnotra.interact.vo.login;

import java.io.Serializable;

/**
 * A choice of a fixed list (position, office, level, ...): its name and id.
 */
public class ProductAttributeDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private long id;

    public ProductAttributeDTO() {
    }

    public ProductAttributeDTO(String name, long id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
