/*
 * Serializable exam paper type that declares no fields or methods of its own.
 */
package com.evnotra.interact.vo.train;

import java.io.Serializable;

/**
 * 试卷
 */
public class PaperResponseVO implements Serializable {
    private static final long serialVersionUID = 1L;
}
