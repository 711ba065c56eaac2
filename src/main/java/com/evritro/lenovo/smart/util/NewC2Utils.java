/*
 * Pulls fields out of a reply held as text, where each byte is written as two characters and
 * fields start every three characters, so byte n sits at characters 3n to 3n+2. Byte 1 acts as a
 * type or flag: several methods return null unless it holds the value they expect. Multi-byte
 * counters are read as big-endian hex, while date and version fields are copied as text without
 * conversion. Every method assumes a non-null, long enough string and throws otherwise.
 */
package com.evritro.lenovo.smart.util;

public class NewC2Utils {

    public static String getDate(String values)
    {
        // Bytes 1 to 6 are copied as they are, each followed by a year, month, day, hour, minute
        // or second character; a year of "00" returns null.
        String year=values.substring(3, 5);
        if(!(year.equals("00")))
            return year+"年"+values.substring(6, 8)+"月"+values.substring(9, 11)+"日"+values.substring(12, 14)+"时"+values.substring(15, 17)+"分"+values.substring(18, 20)+"秒";
        else return null;
    }

    public static String getStepDate(String values)
    {
        String year=values.substring(3, 5);
        // Builds a yyyy-MM-dd string from bytes 3, 4 and 5 with a fixed "20" prefix; byte 1 is not
        // checked.
        return "20"+values.substring(9, 11)+"-"+values.substring(12, 14)+"-"+values.substring(15, 17);
    }

    public static String getAllStepDate(String values)
    {
        // Same layout as getStepDate, but the date comes from bytes 2, 3 and 4.
        return "20"+values.substring(6, 8)+"-"+values.substring(9, 11)+"-"+values.substring(12, 14);
    }

    public static String getStep(String values)
    {
        String start=values.substring(3, 5);
        // Only a byte 1 of "00" carries steps. Bytes 6 to 8 form a 24-bit big-endian count: 00 27
        // 10 gives 0*65536 + 39*256 + 16 = 10000.
        if(start.equals("00"))
        {
            String a=values.substring(18, 20);
            String b=values.substring(21, 23);
            String c=values.substring(24, 26);
            int step=Integer.parseInt(a, 16)*65536+Integer.parseInt(b, 16)*256+Integer.parseInt(c, 16);
            return step+"";
        }
        else return null;
    }

    public static String getCalorie(String values)
    {
        String start=values.substring(3, 5);
        if(start.equals("00"))
        {
            // Bytes 12 to 14 of the same "00" reply hold calories in hundredths: 00 04 D2 is 1234,
            // returned as "12.34".
            String a=values.substring(36, 38);
            String b=values.substring(39, 41);
            String c=values.substring(42, 44);
            double calorie=(Integer.parseInt(a, 16)*65536+Integer.parseInt(b, 16)*256+Integer.parseInt(c, 16))/100.00;
            return calorie+"";
        }
        else return null;
    }

    public static String getDistance(String values)
    {
        String start=values.substring(3, 5);
        // Distance comes in a reply whose byte 1 is "01"; it is again a 24-bit value from bytes 6
        // to 8 divided by 100.
        if(start.equals("01"))
        {
            String a=values.substring(18, 20);
            String b=values.substring(21, 23);
            String c=values.substring(24, 26);
            double distance=(Integer.parseInt(a, 16)*65536+Integer.parseInt(b, 16)*256+Integer.parseInt(c, 16))/100.00;
            return distance+"";
        }
        else return null;
    }

    public static String getVersionCode(String values)
    {
        // Joins bytes 1 to 4 as text, so 01 02 03 04 gives "01020304".
        return values.substring(3, 5)+values.substring(6, 8)+values.substring(9, 11)+values.substring(12, 14);
    }

    public static String getTimeMoudle(String values)
    {
        // A byte 1 of "00" means 12-hour; any other value is treated as 24-hour.
        if(values.substring(3, 5).equals("00"))
            return "12H";
        else return "24H";
    }

    public static String getTargetStep(String values)
    {
        String a=values.substring(6, 8);
        String b=values.substring(9, 11);
        String c=values.substring(12, 14);
        String d=values.substring(15, 17);
        // Bytes 2 to 5 form a 32-bit big-endian int; a first byte of 80 hex or more overflows into
        // a negative result.
        int step=Integer.parseInt(a, 16)*16777216+Integer.parseInt(b, 16)*65536+Integer.parseInt(c, 16)*256+Integer.parseInt(d, 16);
        return step+"";
    }

}
