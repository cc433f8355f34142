package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * One page of secrets.
 */
public class ListSecretsResponse private constructor(builder: Builder) {
    /** Where the next page starts; null on the last page. */
    public val nextToken: String? = builder.nextToken

    /** The secrets of this page. */
    public val secretList: List<SecretListEntry>? = builder.secretList

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ListSecretsResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** Where the next page starts; null on the last page. */
        public var nextToken: String? = null

        /** The secrets of this page. */
        public var secretList: List<SecretListEntry>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): ListSecretsResponse = ListSecretsResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
