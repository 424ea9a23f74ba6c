/*
 * connect builds a fresh WebSocket with an Adapter, whose callbacks run on the library's threads.
 * onConnected sends the handshake, and onTextMessage hands each frame to handleText, which sends
 * it to a pending ack, a channel listener, the auth-token state or an event listener. The acks,
 * listeners and channels each lock their own collection, and pending acks are dropped on
 * disconnect. authToken stays on the Socket, so a reconnect sends the last token in its handshake.
 */
package com.rallevik.socketcluster;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SocketCluster client (protocol v1) over nv-websocket-client: JSON frames {"event","data","cid"}
 * out, replies {"rid","error","data"} and server events in; "#handshake" on open, "#subscribe" /
 * "#unsubscribe" per channel, "#publish" delivered to the channel's listener, ping "#1" answered
 * with "#2", "#setAuthToken" passed to the BasicListener.
 */
public class Socket {

    /**
     * Receives an event by name with its data (a JSONObject, JSONArray, String, Number, Boolean or
     * null).
     */
    public interface Listener {
        /**
         * Runs on the thread that delivered the frame.
         */
        void call(String name, Object data);
    }

    private final String url;
    /**
     * Increments before use, so the first cid is 1.
     */
    private final AtomicInteger counter = new AtomicInteger(0);
    /**
     * Holds pending acks by cid as {event name, Ack}. An entry is removed when its rid arrives,
     * and all entries are dropped on disconnect.
     */
    private final Map<Integer, Object[]> acks = new HashMap<>();
    /**
     * One listener per event name; calling on() again with the same name replaces the first.
     */
    private final Map<String, Listener> listeners = new HashMap<>();
    private final List<Channel> channels = new ArrayList<>();
    private BasicListener basicListener;
    private WebSocket ws;
    /**
     * Set by #setAuthToken and cleared by #removeAuthToken; it is sent in every handshake.
     */
    private String authToken;

    public Socket(String url) {
        this.url = url;
    }

    public void setListener(BasicListener listener) {
        this.basicListener = listener;
    }

    public boolean isconnected() {
        return ws != null && ws.isOpen();
    }

    /**
     * Opens the connection on a background thread; the BasicListener hears the outcome.
     */
    public synchronized void connect() {
        // A call while open or connecting does nothing, so repeated calls never open a second
        // socket.
        if (ws != null && (ws.isOpen() || ws.getState() == com.neovisionaries.ws.client.WebSocketState.CONNECTING)) {
            return;
        }
        try {
            // Each attempt uses a new WebSocket with a 10 000 ms connect timeout; an IOException
            // is reported as SOCKET_CONNECT_ERROR.
            ws = new WebSocketFactory().setConnectionTimeout(10000).createSocket(url);
        } catch (IOException e) {
            if (basicListener != null) basicListener.onConnectError(this, new WebSocketException(
                    com.neovisionaries.ws.client.WebSocketError.SOCKET_CONNECT_ERROR, e.getMessage(), e));
            return;
        }
        // The adapter is attached before connecting, so the open event and the handshake reply
        // reach it.
        ws.addListener(new Adapter());
        ws.connectAsynchronously();
    }

    public synchronized void disconnect() {
        if (ws != null) {
            // Pending acks are cleared when onDisconnected arrives.
            ws.disconnect();
        }
    }

    public List<Channel> getChannels() {
        synchronized (channels) {
            // A copy lets handleText loop over it while other threads add or remove channels.
            return new ArrayList<>(channels);
        }
    }

    public Channel createChannel(String name) {
        synchronized (channels) {
            for (Channel channel : channels) {
                // The same name returns the existing channel, so its listener is kept.
                if (channel.name.equals(name)) return channel;
            }
            Channel channel = new Channel(name);
            channels.add(channel);
            return channel;
        }
    }

    public Socket on(String event, Listener listener) {
        synchronized (listeners) {
            listeners.put(event, listener);
        }
        return this;
    }

    public Socket emit(String event, Object data) {
        return emit(event, data, null);
    }

    /**
     * Sends the event; with an ack the frame carries a cid and the ack gets the server's reply
     * (error, data).
     */
    public Socket emit(String event, Object data, Ack ack) {
        // ws is read once, so a concurrent connect() cannot swap it between the check and the
        // send.
        WebSocket socket = ws;
        if (socket == null || !socket.isOpen()) {
            // When not open, the ack hears "not connected" at once and nothing is queued.
            if (ack != null) ack.call(event, "not connected", null);
            return this;
        }
        try {
            JSONObject frame = new JSONObject();
            frame.put("event", event);
            // Null data is sent as JSON null, so the key is always present.
            frame.put("data", data == null ? JSONObject.NULL : data);
            if (ack != null) {
                // For example, the third acked emit sends cid 3, and the reply carrying rid 3
                // reaches this ack.
                int cid = counter.incrementAndGet();
                frame.put("cid", cid);
                synchronized (acks) {
                    // The entry is stored before sending, so a fast reply always finds it.
                    acks.put(cid, new Object[]{event, ack});
                }
            }
            socket.sendText(frame.toString());
        } catch (JSONException e) {
            if (ack != null) ack.call(event, e.getMessage(), null);
        }
        return this;
    }

