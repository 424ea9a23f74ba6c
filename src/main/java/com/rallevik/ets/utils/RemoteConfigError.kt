/*
 * A Throwable that carries only a message and adds no other state.
 */
package com.rallevik.ets.utils

class RemoteConfigError(message: String) : Throwable(message){

}
