/*
 * Empty serializable type: no fields besides its fixed serialVersionUID.
 */
package com.evnotra.interact.vo.explore;

import java.io.Serializable;

public class MissionToShareMemoryDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
