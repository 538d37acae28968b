// Stand-in for the in-house MVP framework (com.app.lib): what a screen holds as its presenter.
package com.app.lib.mvp;

public interface IPresenter {
    void onDestroy();
}
