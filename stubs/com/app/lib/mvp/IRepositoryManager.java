// Stand-in for the in-house MVP framework (com.app.lib): hands out one repository per class.
package com.app.lib.mvp;

import android.content.Context;

public interface IRepositoryManager {
    Context getContext();

    <T extends IModel> T obtainRepository(Class<T> repository);
}
