package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Asks to check a resource policy.
 */
public class ValidateResourcePolicyRequest private constructor(builder: Builder) {
    /** The policy, a JSON document. */
    public val resourcePolicy: String? = builder.resourcePolicy

    /** The ARN or name of the secret the policy is for. */
    public val secretId: String? = builder.secretId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ValidateResourcePolicyRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The policy, a JSON document. */
        public var resourcePolicy: String? = null

        /** The ARN or name of the secret the policy is for. */
        public var secretId: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): ValidateResourcePolicyRequest = ValidateResourcePolicyRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
