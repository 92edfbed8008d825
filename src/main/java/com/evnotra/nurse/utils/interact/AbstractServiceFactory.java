package com.evnotra.nurse.utils.interact;

/**
 * Base of the modules' service factory: the last instance made is the one getInstance returns
 * (the Application makes it and fills it).
 */
public abstract class AbstractServiceFactory {
    private static AbstractServiceFactory instance;

    protected AbstractServiceFactory() {
        instance = this;
    }

    public static AbstractServiceFactory getInstance() {
        return instance;
    }
}
