package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Asks for the secrets, a page at a time.
 */
public class ListSecretsRequest private constructor(builder: Builder) {
    /** Only secrets that match every filter are listed. */
    public val filters: List<Filter>? = builder.filters

    /** Whether secrets scheduled for deletion are listed too. */
    public val includePlannedDeletion: Boolean? = builder.includePlannedDeletion

    /** The most entries one page holds. */
    public val maxResults: Int? = builder.maxResults

    /** Where the previous page ended. */
    public val nextToken: String? = builder.nextToken

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ListSecretsRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** Only secrets that match every filter are listed. */
        public var filters: List<Filter>? = null

        /** Whether secrets scheduled for deletion are listed too. */
        public var includePlannedDeletion: Boolean? = null

        /** The most entries one page holds. */
        public var maxResults: Int? = null

        /** Where the previous page ended. */
        public var nextToken: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): ListSecretsRequest = ListSecretsRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
