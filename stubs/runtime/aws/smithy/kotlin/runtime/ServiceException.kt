// Stand-in for the runtime package aws.smithy.kotlin.runtime: only what this library calls.
package aws.smithy.kotlin.runtime

/**
 * Base of the exceptions a service answers with. The error metadata is recorded on it after the
 * response has been read (see setAseErrorMetadata).
 */
public open class ServiceException : RuntimeException {
    public constructor() : super()
    public constructor(message: String?) : super(message)
    public constructor(message: String?, cause: Throwable?) : super(message, cause)

    /** The error code the service answered with, such as ResourceNotFoundException. */
    public var errorCode: String? = null

    /** The message of the error body. */
    public var errorMessage: String? = null

    /** The id the service gave the request. */
    public var requestId: String? = null

    /** The HTTP status of the answer. */
    public var statusCode: Int? = null
}
