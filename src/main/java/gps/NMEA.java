package gps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Parse NMEA sentences for GGA and RMC
 *
 * Variables:
 * ---------
 * Sentence - Received sentence
 * ClearSentence - Processed sentnce (delimiters removed, checksum removed)
 * pin[] - String array where all values of NMEA sentence are stored
 * Lat - Latitude in degrees, negative for South
 * Lon - Longitude in degrees, negative for West
 * HasValidSentence - True if we have checksum verification and sentence
 * is correctly formated
 * KNOTS - Constant declared for converting knots to kmph
 * DateTime - used to encapsulate date, formating is in prepareDateTime
 */
public class NMEA
{
    private  String Sentence,ClearSentence;
    private  boolean HasValidSentence;
    private  static Date DateTime;
    private  static double Lat;
    private  static double Lon;
    private  static double Altitude;
    private  static double HDOP;
    private  static double Speed;
    private  static int PositionFix;
    private  static int Num_Sat_Used;
    private static final double KNOTS = 1.852;

    /**
    *CONSTRUCTOR
    *@param _Sentence String received from GPS device
    */
    public NMEA(String _Sentence)
    {
        Sentence = _Sentence;
        HasValidSentence = false;
        // The check requires a '$' first and '*' third from the end, which means exactly two
        // checksum characters, for example "$GPGGA,...*47". An empty string throws
        // StringIndexOutOfBoundsException.
        if(Sentence.charAt(0) == '$' && Sentence.charAt(Sentence.length()-3)=='*')
        {
            ClearSentence = clearSentence();
            // The checksum is compared case-sensitively against uppercase hex, so a lowercase
            // checksum from the device fails validation.
            if ((checkSum(ClearSentence).equals(Sentence.substring(Sentence.indexOf('*') +1))))
            {
                prepareVariables(ClearSentence);
                HasValidSentence = true;
            }
        }
        else
        {
            HasValidSentence = false;
        }
    }

    /**
    *@return boolean - checks if sentence was
    * valid and returns result
    */
    public boolean hasValidSentence()
    {
        return HasValidSentence;
    }

    /**
    * method Returns <b>Sentence</b> without checksum(*xx) and remove
    * first character (="$" sign)
    * @return string without "$" and checksum
    */
    private String clearSentence()
    {
        // Takes the text between '$' and the first '*'.
        return Sentence.substring(1,Sentence.indexOf('*'));
    }

    /**
     * Compute checksum
     * @param Sentence - string to compute checksum
     * @return String - String representation of checksum
     */
    private String checkSum(String Sentence)
    {
        String chk_s;
        int chk = 0;
        for(int i=0;i<Sentence.length();i++)
        {
            // XOR of every character between '$' and '*'. For example "AB" gives 0x41 ^ 0x42 =
            // 0x03, which is padded to "03".
            chk^=Sentence.charAt(i);
        }

        //conver int to hex string
        chk_s =  Integer.toHexString(chk).toUpperCase();
        while(chk_s.length()<2)
        {
            //After each iteration pad string to being 2 characters
            chk_s = "0" + chk_s;
        }
        return chk_s;
    }

    /**
     * It takes sentence divided by "," and prepares
     * variables only if valid sentence
     * @param clearSentence - string without "$" and checksum
     */
    private void prepareVariables(String clearSentence)
    {
        // The limit -1 keeps trailing empty fields, such as those of a GGA sentence without a fix.
        String pin[] = clearSentence.split(",", -1);
             
        // Other sentence types pass validation but update nothing.
        if (pin[0].equals("GPGGA"))//If it is GGA
        {
            prepareLatitude(pin[2],pin[3]);
            prepareLongtitude(pin[4],pin[5]);
            prepareFix(pin[6]);
            prepareSatelites(pin[7]);
            prepareHDOP(pin[8]);
            prepareAltitude(pin[9]);
        }
        else if (pin[0].equals("GPRMC"))
        {
            prepareLatitude(pin[3],pin[4]);
            prepareLongtitude(pin[5],pin[6]);
            prepareSpeed(pin[7]);
            prepareDateTime(pin[9],pin[1]);
        }
    }

    /**
     * Takes Date and UTC and make single date value
     * @param _Date Should contain date fields (dd,mm,yy)
     * @param _UTC_Time Should contain time fields (hh,mm,ss,(.sss is thrown out))
     */
    private void prepareDateTime(String _Date,String _UTC_Time)
    {

        if(!_Date.equals(""))
        {
            try {
                // Date ddmmyy followed by the hhmmss part of the time. For example "230394" and
                // "123519.00" or "123519" give "230394123519".
                String dateAndTime = _Date + _UTC_Time.split("\\.")[0];
                SimpleDateFormat dt = new SimpleDateFormat("ddMMyyHHmmss");
                //Formating and parsing string to Date object
                DateTime = dt.parse(dateAndTime);
                
            } catch (ParseException ex) {
                Logger.getLogger(NMEA.class.getName()).log(Level.SEVERE, null, ex);
                DateTime = null;
            }
        }
           
    }
    
