// Stand-in for RxBinding's RxView (obfuscated name kept): a view's clicks as an RxJava 3 Observable.
package com.b.a.b;

import android.view.View;

import io.reactivex.rxjava3.core.Observable;

public class a_2 {
    public static Observable<c.b_2> a(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> emitter.onNext(c.b_2.INSTANCE));
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
