// Stand-in for AndServer 1.1.x AndServer: builds a Server over httpcore's HttpServer (org.apache.httpcore) that
// answers every request from its WebSite, and turns exceptions into responses through its ExceptionResolver.
// It listens on every address.
package com.yanzhenjie.andserver;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.andserver.exception.NotFoundException;
import com.yanzhenjie.andserver.exception.resolver.ExceptionResolver;
import com.yanzhenjie.andserver.exception.resolver.SimpleExceptionResolver;
import com.yanzhenjie.andserver.website.WebSite;

import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.config.SocketConfig;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.StringEntity;
import org.apache.httpcore.impl.bootstrap.HttpServer;
import org.apache.httpcore.impl.bootstrap.ServerBootstrap;
import org.apache.httpcore.protocol.HttpContext;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

public class AndServer {

    public static Server.Builder serverBuilder() {
        return new Core();
    }

    /** The builder is also the server it builds. */
    private static class Core implements Server, Server.Builder {

        private int port = 8080;
        private int timeoutMillis = 10000;
        private ExceptionResolver resolver = new SimpleExceptionResolver();
        private WebSite webSite;
        private ServerListener listener;
        private volatile HttpServer httpServer;
        private volatile boolean starting;

        @Override
        public Builder port(int port) {
            this.port = port;
            return this;
        }

        @Override
        public Builder timeout(int timeout, TimeUnit timeUnit) {
            timeoutMillis = (int) timeUnit.toMillis(timeout);
            return this;
        }

        @Override
        public Builder exceptionResolver(ExceptionResolver resolver) {
            this.resolver = resolver;
            return this;
        }

        @Override
        public Builder website(WebSite webSite) {
            this.webSite = webSite;
            return this;
        }

        @Override
        public Builder listener(ServerListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public Server build() {
            return this;
        }

        @Override
        public boolean isRunning() {
            return httpServer != null;
        }

        @Override
        public synchronized void startup() {
            if (isRunning() || starting) {
                return;
            }
            starting = true;
            new Thread(() -> {
                try {
                    HttpServer server = ServerBootstrap.bootstrap()
                            .setListenerPort(port)
                            .setSocketConfig(SocketConfig.custom().setSoTimeout(timeoutMillis).setSoReuseAddress(true).build())
                            .setServerInfo("AndServer")
                            .registerHandler("*", this::handle)
                            .create();
                    server.start();
                    httpServer = server;
                    starting = false;
                    notify(0, null);
                } catch (Exception e) {
                    starting = false;
                    notify(2, e);
                }
            }, "AndServer").start();
        }

        @Override
        public InetAddress getInetAddress() {
            HttpServer server = httpServer;
            return server != null ? server.getInetAddress() : null;
        }

        @Override
        public synchronized void shutdown() {
            // A start still under way is let finish, so that it is stopped too.
            for (int i = 0; starting && i < 200; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
            }
            HttpServer server = httpServer;
            httpServer = null;
            if (server != null) {
                server.shutdown(0, TimeUnit.SECONDS);
                notify(1, null);
            }
        }

        private void handle(HttpRequest request, HttpResponse response, HttpContext context) {
            try {
                if (webSite == null || !webSite.intercept(request, context)) {
                    throw new NotFoundException(request.getRequestLine().getUri());
                }
                webSite.handle(request, response, context);
            } catch (Exception e) {
                try {
                    resolver.resolveException(e, request, response);
                } catch (RuntimeException failed) {
                    response.setStatusCode(500);
                    response.setEntity(new StringEntity(String.valueOf(failed), ContentType.TEXT_PLAIN));
                }
            }
        }

        /** 0 started, 1 stopped, 2 error; told on the main thread. */
        private void notify(final int event, final Exception e) {
            if (listener == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (event == 0) {
                    listener.onStarted();
                } else if (event == 1) {
                    listener.onStopped();
                } else {
                    listener.onError(e);
                }
            });
        }
    }
}
