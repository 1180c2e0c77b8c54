package NorviNix;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

/**
 * Listens on a fixed TCP port and hands each accepted connection to its own KeyServerThread.
 */
public class KeyServer {

        public static void main(String[] args) throws IOException {

        //Not yet in use 
        Properties prop = new Properties();


        //Read settings from keyserver.properties
        try {
            // Built from the whole class path string, so the file is only found when the class
            // path is a single directory.
            String propertyfile =
                System.getProperty("java.class.path") +
                System.getProperty("file.separator") +
                "keyserver.properties";
            System.out.println(System.getProperty("java.class.path"));
            // A missing or unreadable file is printed and ignored; the server still starts with
            // empty properties.
            FileInputStream fis = new FileInputStream(propertyfile);
            prop.load(fis);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean listening = true;

        int portNumber = 4444;

        ServerSocket serverSocket = null;
        

        try {
            // Failing to bind, for example because the port is already taken, ends the process
            // with exit code -1.
            serverSocket = new ServerSocket(portNumber);
        } catch (IOException e) {
            System.err.println("Could not listen on port: " + portNumber + ".");
            System.exit(-1);
        }

        // Each connection gets its own thread.
        // Nothing ever clears the flag, so the loop ends only if accept throws, and the close
        // below is reached only then.
        while (listening) {
            new KeyServerThread(serverSocket.accept()).start();
        }

        serverSocket.close();
    }



}
