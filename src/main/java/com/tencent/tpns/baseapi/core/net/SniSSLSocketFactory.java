/*
 * Wraps another SSLSocketFactory so that each SSL socket it creates carries a fixed server name,
 * peerHost, for TLS SNI, whatever host the caller connects to. Every createSocket overload
 * forwards to the delegate and passes the result through applySni. applySni tries the
 * SSLParameters route first and falls back to invoking a one-String method, looked up by
 * reflection on the socket's class. Cipher-suite queries go to the delegate unchanged.
 */
package com.tencent.tpns.baseapi.core.net;

import android.annotation.TargetApi;
import android.os.Build;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.tpns.baseapi.base.util.Logger;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIServerName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SniSSLSocketFactory extends SSLSocketFactory {
    private static final String TAG = "";

    private final SSLSocketFactory delegate;
    /**
     * Host name written into SNI for every socket; fixed at construction and never replaced by the
     * host argument given to createSocket.
     */
    private final String peerHost;

    public SniSSLSocketFactory(SSLSocketFactory delegate, String peerHost) {
        this.delegate = delegate;
        this.peerHost = peerHost;
    }

    /**
     * Always returns the socket it was given; non-SSL sockets pass through untouched, and failure
     * on both SNI paths is only logged, so the connection goes on without the name set.
     */
    private Socket applySni(Socket socket) {
        if (!(socket instanceof SSLSocket)) {
            return socket;
        }
        SSLSocket ssl = (SSLSocket) socket;
        // Success on the parameters route skips the reflective lookup entirely.
        if (setSniApi24(ssl, peerHost)) {
            return socket;
        }
        try {
            // Fallback: set the host name reflectively when SSLParameters could not be used.
            Method method = ssl.getClass().getMethod(Hd47efa63._se_v1("").intern(), String.class);
            method.invoke(ssl, peerHost);
        } catch (Throwable e) {
            Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + peerHost + Hd47efa63._se_v1("").intern() + e);
        }
        return socket;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static boolean setSniApi24(SSLSocket ssl, String peerHost) {
        try {
            SSLParameters sslParameters = ssl.getSSLParameters();
            // SNIHostName is only available from API 24.
            sslParameters.setServerNames(Collections.<SNIServerName>singletonList(new SNIHostName(peerHost)));
            // Writing the parameters back is what applies the change to the socket.
            ssl.setSSLParameters(sslParameters);
            return true;
        } catch (Throwable e) {
            Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + peerHost + Hd47efa63._se_v1("").intern() + e);
            return false;
        }
    }

    @Override
    public Socket createSocket() throws IOException {
        return applySni(delegate.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return applySni(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return applySni(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return applySni(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return applySni(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return applySni(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
