package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The findings of ValidateResourcePolicy.
 */
public class ValidateResourcePolicyResponse private constructor(builder: Builder) {
    /** Whether the policy passed every check. */
    public val policyValidationPassed: Boolean? = builder.policyValidationPassed

    /** What each failed check found. */
    public val validationErrors: List<ValidationErrorsEntry>? = builder.validationErrors

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ValidateResourcePolicyResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** Whether the policy passed every check. */
        public var policyValidationPassed: Boolean? = null

        /** What each failed check found. */
        public var validationErrors: List<ValidationErrorsEntry>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): ValidateResourcePolicyResponse = ValidateResourcePolicyResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
