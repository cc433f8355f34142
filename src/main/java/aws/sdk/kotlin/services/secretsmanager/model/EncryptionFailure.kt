package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The secret's value can't be encrypted. The message is the one of the error body.
 */
public class EncryptionFailure private constructor(builder: Builder) : SecretsManagerException(builder.message) {
    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): EncryptionFailure = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var message: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): EncryptionFailure = EncryptionFailure(this)

        internal fun correctErrors(): Builder = this
    }
}
