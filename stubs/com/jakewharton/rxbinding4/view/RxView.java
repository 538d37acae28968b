// Stand-in for RxBinding 4's RxView (com.jakewharton.rxbinding4.view.RxView): a view's clicks as an RxJava 3 Observable.
package com.jakewharton.rxbinding4.view;

import android.view.View;

import io.reactivex.rxjava3.core.Observable;
import kotlin.Unit;

public class RxView {
    public static Observable<Unit> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> emitter.onNext(Unit.INSTANCE));
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
