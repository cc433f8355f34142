/*
 * Carries the password that GetRandomPassword generates, in an immutable object built by running a
 * Builder block through the companion invoke; randomPassword is null unless the block sets it.
 */
package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The answer of GetRandomPassword.
 */
public class GetRandomPasswordResponse private constructor(builder: Builder) {
    /** The generated password. */
    public val randomPassword: String? = builder.randomPassword

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): GetRandomPasswordResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The generated password. */
        public var randomPassword: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): GetRandomPasswordResponse = GetRandomPasswordResponse(this)

        /**
         * Returns the same builder with nothing changed, so a null randomPassword carries over
         * into the built response.
         */
        internal fun correctErrors(): Builder = this
    }
}
