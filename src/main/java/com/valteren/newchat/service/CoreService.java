/*
 * Runs an embedded HTTP server inside an Android started service and serves static files from a
 * "web/TR" folder under the directory that FileUtils.getDiskWebsDir returns. onCreate builds the
 * AndServer instance once. onStartCommand either starts it or, if it is already running, announces
 * it again, and onDestroy shuts it down. Both start paths end in the
 * "android.intent.action.SERVICE_START" broadcast, so receivers can treat that one action as
 * meaning the server is up.
 */
package com.valteren.newchat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.widget.MyExceptionResolver;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;
import com.yanzhenjie.andserver.website.StorageWebsite;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CoreService extends Service {

    private Server mServer;

    /**
     * Attached to the server built in onCreate. Stopping and errors send nothing, so receivers
     * only ever hear about starts.
     */
    private Server.ServerListener mListener = new Server.ServerListener() {
        @Override
        public void onStarted() {
            mServer.getInetAddress().getHostAddress();
            Intent file_content = new Intent();
            file_content.setAction("android.intent.action.SERVICE_START");
            sendBroadcast(file_content);
        }

        @Override
        public void onStopped() {

        }


        @Override
        public void onError(Exception e) {
        }
    };

    @Override
    public void onCreate() {
        String path = new File(FileUtils.getDiskWebsDir(this), "web/TR").getAbsolutePath();
        // Listens on port 8080 with a 10-second timeout, and sends exceptions raised while
        // handling requests to MyExceptionResolver.
        mServer = AndServer.serverBuilder()
                .port(8080)
                .timeout(10, TimeUnit.SECONDS)
                .exceptionResolver(new MyExceptionResolver())
                .website(new StorageWebsite(path))
                .listener(mListener)
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startServer();
        // START_STICKY lets the system recreate the service after killing it. The intent argument
        // is never read, so a null restart intent still reaches startServer.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopServer();
    }

    private void startServer() {
        if (mServer != null) {
            // A server that is already running triggers the same broadcast the listener sends, so
            // a repeated start command still gets an answer.
            if (mServer.isRunning()) {
                mServer.getInetAddress().getHostAddress();
                Intent file_content = new Intent();
                file_content.setAction("android.intent.action.SERVICE_START");
                sendBroadcast(file_content);
            } else {
                mServer.startup();
            }
        }
    }

    private void stopServer() {
        if (mServer != null) {
            if (mServer.isRunning()) {
                mServer.shutdown();
            }
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }


}
