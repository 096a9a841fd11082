@file:JvmName("FlowExtensionsKt")

package com.pelmelin.core.utils

import com.pelmelin.core.flows.base.Flow

/**
 * A flow works with the server (iddoc connector) when the app gave it SaaS credentials.
 */
fun Flow.isClientServerSession(): Boolean = accessKey != null || oAuthToken != null
