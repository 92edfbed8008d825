package com.evnotra.core.annotation;

/**
 * Runs the handler chain (no-data view for activities, then for fragments, then the guide) over an
 * object's class annotations.
 */
public class Processor {
    public static final Processor PROCESSOR = new Processor();
    private AbstractHandler handler;

    private Processor() {
    }

    public void process(Object source) {
        if (handler == null) {
            AbstractHandler fragmentHandler = new NoDataFragmentHandler();
            fragmentHandler.setHandler(new GuideViewActivityHandler());
            handler = new NoDataActivityHandler();
            handler.setHandler(fragmentHandler);
        }
        handler.handle(source, source.getClass().getAnnotations());
    }
}
