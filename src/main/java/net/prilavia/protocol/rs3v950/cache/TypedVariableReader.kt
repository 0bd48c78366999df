package net.prilavia.protocol.rs3v950.cache

import net.rsprot.buffer.JagByteBuf
import net.prilavia.cache.api.rs3.Rs3VariableDomain
import net.prilavia.protocol.rs3.common.TypedVariable
import net.prilavia.protocol.rs3v950.buffer.readNativeString
import net.prilavia.protocol.session.Session

/**
 * Reads one variable whose value width is not on the wire: the live cache gives its type. The id
 * is read first unless the caller has already read it.
 */
public fun JagByteBuf.readTypedVariable(
    session: Session,
    domain: Rs3VariableDomain,
    id: Int = g2(),
): TypedVariable {
    val type =
        checkNotNull(session.definitions?.variableTypes?.get(domain)?.get(id)) {
            "No cache type for $domain variable $id"
        }
    val value =
        when (type) {
            0 -> TypedVariable.IntValue(g4())
            110 -> TypedVariable.LongValue(g8())
            36 -> TypedVariable.StringValue(readNativeString())
            50 -> TypedVariable.Coordinate(g1(), g4(), g4(), g4())
            else -> error("Unknown type $type of $domain variable $id")
        }
    return TypedVariable(id, type, value)
}
