package com.evnotra.interact.interfaces;

/**
 * Care module's public interface (no members are called).
 */
public interface CareService {
}
