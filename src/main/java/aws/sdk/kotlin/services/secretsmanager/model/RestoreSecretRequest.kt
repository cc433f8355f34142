package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Asks to cancel the scheduled deletion of a secret.
 */
public class RestoreSecretRequest private constructor(builder: Builder) {
    /** The ARN or name of the secret. */
    public val secretId: String? = builder.secretId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): RestoreSecretRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The ARN or name of the secret. */
        public var secretId: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): RestoreSecretRequest = RestoreSecretRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
