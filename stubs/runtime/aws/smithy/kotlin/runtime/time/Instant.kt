// Stand-in for the runtime package aws.smithy.kotlin.runtime.time: only what this library calls.
package aws.smithy.kotlin.runtime.time

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A point in time, held as a java.time.Instant.
 */
public data class Instant(public val value: java.time.Instant) {
    override fun toString(): String = value.toString()

    public companion object {
        /**
         * Reads seconds since the epoch written as a decimal number, with or without a fraction
         * or an exponent: "90", "1.5", "1.7E9".
         */
        public fun fromEpochSeconds(seconds: String): Instant {
            val decimal = BigDecimal(seconds.trim())
            val whole = decimal.setScale(0, RoundingMode.FLOOR)
            val nanos = decimal.subtract(whole).movePointRight(9).setScale(0, RoundingMode.DOWN).toInt()
            return Instant(java.time.Instant.ofEpochSecond(whole.longValueExact(), nanos.toLong()))
        }
    }
}

/**
 * The ways a timestamp is written on the wire.
 */
public enum class TimestampFormat {
    /** Seconds since the Unix epoch, as a number. */
    EPOCH_SECONDS,
}
