/*
 * connect builds the socket URL from the server context's real-time URL, adding employeeId and
 * organization query parameters. It creates the socket only once and registers this object as its
 * listener. onConnected then makes sure a channel named deviceIMEINumber exists, wires it to post
 * each message into trackingUpdates, and subscribes to it. unsubscribeAllChannels and disconnect
 * act on whatever socket exists and do nothing before the first connect. Messages go out with
 * postValue and callbacks go through a main-looper Handler, so neither depends on the thread the
 * socket library calls from.
 */
package com.rallevik.ets.helper

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFrame
import com.rallevik.ets.interfaces.SocketConnectionCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.LogUtils
import com.rallevik.socketcluster.BasicListener
import com.rallevik.socketcluster.Socket

/**
 * Live cab location over SocketCluster: subscribes to the tracking channel (the trip's channel
 * name or the cab device's IMEI) once connected and posts every message published there to
 * [trackingUpdates]. The server address is the real-time URL of the session's server context; with
 * none set nothing is opened and the screens keep polling. The context, when it is a
 * [SocketConnectionCallback], hears connect, disconnect and connection errors on the main thread.
 */
class SocketConnectionHelper(
    private val context: Context,
    private val deviceIMEINumber: String,
    private val employeeId: String?,
    private val organization: String?
) : BasicListener {

    /**
     * This is null when the context does not implement the callback. Connection events are then
     * not passed on.
     */
    private val callback = context as? SocketConnectionCallback
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Typed Any because each message payload is passed on exactly as the socket library delivers
     * it.
     */
    private val _trackingUpdates = MutableLiveData<Any>()
    private var socket: Socket? = null

    val trackingUpdates: LiveData<Any>
        get() = _trackingUpdates

    fun connect() {
        // A new SessionManager is built from the context on each call, so the current stored
        // server context is read.
        val baseUrl = SessionManager(context).serverContext?.realTimeDbUrl
        if (baseUrl.isNullOrBlank()) {
            CrashlyticsLogUtil.log("serverContext.realTimeDbUrl is empty, no socket connection")
            return
        }
        // A null employee id or organization is sent as an empty parameter value rather than being
        // left out.
        val url = Uri.parse(baseUrl).buildUpon()
            .appendQueryParameter("employeeId", employeeId.orEmpty())
            .appendQueryParameter("organization", organization.orEmpty())
            .build().toString()
        // The socket is created only on the first call. Later calls reconnect the same socket
        // without registering the listener again.
        val current = socket ?: Socket(url).also {
            it.setListener(this)
            socket = it
        }
        current.connect()
    }

    /**
     * Subscribes to the tracking channel; before the connection is open this only registers the
     * channel, and the subscription is sent when it opens.
     */
    fun setUpSocketClusterChannelForTracking() {
        val current = socket ?: return
        // Looking the channel up first means a reconnect does not create a second channel. A
        // second channel would attach a second message handler and post every update twice.
        val channel = current.channels.firstOrNull { it.channelName == deviceIMEINumber }
            ?: current.createChannel(deviceIMEINumber).also { created ->
                created.onMessage { _, data -> _trackingUpdates.postValue(data) }
            }
        // Before the connection is open, the channel is only registered. onConnected calls this
        // method again to subscribe it.
        if (current.isconnected()) {
            channel.subscribe { name, error, _ ->
                if (error != null) LogUtils.debugLog("SocketCluster", "subscribe $name failed: $error")
            }
        }
    }

    fun unsubscribeAllChannels() {
        // Null is passed for the acknowledgement, so the outcome of each unsubscribe is not
        // reported.
        socket?.channels?.forEach { it.unsubscribe(null) }
    }

    fun disconnect() {
        socket?.disconnect()
    }

    /**
     * Authentication results are not used.
     */
    override fun onAuthentication(socket: Socket, status: Boolean?) {}

    /**
     * This runs on every successful connect, including reconnects, so the tracking subscription is
     * renewed each time.
     */
    override fun onConnected(socket: Socket, headers: Map<String, List<String>>?) {
        setUpSocketClusterChannelForTracking()
        mainHandler.post { callback?.onSocketConnect() }
    }

    /**
     * Each connection failure is logged first and then reported to the callback.
     */
    override fun onConnectError(socket: Socket, exception: WebSocketException) {
        CrashlyticsLogUtil.logException(exception)
        mainHandler.post { callback?.onSocketConnectionError() }
    }

    override fun onDisconnected(
        socket: Socket,
        serverCloseFrame: WebSocketFrame?,
        clientCloseFrame: WebSocketFrame?,
        closedByServer: Boolean
    ) {
        // Fires whether the client or the server closed the connection. The close frames and
        // closedByServer are not passed on.
        mainHandler.post { callback?.onSocketDisconnect() }
    }

    /**
     * Token updates are ignored.
     */
    override fun onSetAuthToken(token: String?, socket: Socket) {}
}
