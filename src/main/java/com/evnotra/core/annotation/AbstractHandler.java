package com.evnotra.core.annotation;

import android.content.Context;
import android.content.res.Resources;

import com.evnotra.zwini.NurseApplicationContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * A link in the chain Processor runs over each scanned object. The app's resources and package
 * name are set here, before the subclasses' field initialisers look up their resource ids.
 */
public abstract class AbstractHandler {
    protected Resources resources;
    protected String pkgName;
    private AbstractHandler handler;

    public AbstractHandler() {
        Context context = NurseApplicationContext.getContext();
        resources = context.getResources();
        pkgName = context.getPackageName();
    }

    public abstract boolean handle(Object source, Annotation[] annotations);

    public abstract boolean handle(Object source, Field field, Annotation[] annotations);

    public AbstractHandler getHandler() {
        return handler;
    }

    public void setHandler(AbstractHandler handler) {
        this.handler = handler;
    }
}
