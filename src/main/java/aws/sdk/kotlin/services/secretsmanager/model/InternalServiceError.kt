package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * An error occurred on the server side. The message is the one of the error body.
 */
public class InternalServiceError private constructor(builder: Builder) : SecretsManagerException(builder.message) {
    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): InternalServiceError = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var message: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): InternalServiceError = InternalServiceError(this)

        internal fun correctErrors(): Builder = this
    }
}
