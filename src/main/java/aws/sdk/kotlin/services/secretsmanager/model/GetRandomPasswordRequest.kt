package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Asks for a random password made of the chosen kinds of characters.
 */
public class GetRandomPasswordRequest private constructor(builder: Builder) {
    /** Characters the password leaves out. */
    public val excludeCharacters: String? = builder.excludeCharacters

    /** Whether lowercase letters are left out. */
    public val excludeLowercase: Boolean? = builder.excludeLowercase

    /** Whether digits are left out. */
    public val excludeNumbers: Boolean? = builder.excludeNumbers

    /** Whether punctuation is left out. */
    public val excludePunctuation: Boolean? = builder.excludePunctuation

    /** Whether uppercase letters are left out. */
    public val excludeUppercase: Boolean? = builder.excludeUppercase

    /** Whether the space may appear. */
    public val includeSpace: Boolean? = builder.includeSpace

    /** The length of the password. */
    public val passwordLength: Long? = builder.passwordLength

    /** Whether each included kind must appear at least once. */
    public val requireEachIncludedType: Boolean? = builder.requireEachIncludedType

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): GetRandomPasswordRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** Characters the password leaves out. */
        public var excludeCharacters: String? = null

        /** Whether lowercase letters are left out. */
        public var excludeLowercase: Boolean? = null

        /** Whether digits are left out. */
        public var excludeNumbers: Boolean? = null

        /** Whether punctuation is left out. */
        public var excludePunctuation: Boolean? = null

        /** Whether uppercase letters are left out. */
        public var excludeUppercase: Boolean? = null

        /** Whether the space may appear. */
        public var includeSpace: Boolean? = null

        /** The length of the password. */
        public var passwordLength: Long? = null

        /** Whether each included kind must appear at least once. */
        public var requireEachIncludedType: Boolean? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): GetRandomPasswordRequest = GetRandomPasswordRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
