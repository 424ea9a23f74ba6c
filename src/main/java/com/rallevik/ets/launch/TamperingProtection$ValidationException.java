/*
 * Checked exception that carries a private int code and has no constructor or accessor of its own.
 */
package com.rallevik.ets.launch;

public final class TamperingProtection$ValidationException extends Exception {
        private int code;

 }
