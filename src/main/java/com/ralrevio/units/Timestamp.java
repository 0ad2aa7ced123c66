/*
 * Immutable point in time held as epoch milliseconds, with arithmetic against Duration, conversion
 * to fractional units and Calendar, and formatting. Calendar conversion and formatting without an
 * explicit zone use the JVM default time zone, and both format methods use US locale rules.
 * utcOffsetDelta counts local-day boundaries between two instants.
 */
package com.ralrevio.units;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Timestamp implements Comparable, IUtcTimeSource {
    
    @Override
    public int compareTo(Object another) {
        // Casts its argument, so comparing against anything other than a Timestamp throws
        // ClassCastException.
        return compare((Timestamp) another);
    }
    
    private final long millis;

    private Timestamp(long millis) {
        this.millis = millis;
    }
    
    public Timestamp plus(Duration duration) {
        return Timestamp.ofMillis(this.getMillis() + duration.getMillis());
    }
    
    public Calendar toCalendar() {
        return calendarOf(this);
    }
    
    public double getDays() {
        // Fractional days since the epoch; 36 hours' worth of millis gives 1.5.
        return millis/(24*60*60*1000.0);
    }
    
    public double getHours() {
        return millis/(60*60*1000.0);
    }
    
    public long getMillis() {
        return millis;
    }
    
    public double getMinutes() {
        return millis/(60*1000.0);
    }
    
    public double getSeconds() {
        return millis/1000.0;
    }

    public int compare(Timestamp timestamp) {
        return Long.compare(millis, timestamp.millis);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Timestamp other = (Timestamp) obj;
        if (millis != other.millis)
            return false;
        return true;
    }

    public String format(String pattern) {
        // Builds a fresh formatter on each call and uses the JVM default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        return formatter.format(new Date(millis));
    }
    
    public String format(String pattern, TimeZone timeZone) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        formatter.setTimeZone(timeZone);
        return formatter.format(new Date(millis));
    }
    
    public Duration elapsed() {
        return Duration.ofMillis(millisElapsed());
    }

    public long utcOffsetDeltaToNow() {
        return utcOffsetDelta(Timestamp.now());
    }
    
    public long utcOffsetDelta(Timestamp other) {
        // Each side adds the default zone's offset at its own instant, in days, to its day count
        // and truncates, giving a local day index. The result is other's index minus this one's,
        // so 23:00 today and 01:00 tomorrow in local time give 1.
        final long other_utcOffsetDays = (long) (TimeZone.getDefault().getOffset(other.getMillis()) / (24*60*60*1000.0) + other.getDays());
        final long me_utcOffsetDays = (long) (TimeZone.getDefault().getOffset(this.getMillis()) / (24*60*60*1000.0) + this.getDays());
        return other_utcOffsetDays - me_utcOffsetDays;
    }

    public long millisElapsed() {
        // Negative when this timestamp lies in the future.
        return System.currentTimeMillis() - millis;
    }

    @Deprecated
    public long getTimeMillis() {
        return millis;
    }
    
    @Override
    public int hashCode() {
        // Same bit folding as Long.hashCode, plus 31, so equal millis give equal hashes.
        return 31 + (int) (millis ^ (millis >>> 32));
    }
    
    public Timestamp roundToSecond() {
        // Math.round returns a long, so the long overload of ofSeconds is chosen; 1500 ms rounds
        // to 2000 and 1499 ms rounds to 1000.
        return Timestamp.ofSeconds(Math.round(getSeconds()));
    }

    public Timestamp minus(Duration duration) {
        return Timestamp.ofMillis(this.getMillis() - duration.getMillis());
    }

    @Override
    public String toString() {
        return format("yyyy/MM/dd HH:mm:ss") + " (" + millis + ")";
    }
    
    public static Calendar calendarOf(Timestamp timestamp) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp.getMillis());
        return calendar;
    }
    
    public static Timestamp fromCalendar(Calendar calendar) {
        return Timestamp.ofMillis(calendar.getTimeInMillis());
    }
    
    public static Timestamp ofMillis(long millis) {
        return new Timestamp(millis);
    }
    
    public static Timestamp ofSeconds(double seconds) {
        // The cast truncates toward zero, so 1.2345 seconds becomes 1234 ms.
        return new Timestamp((long) (seconds * 1000));
    }
    
    public static Timestamp ofSeconds(long seconds) {
        return new Timestamp(seconds * 1000);
    }
    
    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }
}
