// A stand-in for the buffer library's protocol marker, which no registry serves; only what this
// project calls is here.
package net.rsprot.protocol

/**
 * Marks a packet's protocol entry; the decoders only carry it, and nothing reads a member of it.
 */
public interface ClientProt