    private void handleText(WebSocket socket, String text) throws JSONException {
        // The ping "#1" is answered with "#2" and is not parsed.
        if ("#1".equals(text)) {
            socket.sendText("#2");
            return;
        }
        // An empty frame is echoed back empty.
        if (text.isEmpty()) {
            socket.sendText("");
            return;
        }
        Object parsed = new JSONTokener(text).nextValue();
        // JSON that is not an object, such as an array, number or string, is ignored.
        if (!(parsed instanceof JSONObject)) return;
        JSONObject frame = (JSONObject) parsed;
        Object data = frame.opt("data");
        if (data == JSONObject.NULL) data = null;
        if (frame.has("rid")) {
            Object[] entry;
            synchronized (acks) {
                // Removing the entry makes each ack fire at most once; an unknown or cleared rid
                // is ignored.
                entry = acks.remove(frame.getInt("rid"));
            }
            if (entry != null) {
                Object error = frame.opt("error");
                ((Ack) entry[1]).call((String) entry[0], error == JSONObject.NULL ? null : error, data);
            }
            return;
        }
        // A frame without an event becomes "" and only reaches a listener registered under "".
        String event = frame.optString("event", "");
        if ("#publish".equals(event) && data instanceof JSONObject) {
            String channelName = ((JSONObject) data).optString("channel");
            Object payload = ((JSONObject) data).opt("data");
            for (Channel channel : getChannels()) {
                if (channel.name.equals(channelName) && channel.listener != null) {
                    channel.listener.call(channelName, payload == JSONObject.NULL ? null : payload);
                }
            }
        } else if ("#setAuthToken".equals(event) && data instanceof JSONObject) {
            // A token-less data object stores null.
            authToken = ((JSONObject) data).optString("token", null);
            if (basicListener != null) basicListener.onSetAuthToken(authToken, this);
        } else if ("#removeAuthToken".equals(event)) {
            authToken = null;
        } else {
            Listener listener;
            synchronized (listeners) {
                listener = listeners.get(event);
            }
            if (listener != null) listener.call(event, data);
        }
    }

    private class Adapter extends WebSocketAdapter {
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws JSONException {
            JSONObject handshake = new JSONObject();
            handshake.put("authToken", authToken == null ? JSONObject.NULL : authToken);
            // Every connect sends the stored token first; isAuthenticated is false when the reply
            // has an error or no object.
            emit("#handshake", handshake, (name, error, data) -> {
                if (basicListener != null) {
                    boolean authenticated = data instanceof JSONObject && ((JSONObject) data).optBoolean("isAuthenticated");
                    basicListener.onAuthentication(Socket.this, authenticated);
                }
            });
            // This fires right after the handshake is sent, before its reply arrives.
            if (basicListener != null) basicListener.onConnected(Socket.this, headers);
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) {
            if (basicListener != null) basicListener.onConnectError(Socket.this, exception);
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                                   WebSocketFrame clientCloseFrame, boolean closedByServer) {
            synchronized (acks) {
                // Waiting acks are dropped without being called.
                acks.clear();
            }
            if (basicListener != null) {
                basicListener.onDisconnected(Socket.this, serverCloseFrame, clientCloseFrame, closedByServer);
            }
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws JSONException {
            handleText(websocket, text);
        }
    }

    /**
     * A named channel: subscribe/unsubscribe send "#subscribe"/"#unsubscribe", onMessage receives
     * what is published to it.
     */
    public class Channel {
        private final String name;
        /**
         * Set by onMessage; while null, publishes to this channel are skipped.
         */
        private Listener listener;

        Channel(String name) {
            this.name = name;
        }

        public String getChannelName() {
            return name;
        }

        public void subscribe(Ack ack) {
            JSONObject data = new JSONObject();
            try {
                data.put("channel", name);
            } catch (JSONException ignored) {
            }
            // Subscribe sends {"channel": name}.
            emit("#subscribe", data, ack);
        }

        public void unsubscribe(Ack ack) {
            // Unsubscribe sends the bare name and removes the channel at once, without waiting for
            // the reply, so its later publishes are not delivered.
            emit("#unsubscribe", name, ack);
            synchronized (channels) {
                channels.remove(this);
            }
        }

        public void onMessage(Listener listener) {
            // Replaces any earlier listener.
            this.listener = listener;
        }
    }
}
