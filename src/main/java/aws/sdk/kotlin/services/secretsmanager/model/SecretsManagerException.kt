package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.ServiceException

/**
 * Base of every error this service answers with. An error code the library doesn't model is thrown
 * as this class itself, with the code recorded in errorCode.
 */
public open class SecretsManagerException : ServiceException {
    public constructor() : super()
    public constructor(message: String?) : super(message)
    public constructor(message: String?, cause: Throwable?) : super(message, cause)
}
