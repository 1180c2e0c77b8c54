/*
 * Parses sample GGA and RMC sentences through NMEA and checks the decoded fields, including
 * sentences with empty fields and one whose checksum does not match.
 */
package gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import org.junit.Test;

public class NMEATest
{
    @Test
    public void ggaGivesPositionFixSatellitesHdopAndAltitude()
    {
        NMEA gga = new NMEA("$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47");
        assertTrue(gga.hasValidSentence());
        // Latitude is ddmm.mmm, so 48 + 7.038/60 = 48.1173; longitude is dddmm.mmm, so 11 +
        // 31.000/60 = 11.5167.
        assertEquals(48.1173, gga.getLatitude(), 1e-4);
        assertEquals(11.5167, gga.getLongtitude(), 1e-4);
        assertEquals(1, gga.getPositionFixIndicator());
        assertEquals(8, gga.getNumberOfSatelites());
        assertEquals(0.9, gga.getHDOP(), 1e-9);
        assertEquals(545.4, gga.getAltitude(), 1e-9);
    }

    @Test
    public void rmcInTheSouthAndWestGivesNegativePositionSpeedAndDate() throws Exception
    {
        NMEA rmc = new NMEA(
                "$GPRMC,123519.00,A,3352.128,S,15112.558,W,010.0,084.4,230394,003.1,W*4E");
        assertTrue(rmc.hasValidSentence());
        // S and W make the value negative: 33 + 52.128/60 = 33.8688 becomes -33.8688.
        assertEquals(-33.8688, rmc.getLatitude(), 1e-4);
        assertEquals(-151.2093, rmc.getLongtitude(), 1e-4);
        // The sentence's 010.0 knots times 1.852 gives 18.52 km/h.
        assertEquals(18.52, rmc.getSpeed(), 1e-9);
        // Date ddmmyy and time hhmmss join into one Date; the .00 fraction of the time must not
        // change it.
        assertEquals(new SimpleDateFormat("ddMMyyHHmmss").parse("230394123519"),
                rmc.getDateTime());
    }

    @Test
    public void ggaWithoutFixAndRmcWithWholeSecondsParse() throws Exception
    {
        NMEA gga = new NMEA("$GPGGA,,,,,,0,00,99.99,,,,,,*48");
        assertTrue(gga.hasValidSentence());
        assertEquals(0, gga.getPositionFixIndicator());
        assertEquals(99.99, gga.getHDOP(), 1e-9);
        NMEA rmc = new NMEA("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A");
        assertEquals(new SimpleDateFormat("ddMMyyHHmmss").parse("230394123519"),
                rmc.getDateTime());
    }

    @Test
    public void wrongChecksumIsNotValid()
    {
        // Same sentence as the first test, with a different checksum after the *.
        assertFalse(new NMEA(
                "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*48")
                .hasValidSentence());
    }
}
