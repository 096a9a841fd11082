/*
 * Describes a ReadID server connection that can be saved with kotlinx serialization or Java
 * Serializable. The id joins the display name and the connection string.
 */
package com.pelmelin.demo.app.components

import androidx.annotation.Keep

import java.io.Serializable

import java.net.URL

@Keep
@kotlinx.serialization.Serializable
data class ReadIDServer(
    private val connectionString: String,
    val displayName: String,
    val accessKey: String,
) :
    ConnectionItem(), Serializable {

    private val id: String = displayName + connectionString

    // ConnectionItem is a Java class: its getters are overridden as functions.
    override fun getConnectionString(): String = connectionString

    override fun getId(): String = id

    /**
     * If the connection string is not a valid URL, the label falls back to the display name alone.
     */
    override fun toString(): String = runCatching {
        "ReadID: $displayName (${URL(connectionString).host})"
    }.run {
        getOrElse { "ReadID: $displayName" }
    }
}
