// Stand-in for RxErrorHandler's ErrorHandleSubscriber: a Reactive Streams subscriber that requests every item and hands errors to RxErrorHandler.
package me.jessyan.rxerrorhandler.handler;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public abstract class ErrorHandleSubscriber<T> implements Subscriber<T> {
    private final RxErrorHandler errorHandler;

    public ErrorHandleSubscriber(RxErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onError(Throwable t) {
        errorHandler.handleError(t);
    }

    @Override
    public void onComplete() {
    }
}
