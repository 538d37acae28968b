// Stand-in for the in-house MVP framework (com.app.lib): the screen side that presenters answer.
package com.app.lib.mvp;

public interface MvpView<P> {
    default void handleMessage(Message message) {
    }

    default void showMessage(String message) {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }
}
