package net.prilavia.protocol.rs3.common

/**
 * A variable as sent with its value, where [type] is the cache's type code (0 int, 110 long,
 * 36 string, 50 coordinate) that decided how [value] was read.
 */
public data class TypedVariable(
    public val id: Int,
    public val type: Int,
    public val value: Value,
) {
    public sealed interface Value

    public data class IntValue(public val value: Int) : Value

    public data class LongValue(public val value: Long) : Value

    public data class StringValue(public val value: String) : Value

    // A byte and three ints; the packets do not say which part is which axis.
    public data class Coordinate(
        public val byteA: Int,
        public val intA: Int,
        public val intB: Int,
        public val intC: Int,
    ) : Value
}
