/*
 * Holds a time of day as four nullable parts and formats them as hours:minutes:seconds:millis.
 */
package uy.com.galvitro.eal.interpreter;

import uy.com.galvitro.eal.interop.IEALType;

public class EALTime implements IEALType {
    public Integer hours;
    public Integer minutes;
    public Integer seconds;
    public Integer millis;

    @Override
    public String toString() {
        // Hours print unpadded and the other parts are padded to two digits, so 9, 5, null and 7
        // give "9:05:00:07".
        return hours + ":" + getMinutes() + ":" + getSeconds() + ":" + getMillis();
    }

    public String getHours() {
        return hours.toString();
    }

    public String getMinutes() {
        return String.format("%02d", minutes);
    }

    public String getSeconds() {
        // Unset seconds or millis, as in a time constant, print as 00.
        return String.format("%02d", seconds == null ? 0 : seconds);
    }

    public String getMillis() {
        // Millis above 99 print all their digits, so 123 stays "123".
        return String.format("%02d", millis == null ? 0 : millis);
    }

    @Override
    public String getTypeName() {
        return "time";
    }

    @Override
    public String getOriginalTypeName() {
        return "time";
    }


}
