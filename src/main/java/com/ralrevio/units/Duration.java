/*
 * Represents a span of time as a millisecond count, created through the static methods, with each
 * arithmetic result built as a new instance. The private constructor stores the magnitude of its
 * input and formats it once into the text returned by toString, so negative inputs and swapped
 * arguments give the same duration. Ordering and the formatByMinutes, formatByHours and
 * formatByDays choices all go through compare on millis, and pattern formatting is a static helper
 * that also works without an instance.
 */
package com.ralrevio.units;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Duration {
	
	public static final Duration ZERO = Duration.ofMillis(0L);
	public static final Duration SECOND = Duration.ofSeconds(1.0);
	public static final Duration MINUTE = Duration.ofMinutes(1.0);
	public static final Duration HOUR = Duration.ofHours(1.0);
	public static final Duration DAY = Duration.ofDays(1.0);

	private final long millis;
	
	private final String text;
	
	/**
	 * A negative argument can shorten the span, and going below zero flips the sign, so 5000 ms
	 * plus -8000 gives 3000 ms.
	 */
	public Duration plusMillis(long units) {
		return Duration.ofMillis(millis + units);
	}
	
	public Duration plus(Duration duration) {
		return Duration.ofMillis(millis + duration.millis);
	}
	
	/**
	 * Math.round on the seconds value rounds halves up: 1500 ms becomes 2000 ms, and 1499 ms
	 * becomes 1000 ms.
	 */
	public Duration roundToSeconds() {
		return Duration.ofSeconds(Math.round(inSeconds()));
	}

	/**
	 * The constructor's Math.abs makes the order irrelevant: 2 s minus 5 s gives 3 s.
	 */
	public static Duration subtract(Duration d1, Duration d2) {
		return new Duration(d1.millis - d2.millis);
	}

	/**
	 * Adds the raw millis before the magnitude is taken; with no arguments the result equals ZERO.
	 */
	public static Duration sum(Duration  ... durations) {
		long millis = 0;
		for (Duration duration :durations) {
			millis += duration.getMillis();
		}
		return Duration.ofMillis(millis);
	}

	public double inDays() {
		return millis/86400000.0;
	}

	public double inHours() {
		return millis/3600000.0;
	}

	public long getMillis() {
		return millis;
	}

	public double inMinutes() {
		return millis/60000.0;
	}

	public double inSeconds() {
		return millis/1000.0;
	}

	public int compareTo(Duration d2) {
		return compare(this,d2);
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj){
            return true;
        }
        if(obj == null){
            return false;
        }
        if(getClass() != obj.getClass()){
            return false;
        }
        Duration duration = (Duration) obj;
        // Only millis is compared, and text is derived from it, so equal durations also print the
        // same.
        if(millis == duration.millis){
            return true;
        }else{
            return false;
        }
	}

	public String format(String pattern) {
		return formatPattern(getMillis(), pattern);
	}
	
	/**
	 * <pre>
	 * [D]  = Days
	 * [HH] = Hours (padded to 2)
	 * [H]  = Hours (no padding)
	 * [MM] = Minutes (padded to 2)
	 * [M]  = Minutes (no padding)
	 * [SS] = Seconds (padded to 2)
	 * [S]  = Seconds (no padding)
	 * [xxx] = Milliseconds (padded to 3)
	 * [xx] = First 2 digits of Milliseconds
	 * [x] = First digits of Milliseconds
	 * </pre>
	 */
	public static String formatPattern(long millis, String pattern) {
		// Upper-case tokens give totals and lower-case ones give the remainder within the next
		// larger unit; for 3,723,004 ms, "[HH]:[mm]:[ss].[xxx]" gives "01:02:03.004", while "[M]"
		// gives 62 and "[S]" gives 3723. [D] has no remainder form, and [HH] and [H] count all
		// hours even when [D] is used. In each group only the first token found is replaced, so a
		// pattern holding both "[HH]" and "[H]" keeps "[H]" as written.
		if (pattern.contains("[D]")) {
			long days = TimeUnit.MILLISECONDS.toDays(millis);
			pattern = pattern.replace("[D]", String.format(Locale.US, "%01d", days));	
		}
		if (pattern.contains("[HH]")) {
			long hours = TimeUnit.MILLISECONDS.toHours(millis);
			pattern = pattern.replace("[HH]", String.format(Locale.US, "%02d", hours));	
		}
		else if (pattern.contains("[H]"))  {
			long hours = TimeUnit.MILLISECONDS.toHours(millis);
			pattern = pattern.replace("[H]", String.format(Locale.US, "%01d", hours));	
		} 
		if (pattern.contains("[hh]")) {
			long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
			pattern = pattern.replace("[hh]", String.format(Locale.US,"%02d", hours));	
		}
		else if (pattern.contains("[h]")) {
			long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
			pattern = pattern.replace("[h]", String.format(Locale.US,"%01d", hours));	
		}
		
		if (pattern.contains("[MM]")) {
			long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
			pattern = pattern.replace("[MM]", String.format(Locale.US,"%02d", minutes));	
		}
		else if (pattern.contains("[M]")) {
			long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
			pattern = pattern.replace("[M]", String.format(Locale.US,"%01d", minutes));	
		}
		if (pattern.contains("[mm]")) {
			long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
			pattern = pattern.replace("[mm]", String.format(Locale.US,"%02d", minutes));	
		}
		else if (pattern.contains("[m]")) {
			long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
			pattern = pattern.replace("[m]", String.format(Locale.US,"%01d", minutes));	
		}
		
		if (pattern.contains("[SS]")) {
			long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
			pattern = pattern.replace("[SS]", String.format(Locale.US,"%02d", seconds));	
		}
		else if (pattern.contains("[S]")) {
			long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
			pattern = pattern.replace("[S]", String.format(Locale.US,"%01d", seconds));	
		}
		if (pattern.contains("[ss]")) {
			long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
			pattern = pattern.replace("[ss]", String.format(Locale.US,"%02d", seconds));	
		}
		else if (pattern.contains("[s]")) {
			long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
			pattern = pattern.replace("[s]", String.format(Locale.US,"%01d", seconds));	
		}
		
		if (pattern.contains("[xxx]")) {
			long ms = millis % 1000;
			pattern = pattern.replace("[xxx]", String.format(Locale.US,"%03d", ms));	
		}
		else if (pattern.contains("[xx]")) {
			long ms = (millis % 1000)/10;
			pattern = pattern.replace("[xx]", String.format(Locale.US,"%02d", ms));	
		}
		else if (pattern.contains("[x]")) {
			long ms = (millis % 1000)/100;
			pattern = pattern.replace("[x]", String.format(Locale.US,"%01d", ms));	
		}
		
		return pattern;
	}
	
	/**
	 * If Duration &gt;= 1 Minute return withMinutes else withoutMinutes
	 */
	public String formatByMinutes(String withMinutes, String withoutMinutes) {
		// The boundary is inclusive: 60,000 ms picks withMinutes, and 59,999 ms picks
		// withoutMinutes.
		if (this.compareTo(Duration.MINUTE) >= 0)
			return format(withMinutes);
		else
			return format(withoutMinutes);
	}
	
	/**
	 * If Duration &gt;= 1 Hour return withHours else 
	 * if Duration &gt;= 1 Minute return withMinutes else withoutMinutes
	 */
	public String formatByHours(String withHours, String withMinutes, String withoutMinutes) {
		if (this.compareTo(Duration.HOUR) >= 0)
			return format(withHours);
		else if (this.compareTo(Duration.MINUTE) >= 0)
			return format(withMinutes);
		else
			return format(withoutMinutes);
	}
	
	/**
	 * If Duration &gt;= 1 Day return withDays else 
	 * if Duration &gt;= 1 Hour return withHours else 
	 * if Duration &gt;= 1 Minute return withMinutes else withoutMinutes
	 */
	public String formatByDays(String withDays, String withHours, String withMinutes, String withoutMinutes) {
		// Checks run from the largest unit down, so exactly 86,400,000 ms takes withDays.
		if (this.compareTo(Duration.DAY) >= 0)
			return format(withDays);
		else if (this.compareTo(Duration.HOUR) >= 0)
			return format(withHours);
		else if (this.compareTo(Duration.MINUTE) >= 0)
			return format(withMinutes);
		else
			return format(withoutMinutes);
	}

	@Override
	public int hashCode() {
		 final int prime = 31;
	        int result = 1;
	        // Folds both halves of the 64-bit count into the int, which keeps the hash consistent
	        // with equals, since equals compares only millis.
	        result = (int) (prime * result + (millis ^ (millis >>> 32)));
	        return result;
	}
	
	public boolean isPositive() {
		return millis > 0;
	}
	
	public boolean isZero() {
		return millis == 0;
	}
	
	@Override
	public String toString() {
		return text;
	}

	private Duration(long millis) {
		// Storing the magnitude makes ofMillis(-500) equal to ofMillis(500), and both print
		// "500ms".
		this.millis = Math.abs(millis);
		this.text = formatMillis(this.millis);
	}

	/**
	 * Argument order doesn't matter: between(1000, 4000) and between(4000, 1000) both give 3000
	 * ms.
	 */
	public static Duration between(long startMillis, long endMillis) {
		return Duration.ofMillis(Math.abs(startMillis - endMillis));
	}
	
	/**
	 * Formats a duration as hours, minutes, seconds and milliseconds (e.g. "1h 2m 3s 4ms").
	 * 
	 * @param millis the duration in milliseconds
	 * @return the formatted text
	 */
	public static String formatMillis(long millis) {
		// Splits the count into hours, minutes, seconds and remainder and prints only the nonzero
		// parts: 3,723,004 ms gives "1h 2m 3s 4ms", 60,000 gives "1m" and 0 gives "0ms". Hours are
		// not split into days, so 90,000,000 ms gives "25h".
		millis = Math.abs(millis);

		long hours = TimeUnit.MILLISECONDS.toHours(millis);
		
		millis -= TimeUnit.HOURS.toMillis(hours);

		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);

		millis -= TimeUnit.MINUTES.toMillis(minutes);

		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

		millis -= TimeUnit.SECONDS.toMillis(seconds);

		StringBuilder sb = new StringBuilder();

		if (hours > 0)
			sb.append(hours + "h ");

		if (minutes > 0)
			sb.append(minutes + "m ");

		if (seconds > 0)
			sb.append(seconds + "s ");

		// Milliseconds are also printed when nothing else was, so the text is never empty.
		if (millis > 0 || sb.length() == 0)
			sb.append(millis + "ms ");

		return sb.toString().trim();
	}

	public static Duration ofMillis(long millis) {
		return new Duration(millis);
	}
	
	/**
	 * The long cast truncates toward zero, so 1.0009 seconds gives 1000 ms.
	 */
	public static Duration ofSeconds(double seconds) {
		return new Duration((long)(seconds * 1000.0));
	}

	public static Duration ofMinutes(double minutes) {
		return new Duration((long)(minutes * 60000.0));
	}

	public static Duration ofHours(double hours) {
		return new Duration((long)(hours * 3600000.0));
	}

	public static Duration ofDays(double days) {
		return new Duration((long)(days * 86400000.0));
	}

	public static Duration between(IUtcTimeSource from, IUtcTimeSource to) {
		return Duration.ofMillis(Math.abs(from.getMillis() - to.getMillis()));
	}

	public static int compare(Duration d1, Duration d2) {
		// Long.compare avoids the overflow that subtracting the two counts could cause.
		return Long.compare(d1.millis, d2.millis);
	}

}
