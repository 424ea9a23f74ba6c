/*
 * Holds either a result or a throwable: each public constructor fills one field and leaves the
 * other null, read back through data() and error().
 */
package com.rallevik.ets.spotbooking.network.network

class NetworkResponse<out T> {

    private val data: T?
    private val error: Throwable?

    private constructor(data: T?, error: Throwable?) {
        this.data = data
        this.error = error
    }

    fun data(): T? {
        return this.data
    }

    fun error(): Throwable? {
        return this.error
    }

    constructor(data: T?) : this(data, null)
    constructor(error: Throwable) : this(null, error)
}
