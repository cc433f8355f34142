package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A resource with that ID already exists. The message is the one of the error body.
 */
public class ResourceExistsException private constructor(builder: Builder) : SecretsManagerException(builder.message) {
    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ResourceExistsException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var message: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): ResourceExistsException = ResourceExistsException(this)

        internal fun correctErrors(): Builder = this
    }
}
