// Stand-in for the runtime package aws.smithy.kotlin.runtime.awsprotocol: only what this library calls.
package aws.smithy.kotlin.runtime.awsprotocol

import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpResponse

/**
 * What an error response says about itself: its code, its message and the request's id.
 */
public data class ErrorDetails(
    public val code: String?,
    public val message: String?,
    public val requestId: String?,
)

/**
 * Records the error code, message, request id and HTTP status on [exception] when it is a
 * [ServiceException]; anything else is left as it is.
 */
public fun setAseErrorMetadata(exception: Any, response: HttpResponse, errorDetails: ErrorDetails?) {
    if (exception !is ServiceException) return
    exception.errorCode = errorDetails?.code
    exception.errorMessage = errorDetails?.message
    exception.requestId = errorDetails?.requestId ?: response.headers["X-Amzn-RequestId"]
    exception.statusCode = response.status.value
}

@JvmName("setAseErrorMetadataOnThrowable")
public fun Throwable.setAseErrorMetadata(response: HttpResponse, errorDetails: ErrorDetails? = null) {
    setAseErrorMetadata(this, response, errorDetails)
}

/**
 * A copy of this response whose body is [payload].
 */
public fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse =
    HttpResponse(status, headers, payload?.let { HttpBody.fromBytes(it) } ?: HttpBody.Empty)
