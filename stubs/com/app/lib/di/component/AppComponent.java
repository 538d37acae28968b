// Stand-in for the in-house MVP framework (com.app.lib): what every presenter is built from.
package com.app.lib.di.component;

import com.app.lib.mvp.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public interface AppComponent {
    IRepositoryManager getRepositoryManager();

    RxErrorHandler getErrorHandler();
}
