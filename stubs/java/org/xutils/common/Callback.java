// Stand-in for xUtils 3's org.xutils.common.Callback (not served by Maven Central): only the
// types the app uses, a cancellable task and the exception a cancelled task reports.
package org.xutils.common;

public interface Callback {

    interface Cancelable {
        void cancel();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
