// Stand-in for the in-house MVP framework (com.app.lib): the presenter type screens hand to their base.
package com.app.lib.mvp;

public interface BasePresenter2 extends IPresenter {
}
