// A plain stand-in for the Rebirth launcher and the sign-in service behind it, which can't be had
// here. It starts the client given on its command line and answers its ticket requests on the pipe.
package net.prilavia.launcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;

public final class RebirthLauncher {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void main(final String[] args) throws Exception {
        final var builder = new ProcessBuilder(args).redirectError(ProcessBuilder.Redirect.INHERIT);
        builder.environment().put("REBIRTH_SSO_PIPE", "1");
        builder.environment().put("REBIRTH_SSO_AUTOSTART", "1");
        final var child = builder.start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(child.getInputStream()));
             Writer in = new OutputStreamWriter(child.getOutputStream(), StandardCharsets.US_ASCII)) {
            for (String line; (line = out.readLine()) != null; ) {
                System.out.println(line);
                // Fields may be empty (an empty username encodes to nothing), hence the limit -1.
                final String[] fields = line.split(" ", -1);
                if (fields[0].equals("REBIRTH_REQUEST")) {
                    in.write(fields[1] + " " + fields[2] + " " + issue(fields[1]) + "\n");
                } else if (fields[0].equals("REBIRTH_LOGIN")) {
                    final var decoder = Base64.getUrlDecoder();
                    final boolean signedIn = decoder.decode(fields[3]).length > 0 && decoder.decode(fields[4]).length > 0;
                    in.write(fields[1] + (signedIn ? " " + fields[2] + " " + issue(fields[1]) : " invalid") + "\n");
                } else if (line.equals("REBIRTH_CLIENT logged-in")) {
                    break;
                }
                in.flush();
            }
        }
        // Closing the child's stdin (above) is what tells the client to end.
        child.waitFor();
    }

    private static String issue(final String id) {
        final byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        final String ticket = HexFormat.of().formatHex(bytes);
        System.err.println("[launcher] issued ticket " + ticket + " for " + id);
        return ticket;
    }
}
