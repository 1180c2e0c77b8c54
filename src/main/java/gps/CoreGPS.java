package gps;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.TooManyListenersException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <b>CoreGPS</b>
 * <p>Methods shared by other classes </p>
 * Baud[] - An array of Baud rates
 */
public class CoreGPS implements SerialPortEventListener
{
    private static   CommPortIdentifier portId;
    private  SerialPort serialPort;
    private  InputStream inputStream;
    private  InputStreamReader isr;
    private  BufferedReader br;
    private int[] Baud;
    private volatile boolean gpsFound;

    CoreGPS()
    {
        // Candidate baud rates from 300 to 57600; scanning itself only uses 4800.
        Baud = new int[] {300,600,1200,1800,2400,3600,4800,7200,9600,14400,
                        19200,28800,38400,57600};
    }

    protected Vector exportPortsAsVector()

    {

        // On an empty port list the vector holds the text "No Ports found" instead, so callers
        // must not treat every entry as a real port name.
        Vector v = new Vector();
        Enumeration ports = CommPortIdentifier.getPortIdentifiers();

        if (!ports.hasMoreElements())
        {
            System.err.println("No Ports found");
            v.addElement("No Ports found");
        } else {
            while (ports.hasMoreElements())
            {
                CommPortIdentifier port = (CommPortIdentifier) ports.nextElement();
                v.addElement(port.getName());
            }
            
        }
        return v;
    };


    /**
     * Returns the names of ports that produced a line containing "$" while open. The flag is set
     * asynchronously by serialEvent, so each port is given up to 3 seconds to send a line.
     */
    protected Vector scanPortsForGPS(Vector _ports)
    {
        Vector GPSDevices = new Vector();
        
        Enumeration ports = _ports.elements();
        //For every port in the vector
        while (ports.hasMoreElements())
        {
                String s = (String) ports.nextElement();

                //Give the port to isGPS
                isGPS(s,4800);
                // A GPS sends once a second: wait until serialEvent marks it or 3 seconds pass.
                for (int i = 0; i < 30 && !gpsFound; i++)
                {
                    try { Thread.sleep(100); } catch (InterruptedException e) {}
                }

                if (gpsFound == true)
                {
                    GPSDevices.add(s);
                    // Reset so the next port starts from false, although isGPS also resets it.
                    gpsFound = false;
                }
                // Closes every opened port after the check, including one serialEvent already
                // closed on a match.
                if (serialPort != null) serialPort.close();
        }
        return GPSDevices;

    }

    /**
     * Opens the port at the given baud rate with 8 data bits, 1 stop bit and no parity, and
     * registers this object for data events. The parameter shadows the Baud array field.
     */
    private void isGPS(String port,int Baud)
    {
        // Cleared before opening so an earlier port's result or port cannot carry over.
        gpsFound = false;
        serialPort = null;
        //Get port id
        try
        {
            // A port that is missing, or held by another program, is not found: it is skipped.
            portId = CommPortIdentifier.getPortIdentifier(port);
        } catch (NoSuchPortException ex)
        {
            Logger.getLogger(CoreGPS.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }

            try {
                // Open serial port, 60000 is the timeout
                  serialPort = (SerialPort)
                  portId.open("GPSScan", 60000);
              } catch (PortInUseException e) {
                  Logger.getLogger(CoreGPS.class.getName()).log(Level.SEVERE, null, e);
                  return;
              }
              try {
                  inputStream = serialPort.getInputStream();
                  isr = new InputStreamReader(inputStream);
                  br = new BufferedReader(isr);
              } catch (IOException e) {}
              try {
                  // Registered before the port parameters are set, so data may arrive at the
                  // default settings.
                  serialPort.addEventListener(this);
              } catch (TooManyListenersException e) {}
              serialPort.notifyOnDataAvailable(true);
              try {
                  serialPort.setSerialPortParams(Baud,
                  SerialPort.DATABITS_8,
                  SerialPort.STOPBITS_1,
                  SerialPort.PARITY_NONE);
              } catch (UnsupportedCommOperationException e) {}
        
    }

     /**
     * Override method from SerialPortEventListener interface
     * Is called on serial port events; when data is available a line
     * is read and the port is marked as GPS if it contains "$"
     */
     public void serialEvent(SerialPortEvent event)
     {

        try {
            switch (event.getEventType()) {
                case SerialPortEvent.BI:
                    break;
                case SerialPortEvent.OE:
                    break;
                case SerialPortEvent.FE:
                    break;
                case SerialPortEvent.PE:
                    break;
                case SerialPortEvent.CD:
                    break;
                case SerialPortEvent.CTS:
                    break;
                case SerialPortEvent.DSR:
                    break;
                case SerialPortEvent.RI:
                    break;
                case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
                    break;
                case SerialPortEvent.DATA_AVAILABLE:
                    // Reads a whole line, which may wait until a line terminator arrives.
                    String str = br.readLine();
                    System.out.println(str);
                    //if $ found
                    if(str.indexOf("$")!=-1)
                    {
                        //Mark that we found..
                        gpsFound = true;
                        //Close serial port and listener
                        serialPort.close();
                    }
                    break;
            }
        } catch (IOException ex) {
            Logger.getLogger(gpsForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
