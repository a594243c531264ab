// Stand-in for LitePal 1.x UpdateOrDeleteCallback: told on the main thread when an async update or delete is done.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {

    void onFinish(int rowsAffected);
}
