// Stand-in for the in-house MVP framework (com.app.lib): a repository the presenters use.
package com.app.lib.mvp;

public interface IModel {
    void onDestroy();
}
