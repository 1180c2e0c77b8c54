package gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

/**
 * Scans the GPS stand-in of stubs/, a name that is no port and a silent pseudo-terminal (socat).
 */
public class CoreGPSTest
{
    private Process device, silent;

    @After
    public void stop()
    {
        if (device != null) device.destroy();
        if (silent != null) silent.destroy();
    }

    @Test
    public void scanReportsOnlyThePortThatSendsNmea() throws Exception
    {
        String gps = "target/ttyGPS-test", quiet = "target/ttySilent-test";
        device = new ProcessBuilder("bash", "stubs/gps-device.sh", gps).inheritIO().start();
        // Nothing writes to the other end of this pair, so the quiet port never sends data.
        silent = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + quiet, "pty,raw,echo=0")
                .inheritIO().start();
        // Waits up to about 5 s for both links to appear.
        for (int i = 0; i < 50 && !(new File(gps).exists() && new File(quiet).exists()); i++)
        {
            Thread.sleep(100);
        }
        // RXTX then lists only these two paths as serial ports.
        System.setProperty("gnu.io.rxtx.SerialPorts", gps + File.pathSeparator + quiet);

        CoreGPS core = new CoreGPS();
        Vector ports = core.exportPortsAsVector();
        assertTrue(ports.contains(gps) && ports.contains(quiet));
        // The placeholder entry names no port: it must not reuse the port scanned before it.
        Vector found = core.scanPortsForGPS(new Vector(List.of(gps, "No Ports found", quiet)));
        assertEquals(1, found.size());
        assertEquals(gps, found.get(0));
    }
}
