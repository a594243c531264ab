// Stand-in for AndServer 1.1.x NotFoundException: the 404 for a path that nothing serves.
package com.yanzhenjie.andserver.exception;

public class NotFoundException extends BaseException {

    public NotFoundException(String path) {
        super(404, "The resource [" + path + "] is not found.");
    }
}
