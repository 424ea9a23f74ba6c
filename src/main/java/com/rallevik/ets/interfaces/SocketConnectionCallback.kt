/*
 * Three no-argument callbacks for socket connect, disconnect and connection error.
 */
package com.rallevik.ets.interfaces

interface SocketConnectionCallback {
    fun onSocketConnect()
    fun onSocketDisconnect()
    fun onSocketConnectionError()
}
