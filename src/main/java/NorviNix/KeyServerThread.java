package NorviNix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.UUID;

/**
 * Serves one client of the KeyServer: answers each line it sends with a new unique key on a line
 * of its own, until the client closes the connection.
 */
public class KeyServerThread extends Thread {

    private Socket socket;

    public KeyServerThread(Socket socket) {
        super("KeyServerThread");
        this.socket = socket;
    }

    public void run() {
        // Closing the socket and both streams here also ends this thread's hold on the connection,
        // whether the client hung up or an I/O error was thrown.
        try (Socket s = socket;
             PrintWriter out = new PrintWriter(s.getOutputStream(), true);
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
            // readLine gives null only once the client closes its side. Any line, even an empty
            // one, gets exactly one key.
            while (in.readLine() != null) {
                // Autoflush on println sends each key right away.
                out.println(UUID.randomUUID());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
