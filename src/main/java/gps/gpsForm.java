package gps;

import java.awt.BorderLayout;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * <b>gpsForm</b>
 * <p>Window listing the serial ports; Scan looks for a GPS device on them.</p>
 */
public class gpsForm extends JFrame
{
    private CoreGPS core;
    private Vector ports;
    private JButton scanButton;
    private JLabel resultLabel;

    public gpsForm()
    {
        super("GPS");
        core = new CoreGPS();
        ports = core.exportPortsAsVector();

        scanButton = new JButton("Scan");
        resultLabel = new JLabel(" ");
        scanButton.addActionListener(e -> scan());

        add(new JScrollPane(new JList(ports)), BorderLayout.CENTER);
        add(scanButton, BorderLayout.NORTH);
        add(resultLabel, BorderLayout.SOUTH);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(400, 300);
    }

    /**
     * Runs the scan off the event thread, since it waits on each port, and shows its result.
     */
    private void scan()
    {
        // The "No Ports found" entry is no port: then there is nothing to scan.
        if (ports.contains("No Ports found"))
        {
            resultLabel.setText("No GPS found");
            return;
        }
        // Disabled so no second scan can start while one runs. It is re-enabled only after the
        // result is shown.
        scanButton.setEnabled(false);
        resultLabel.setText("Scanning...");
        // Scanning waits on each port in turn, so it runs here rather than on the event thread,
        // which would freeze the window.
        new Thread(() -> {
            Vector found = core.scanPortsForGPS(ports);
            // Swing components may only be touched on the event thread, so the result is handed
            // back there.
            SwingUtilities.invokeLater(() -> {
                resultLabel.setText(found.isEmpty() ? "No GPS found" : "GPS found on: " + found);
                scanButton.setEnabled(true);
            });
        }).start();
    }

    public static void main(String[] args)
    {
        // The frame is built and shown on the event thread.
        SwingUtilities.invokeLater(() -> new gpsForm().setVisible(true));
    }
}
