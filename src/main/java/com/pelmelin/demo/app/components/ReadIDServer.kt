package com.pelmelin.demo.app.components

import androidx.annotation.Keep

import java.io.Serializable

import java.net.URL

@Keep
@kotlinx.serialization.Serializable
data class ReadIDServer(
    override val connectionString: String,
    val displayName: String,
    val accessKey: String,
) :
    ConnectionItem(), Serializable {

    override val id: String = displayName + connectionString

    /**
     * If the connection string is not a valid URL, the host is left out instead of throwing.
     */
    override fun toString(): String = runCatching {
        "ReadID: $displayName (${URL(connectionString).host})"
    }.run {
        getOrElse { "ReadID: $displayName" }
    }
}
