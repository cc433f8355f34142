package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * One failed check of a resource policy.
 */
public class ValidationErrorsEntry private constructor(builder: Builder) {
    /** The check that failed. */
    public val checkName: String? = builder.checkName

    /** What it found. */
    public val errorMessage: String? = builder.errorMessage

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ValidationErrorsEntry = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The check that failed. */
        public var checkName: String? = null

        /** What it found. */
        public var errorMessage: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): ValidationErrorsEntry = ValidationErrorsEntry(this)

        internal fun correctErrors(): Builder = this
    }
}
