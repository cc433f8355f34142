package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A precondition of the request is not met. The message is the one of the error body.
 */
public class PreconditionNotMetException private constructor(builder: Builder) : SecretsManagerException(builder.message) {
    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): PreconditionNotMetException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var message: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): PreconditionNotMetException = PreconditionNotMetException(this)

        internal fun correctErrors(): Builder = this
    }
}
