package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The resource can't be found. The message is the one of the error body.
 */
public class ResourceNotFoundException private constructor(builder: Builder) : SecretsManagerException(builder.message) {
    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ResourceNotFoundException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var message: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): ResourceNotFoundException = ResourceNotFoundException(this)

        internal fun correctErrors(): Builder = this
    }
}
