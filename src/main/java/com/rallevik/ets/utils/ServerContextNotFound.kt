/*
 * A Throwable that carries only a message and adds no fields.
 */
package com.rallevik.ets.utils

class ServerContextNotFound(message: String) : Throwable(message) {

}
