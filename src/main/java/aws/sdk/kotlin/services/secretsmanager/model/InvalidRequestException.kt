package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The request is not valid for the current state of the resource. The message is the one of the error body.
 */
public class InvalidRequestException private constructor(builder: Builder) : SecretsManagerException(builder.message) {
    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): InvalidRequestException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var message: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): InvalidRequestException = InvalidRequestException(this)

        internal fun correctErrors(): Builder = this
    }
}
