// Stand-in for the runtime package aws.smithy.kotlin.runtime.http: only what this library calls.
package aws.smithy.kotlin.runtime.http

import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import java.util.TreeMap

public enum class HttpMethod {
    POST,
}

/**
 * HTTP headers; names are matched without regard to case.
 */
public class Headers(entries: Map<String, String> = emptyMap()) {
    private val values = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply { putAll(entries) }

    public val entries: Set<Map.Entry<String, String>> get() = values.entries

    public operator fun get(name: String): String? = values[name]

    public operator fun set(name: String, value: String) {
        values[name] = value
    }

    /** Sets the header only when it is not there yet. */
    public fun setMissing(name: String, value: String) {
        values.putIfAbsent(name, value)
    }
}

public data class HttpStatusCode(public val value: Int)

/** True for the 2xx statuses. */
public fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

public class HttpResponse(
    public val status: HttpStatusCode,
    public val headers: Headers,
    public val body: HttpBody,
)

/**
 * One request sent and the response it got.
 */
public data class HttpCall(public val request: HttpRequestBuilder, public val response: HttpResponse)
