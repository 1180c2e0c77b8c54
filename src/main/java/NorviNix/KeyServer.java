package NorviNix;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

public class KeyServer {
    public static void main(String[] args) throws IOException {

        Properties properties = new Properties();
        ServerSocket serverSocket = null;
        // A missing or unreadable file is only printed, and the server starts with empty
        // properties.
        try {
            // The path joins the whole class path, so it resolves only when that is a single
            // directory.
            String propertyfile = System.getProperty("java.class.path")
                    + System.getProperty("file.separator") + "keyserver.properties";
            String s = System.getProperty("java.class.path");
            System.out.println(s);
            FileInputStream fis = new FileInputStream(propertyfile);
            properties.load(fis);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean listening = true;
        int portNumber = 4444;

        try {
            serverSocket = new ServerSocket(4444);
        } catch (IOException e) {
            System.err.println("Could not listen on port: " + portNumber + ".");
            System.exit(-1);
        }

        // Each connection gets its own thread.
        while (listening)
            new KeyServerThread(serverSocket.accept()).start();

        serverSocket.close();
    }
}
