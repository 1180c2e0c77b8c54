/*
 * Starts the key server in the background, opens two connections to it and asks each for a key
 * twice, interleaved, expecting four distinct 36-character keys.
 */
package NorviNix;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class KeyServerTest
{
    @Test
    public void twoClientsAtOnceGetANewKeyPerLine() throws Exception
    {
        Thread server = new Thread(() -> {
            try {
                KeyServer.main(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // A daemon thread does not keep the JVM running once the tests end.
        server.setDaemon(true);
        server.start();

        Socket a = connect(), b = connect();
        Set<String> keys = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            keys.add(ask(a));
            keys.add(ask(b));
        }
        a.close();
        b.close();
        // Four only if no key repeated, within or across the two clients.
        assertEquals(4, keys.size());
    }

    private static Socket connect() throws Exception
    {
        // Retries while the server is not yet listening: 51 attempts 100 ms apart, about five
        // seconds, then the last ConnectException propagates.
        for (int i = 0; ; i++) {
            try {
                return new Socket("localhost", 4444);
            } catch (java.net.ConnectException e) {
                if (i == 50) throw e;
                Thread.sleep(100);
            }
        }
    }

    private static String ask(Socket s) throws Exception
    {
        new PrintWriter(s.getOutputStream(), true).println("key");
        String key = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
        assertEquals(36, key.length());
        return key;
    }
}
