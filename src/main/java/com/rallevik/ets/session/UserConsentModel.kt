/*
 * Holds four text fields that only this class can assign, and compares, hashes and prints
 * instances by all four, so equal instances match in sets and maps.
 */
package com.rallevik.ets.session

import java.io.Serializable

class UserConsentModel : Serializable {

    /**
     * The setters are private, so code outside this class can read these fields but cannot assign
     * them.
     */
    var title: String? = null
        private set
    var id: String? = null
        private set
    var message: String? = null
        private set
    var buttonText: String? = null
        private set

    /**
     * Two instances are equal only when all four fields match, and two nulls count as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserConsentModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (buttonText != other.buttonText) return false

        return true
    }

    /**
     * Uses the same four fields as equals, so equal instances always give the same hash.
     */
    override fun hashCode(): Int {
        // A null field hashes as 0, so hashing accepts nulls just as equals does.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserConsentModel(id=$id, title=$title, message=$message, buttonText=$buttonText)"
    }
}
