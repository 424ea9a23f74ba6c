package com.rallevik.socketcluster;

import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.util.List;
import java.util.Map;

/**
 * This interface have methods like Authentication, connected on Connected, Connect error,
 * Disconnected and Set Auth token
 */

public interface BasicListener {

     /**
      * Reports the outcome of authentication; status is a boxed Boolean, so implementations should
      * not assume it is non-null before unboxing.
      */
     void onAuthentication(Socket socket, Boolean status);

     /**
      * Receives the handshake response headers, keyed by header name with every value for that
      * name.
      */
     void onConnected(Socket socket, Map<String, List<String>> headers);

     void onConnectError(Socket socket, WebSocketException exception);

     /**
      * Both close frames are passed; closedByServer tells which side started the close.
      */
     void onDisconnected(Socket socket, WebSocketFrame serverCloseFrame,
                                WebSocketFrame clientCloseFrame, boolean closedByServer);

     void onSetAuthToken(String token, Socket socket);

}
