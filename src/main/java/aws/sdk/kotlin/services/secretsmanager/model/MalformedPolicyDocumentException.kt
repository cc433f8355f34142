package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The resource policy is not a valid policy document. The message is the one of the error body.
 */
public class MalformedPolicyDocumentException private constructor(builder: Builder) : SecretsManagerException(builder.message) {
    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): MalformedPolicyDocumentException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var message: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): MalformedPolicyDocumentException = MalformedPolicyDocumentException(this)

        internal fun correctErrors(): Builder = this
    }
}