    /**
     * Takes Latitude and sign and make one double value
     * @param _Lat format like ddmm.mmmm
     * @param NS N for North S for South
     */
    private void prepareLatitude(String _Lat,String NS)

    {
        if(!_Lat.equals("") && !NS.equals(""))
        {
            // The first two digits are degrees and the rest are minutes. For example "4807.038"
            // gives 48 + 7.038/60 = 48.1173.
            double dd = Double.parseDouble(_Lat.substring(0,2));
            // A malformed number throws NumberFormatException, which is not caught, unlike the
            // other fields.
            double mm = Double.parseDouble(_Lat.substring(2));
            Lat = dd + mm/60;

            //If South, multiply to be negative
            if (NS.equals("S"))
            {
                Lat = Lat*(-1);
            }
        }

    }

    /**
     * Takes Longitude and sign and make one double value
     * @param _Lon format like dddmm.mmmm
     * @param EW W for West E for East
     */
    private void prepareLongtitude(String _Lon,String EW)

    {
        if(!_Lon.equals("") && !EW.equals(""))
        {
            // Longitude uses three degree digits. For example "01131.000" gives 11 + 31/60 =
            // 11.5167.
            double dd = Double.parseDouble(_Lon.substring(0,3));
            double mm = Double.parseDouble(_Lon.substring(3));
            Lon = dd + mm / 60;
            //If West multiply by -1
            if (EW.equals("W")) {
                // Any value other than "W" is treated as East.
                Lon = Lon * (-1);
            }
        }
    }

    /**
    * @param _Fix String containing position fix indicator
    */
    private void prepareFix(String _Fix)
    {
        if (!_Fix.equals(""))
        {
            try
            {
                //To integer value
                PositionFix = Integer.parseInt(_Fix);
            } catch (NumberFormatException ex) {
                // An unparsable value becomes 0, which the getter documents as position not valid.
                PositionFix = 0;
            }
        }

    }

    /**
    * @param _Sat String containing number of satelites used
    */
    private void prepareSatelites(String _Sat)
    {

        if (!_Sat.equals(""))
        {
            try
            {
                //To integer value
                Num_Sat_Used = Integer.parseInt(_Sat);
            } catch (NumberFormatException ex) {
                Num_Sat_Used = 0;
            }
        }


    }

    /**
     * To Double value
     * @param _HDOP string representation of horizontal dilution of precision
     */
    private void prepareHDOP(String _HDOP)

    {
        if(!_HDOP.equals(""))
        {
            try
            {
                HDOP = Double.parseDouble(_HDOP);
            } catch (NumberFormatException ex) {
                HDOP = 0.;
            }
        }
    }

    /**
     * To Double value
     * @param _Alt String representation of altitude
     */
    private void prepareAltitude(String _Alt)
    {
        if (!_Alt.equals(""))
        {
            try {
                Altitude = Double.parseDouble(_Alt);
            } catch (NumberFormatException ex) {
                Altitude = 0.;
            }
        }

    }

    /**
     * To convert speed (in knots) to kmph
     * @param _Speed String representation of speed in knots
     */
    private void prepareSpeed(String _Speed)
    {
        if (!_Speed.equals(""))
        {
            try
            {
                // 1 knot is 1.852 km/h, so 10 knots gives 18.52 km/h.
                Speed = Double.parseDouble(_Speed)*KNOTS;
            } catch (NumberFormatException ex) {
                Speed = 0.;
            }
        }
    }
    
    /**
    * @return Date object
    */
    public Date getDateTime()
    {
        return DateTime;
    }

    /**
     * Double, negative for South
     * @return Latitude
     */
    public Double getLatitude()
    {
        // All readings are static, so every instance returns the values from the most recent valid
        // sentence that set them, not necessarily its own.
        return Lat;
    }

    /**
     * Double, negative for West
     * @return Longitude
     */
    public Double getLongtitude()
    {
        return Lon;
    }

    /**
     * - 0 = position not valid
     * - 1 = position valid; GPS mode,
     * - 2 = position valid; DGPS mode
     * @return position fix
     */
    public int getPositionFixIndicator()
    {
        return PositionFix;
    }

    /**
     * @return Number of satelites
     */
    public int getNumberOfSatelites()
    {
        return Num_Sat_Used;
    }

    /**
    * @return Horizontal Dilution of Precision
    */
    public double getHDOP()
    {
        return HDOP;
    }

    /**
    * @return Altitude antenna above the sea-level
    */
    public double getAltitude()
    {
        return Altitude;
    }

    /**
    * @return Speed in kmph, recommended minimum specific GPS/Transit data
    */

    public double getSpeed()
    {
        return Speed;
    }
}
