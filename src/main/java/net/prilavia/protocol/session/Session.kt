package net.prilavia.protocol.session

import net.prilavia.cache.api.rs3.Rs3PacketDefinitions

/**
 * The state that decoding one connection needs. [definitions] is null where no live cache is
 * loaded, and then only packets without typed variables can be decoded.
 */
public class Session(
    public val definitions: Rs3PacketDefinitions?,
)
