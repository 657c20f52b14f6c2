package com.chat.uikit.asr

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import apkmanager.stringen.v1.Hd47efa63

import app.callback.RequestInterceptor
import app.callback.SslUtils

import com.chat.base.config.AvatarUrls

import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit

import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.Buffer
import okio.ByteString

import org.json.JSONObject

/**
 * Streams audio to the speech-recognition service over a WebSocket on the same host as
 * the HTTP API (see [deriveStreamUrl]) and hands results back on the main thread.
 *
 * This class does no audio I/O; it only moves bytes the caller already captured.
 * All callbacks are delivered on the main thread. OkHttp pings every 30s so a
 * silently-stalled socket surfaces as a failure instead of a hang.
 */
class AsrStreamClient {

    interface Listener {
        fun onReady(language: String)
        fun onPartial(text: String)
        fun onFinal(text: String)
        /** The WebSocket failed or the service reported an error. [authExpired] is true when the handshake was rejected with HTTP 401. */
        fun onError(message: String, authExpired: Boolean)
        fun onClosed()
    }

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.SECONDS) // no read timeout; pingInterval detects a stalled socket
        .writeTimeout(30, TimeUnit.SECONDS)
        .pingInterval(30, TimeUnit.SECONDS)
        .sslSocketFactory(SslUtils.getSslSocketFactory(), object : X509TrustManager {
            // Accepts every certificate chain.
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            }

            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        })
        .hostnameVerifier(SslUtils.getHostnameVerifier())
        .addInterceptor(RequestInterceptor())
        .build()

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var socket: WebSocket? = null

    @Volatile
    private var listener: Listener? = null

    @Volatile
    private var open = false

    @Volatile
    private var readyDelivered = false

    @Volatile
    private var closedByUs = false

    /** Language sent when the socket opens and reported by the fallback onReady. */
    private var language: String = Hd47efa63._se_v1("").intern()

    /**
     * Open the stream session. Returns quickly — the actual connect handshake runs on
     * OkHttp's own dispatcher thread. The language is sent as soon as the socket opens.
     */
    fun connect(language: String, listener: Listener) {
        // Any language other than the known one falls back to the default.
        val knownLanguage = Hd47efa63._se_v1("").intern()
        this.language = if (language != knownLanguage) Hd47efa63._se_v1("").intern() else knownLanguage
        this.listener = listener
        this.closedByUs = false
        this.readyDelivered = false

        val streamUrl = deriveStreamUrl(AvatarUrls.baseUrl)
        if (TextUtils.isEmpty(streamUrl)) {
            postError(Hd47efa63._se_v1("").intern(), false)
            return
        }

        val request = Request.Builder().url(streamUrl!!).build()
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                open = true
                val languageMessage = JSONObject()
                languageMessage.put(Hd47efa63._se_v1("").intern(), this@AsrStreamClient.language)
                webSocket.send(languageMessage.toString())
                // If the service hasn't sent its own ready within 5 seconds, report the
                // requested language so the caller isn't left guessing.
                mainHandler.postDelayed({
                    if (open && !readyDelivered) {
                        readyDelivered = true
                        listener.onReady(this@AsrStreamClient.language)
                    }
                }, 5000)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                handleTextEvent(text, listener)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                // Binary frames are ignored.
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                // a socket that a newer session has replaced must not clear that session
                if (socket != null && socket !== webSocket) return
                open = false
                socket = null
                mainHandler.post { listener.onClosed() }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (socket != null && socket !== webSocket) return
                open = false
                socket = null
                if (closedByUs) {
                    mainHandler.post { listener.onClosed() }
                    return
                }
                val httpCode = response?.code
                if (httpCode == 401) {
                    mainHandler.post { listener.onError("", true) }
                    return
                }
                val msg = if (t.message != null) t.message!! else ""
                mainHandler.post { listener.onError(msg, false) }
            }
        })
    }

    /** Sends one audio chunk as a binary frame. Returns false when not open or the send failed. */
    fun sendAudio(data: ByteArray, length: Int): Boolean {
        if (!open) return false
        val ws = socket ?: return false
        return try {
            ws.send(Buffer().write(data, 0, length).readByteString())
        } catch (e: Exception) {
            false
        }
    }

    /** Signals the end of the audio. The socket stays open after this — [close] separately. */
    fun sendEnd() {
        if (!open) return
        try {
            socket?.send(Hd47efa63._se_v1("").intern())
        } catch (e: Exception) {
        }
    }

    /** Tear down the connection. Safe to call multiple times. */
    fun close() {
        closedByUs = true
        open = false
        try {
            socket?.close(1000, null)
        } catch (e: Exception) {
            // Already closed / never opened — fine.
        }
        socket = null
    }

    val isOpen: Boolean
        get() = open

    private fun handleTextEvent(text: String, listener: Listener) {
        val obj: JSONObject
        val type: String
        val payload: String
        try {
            obj = JSONObject(text)
            type = obj.optString(Hd47efa63._se_v1("").intern())
            payload = obj.optString(Hd47efa63._se_v1("").intern())
        } catch (e: Exception) {
            // Malformed event: ignored.
            return
        }
        when (type) {
            Hd47efa63._se_v1("").intern() -> {
                if (!readyDelivered) {
                    readyDelivered = true
                    // Use the language the service confirms only if it is one of the two
                    // known ones; otherwise keep the requested one.
                    var confirmed = obj.optString(Hd47efa63._se_v1("").intern())
                    if (confirmed != Hd47efa63._se_v1("").intern() && confirmed != Hd47efa63._se_v1("").intern()) confirmed = language
                    mainHandler.post { listener.onReady(confirmed) }
                }
            }
            Hd47efa63._se_v1("").intern() -> mainHandler.post { listener.onPartial(payload) }
            Hd47efa63._se_v1("").intern() -> mainHandler.post { listener.onFinal(payload) }
            Hd47efa63._se_v1("").intern() -> {
                var msg = obj.optString(Hd47efa63._se_v1("").intern())
                if (TextUtils.isEmpty(msg)) msg = text
                mainHandler.post { listener.onError(msg, false) }
            }
        }
    }

    private fun postError(message: String, authExpired: Boolean) {
        val l = listener ?: return
        mainHandler.post { l.onError(message, authExpired) }
    }

    companion object {
        /**
         * Turns the HTTP base URL into the streaming WebSocket URL on the same host.
         * Returns null when the base URL is empty or starts with neither known prefix.
         */
        fun deriveStreamUrl(baseUrl: String?): String? {
            if (TextUtils.isEmpty(baseUrl)) return null
            val base = baseUrl!!.trim()
            val wsBase: String
            if (base.startsWith(Hd47efa63._se_v1("").intern())) {
                wsBase = Hd47efa63._se_v1("").intern() + base.substring(8)
            } else if (base.startsWith(Hd47efa63._se_v1("").intern())) {
                wsBase = Hd47efa63._se_v1("").intern() + base.substring(7)
            } else {
                return null
            }
            var cleaned = wsBase
            val requiredEnd = Hd47efa63._se_v1("").intern()
            if (!cleaned.endsWith(requiredEnd)) cleaned += requiredEnd
            return cleaned + Hd47efa63._se_v1("").intern()
        }
    }
}
