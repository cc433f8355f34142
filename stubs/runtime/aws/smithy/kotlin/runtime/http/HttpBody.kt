// Stand-in for the runtime package aws.smithy.kotlin.runtime.http: only what this library calls.
package aws.smithy.kotlin.runtime.http

import aws.smithy.kotlin.runtime.http.content.ByteArrayContent

/**
 * The body of a request or a response, held in memory.
 */
public abstract class HttpBody {
    internal abstract val bytes: ByteArray?

    /** No body at all. */
    public object Empty : HttpBody() {
        override val bytes: ByteArray? = null
    }

    public companion object {
        /** An empty array gives [Empty]. */
        public fun fromBytes(bytes: ByteArray): HttpBody = if (bytes.isEmpty()) Empty else ByteArrayContent(bytes)
    }
}

/**
 * The whole body, or null when there is none.
 */
public suspend fun HttpBody.readAll(): ByteArray? = bytes
