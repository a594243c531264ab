// Stand-in for AndServer 1.1.x Server: the embedded HTTP server, its builder and its listener.
package com.yanzhenjie.andserver;

import com.yanzhenjie.andserver.exception.resolver.ExceptionResolver;
import com.yanzhenjie.andserver.website.WebSite;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

public interface Server {

    boolean isRunning();

    /**
     * Starts in the background; the listener hears onStarted or onError on the main thread.
     */
    void startup();

    /**
     * The address the server listens on, null while it is not running.
     */
    InetAddress getInetAddress();

    void shutdown();

    interface Builder {

        Builder port(int port);

        /**
         * How long a connection may wait for the client.
         */
        Builder timeout(int timeout, TimeUnit timeUnit);

        Builder exceptionResolver(ExceptionResolver resolver);

        Builder website(WebSite webSite);

        Builder listener(ServerListener listener);

        Server build();
    }

    interface ServerListener {

        void onStarted();

        void onStopped();

        void onError(Exception e);
    }
}
