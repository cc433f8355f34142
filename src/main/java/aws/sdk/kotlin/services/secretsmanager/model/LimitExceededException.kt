package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The request would exceed a service quota. The message is the one of the error body.
 */
public class LimitExceededException private constructor(builder: Builder) : SecretsManagerException(builder.message) {
    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): LimitExceededException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var message: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): LimitExceededException = LimitExceededException(this)

        internal fun correctErrors(): Builder = this
    }
}
