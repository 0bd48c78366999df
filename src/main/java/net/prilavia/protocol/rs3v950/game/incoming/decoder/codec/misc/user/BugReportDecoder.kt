/*
 * Reads a one-byte category and two strings from the buffer and wraps them in a BugReport, without
 * using the session.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.misc.user

import net.rsprot.buffer.JagByteBuf
import net.rsprot.buffer.extensions.g1Alt1
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.misc.user.BugReport
import net.prilavia.protocol.rs3v950.buffer.readNativeString2
import net.prilavia.protocol.session.Session

public class BugReportDecoder(
    override val prot: ClientProt,
) : ProxyMessageDecoder<BugReport> {
    override fun decode(
        buffer: JagByteBuf,
        session: Session,
    ): BugReport {
        val reportCategory = buffer.g1Alt1()
        // Details come before summary on the wire even though the constructor takes them by name,
        // so swapping these two reads would silently swap the texts.
        val details = buffer.readNativeString2()
        val summary = buffer.readNativeString2()
        return BugReport(
            reportCategory = reportCategory,
            details = details,
            summary = summary,
        )
    }
}
