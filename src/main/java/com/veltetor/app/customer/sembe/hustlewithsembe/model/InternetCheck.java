package com.veltetor.app.customer.sembe.hustlewithsembe.model;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Checks off the main thread whether the backend's host accepts a connection, then hands the
 * answer to the consumer on the main thread. The check starts as soon as the object is made.
 */
public class InternetCheck extends AsyncTask<Void, Void, Boolean> {

    private Consumer mConsumer;

    public interface Consumer {
        void accept(Boolean internet);
    }

    public InternetCheck(Consumer consumer) {
        mConsumer = consumer;
        execute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // The host and port come from AppConfig.baseUrl; a URL without a port uses the
            // scheme's default one.
            URL url = new URL(AppConfig.baseUrl);
            int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
            Socket sock = new Socket();
            sock.connect(new InetSocketAddress(url.getHost(), port), 1500);
            sock.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean internet) {
        mConsumer.accept(internet);
    }
}
