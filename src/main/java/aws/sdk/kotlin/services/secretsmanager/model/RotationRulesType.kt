package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * When a secret is rotated.
 */
public class RotationRulesType private constructor(builder: Builder) {
    /** The number of days between rotations. */
    public val automaticallyAfterDays: Long? = builder.automaticallyAfterDays

    /** The length of the rotation window. */
    public val duration: String? = builder.duration

    /** A cron() or rate() expression of the schedule. */
    public val scheduleExpression: String? = builder.scheduleExpression

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): RotationRulesType = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The number of days between rotations. */
        public var automaticallyAfterDays: Long? = null

        /** The length of the rotation window. */
        public var duration: String? = null

        /** A cron() or rate() expression of the schedule. */
        public var scheduleExpression: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): RotationRulesType = RotationRulesType(this)

        internal fun correctErrors(): Builder = this
    }
}
