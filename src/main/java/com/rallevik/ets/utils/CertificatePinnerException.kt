/*
 * Throwable that carries a message about certificate pinning.
 */
package com.rallevik.ets.utils

class CertificatePinnerException(message: String) : Throwable(message)
