package com.ibm.sysmgt.raidmgr.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * An <code>RaidObjectSize</code> is the mutable "unit independent" byte size
 * for an RAID device or specific data within the RAID device.
 */
public class RaidObjectSize {

	// Public Units -------------------------------------------------------------
	/**
	 * Kilobytes used for sending display unit parameter
	 */
	public static final int KILOBYTES = -1;

	/**
	 * Megabytes used for sending display unit parameter
	 */
	public static final int MEGABYTES = 0;

	/**
	 * Gigabytes used for sending display unit parameter
	 */
	public static final int GIGABYTES = 1;

	/**
	 * Terabytes used for sending display unit parameter
	 */
	public static final int TERABYTES = 2;

	/**
	 * Automatic unit display.
	 */
	public static final int AUTOBYTES = 3;

	// Constants ------------------------------------------------------------
	/**
	 * Number of bytes in a kilobyte
	 */
	private static final double KILO = Math.pow(2, 10);

	/**
	 * Number of bytes in a megabyte
	 */
	private static final double MEGA = Math.pow(2, 20);

	/**
	 * Number of bytes in a gigabyte
	 */
	private static final double GIGA = Math.pow(2, 30);

	/**
	 * Number of bytes in a terabyte
	 */
	private static final double TERA = Math.pow(2, 40);

	/**
	 * Maximum number of fraction digits used formatting numbers
	 */
	private static final int MAX_FRACTION_DIGITS = 2;
	//Use a single instance of DecimalFormat for the GUI to share.
	private static final DecimalFormat DECIMAL_FORMAT =
	                     new DecimalFormat("#######0.###");

	/**
	 * Whole bytes; the setters truncate toward zero. Every constructor sets it, so the getters can
	 * dereference it directly.
	 */
	private Long byteSize; //automatically calculates MB, GB, and TB

	/**
	 * Only ever MEGABYTES, GIGABYTES or TERABYTES, never KILOBYTES; 512 KB is shown as 0.5 MB in
	 * automatic mode.
	 */
	private int autoUnit;

	/**
	 * Message key paired with autoUnit and set together with it in setBytes; read only for
	 * AUTOBYTES in getDisplayStringWithUnit.
	 */
	private String nlsKey;

	/**
	 * While false, every display call reads the unit from the GUI parameters again, so a
	 * preference change shows on the next call.
	 */
	private boolean isUnitFixed = false;

	/**
	 * Meaningful only while isUnitFixed is true; always KILOBYTES, MEGABYTES, GIGABYTES or
	 * TERABYTES, never AUTOBYTES.
	 */
	private int fixedUnit;

	/**
	 * Creates a new instance of <code>RaidObjectSize</code> with a zero
	 * size.
	 */
	public RaidObjectSize() {
		// Zero megabytes gives zero bytes and MEGABYTES as the automatic unit.
		this(0);
	}

	/**
	 * Creates a new instace of <code>RaidObjectSize</code> with a given number
	 * of megabytes. The input value represents an integral number of megabytes.
	 * @param megaByteSize The integral number of megabytes.
	 */
	public RaidObjectSize(int megaByteSize) {
		// Widened to double so both constructors share the megabyte path.
		this((double)megaByteSize);
	}

	/**
	 * Creates a new instace of <code>RaidObjectSize</code> with a given number
	 * of megabytes. The input value represents a floating point number
	 * of megabytes.
	 * @param megaByteSize The floating point number of megabytes.
	 */
	public RaidObjectSize(double megaByteSize) {
		setMegaBytes(megaByteSize);
	}

//------------------------------------------------------------------------------
	/**
	 * Set Fixed Units
	 * Fixes the display unit to the current GUI display unit, or
	 * releases a fixed unit.
	 * @param fixed boolean parameter to fix the units or not
	 */
	public void setFixedUnit(boolean fixed) {
		// Takes a snapshot of the current preference; later preference changes do not move a fixed
		// unit. An AUTOBYTES preference is fixed as MEGABYTES.
		if(fixed)
			setFixedUnit(JCRMUtil.getGUIParameters().getDisplayUnits());
		else
			isUnitFixed = false;
	}

	/**
	 * Set Fixed Units
	 * The display units can be fixed to kilobytes, megabytes, gigabytes or
	 * terabytes; any other unit falls back to megabytes.
	 * @param unit KILOBYTES, MEGABYTES, GIGABYTES or TERABYTES
	 */
	public void setFixedUnit(int unit) {
		isUnitFixed = true;
		// AUTOBYTES and any unknown value fall back to MEGABYTES.
		switch (unit) {
			case KILOBYTES:
			case MEGABYTES:
			case GIGABYTES:
			case TERABYTES:
				fixedUnit = unit;
				break;
			default:
				fixedUnit = MEGABYTES;
		}
	}

//------------------------------------------------------------------------------
	/**
	 * Sets the absolute number of bytes.
	 * @param bytes The number of bytes to set.
	 */
	public void setBytes(double bytes) {
		// Skips recomputation when the stored whole-byte value already equals the input. The long
		// cast below turns NaN into 0 and clamps values past the long range to Long.MAX_VALUE.
		if(byteSize != null && byteSize.doubleValue() == bytes)
			return;

		//Truncate the value and store it in a Long
		byteSize = new Long((long)bytes);

		//Determine the autoUnit and the NLS key used to output the size.
		if(bytes >= TERA) {
			// Thresholds use the untruncated input: exactly 2^40 bytes already counts as
			// terabytes, and zero or negative sizes fall through to megabytes.
			autoUnit = TERABYTES;
			nlsKey = "numberTeraBytes";
		}
		else if(bytes >= GIGA) {
			autoUnit = GIGABYTES;
			nlsKey = "numberGigaBytes";
		}
		else {
			autoUnit = MEGABYTES;
			nlsKey = "numberMegaBytes";
		}
	}

//------------------------------------------------------------------------------
	/**
	 * Sets the number of bytes based on a number of kilobytes. The number of kilobytes
	 * is represented by a floating point number. The number of bytes is truncated and stored as
	 * an integral number of bytes.
	 * @param kiloByteSize The number of kilobytes to set.
	 */
	public void setKiloBytes(double kiloByteSize) {
		// For example, 1.5 KB gives 1024 * 1.5 = 1536 bytes.
		setBytes(KILO * kiloByteSize);
	}

//------------------------------------------------------------------------------
	/**
	 * Sets the number of bytes based on a number of megabytes. The number of megabytes
	 * is represented by a floating point number. The number of bytes is truncated and stored as
	 * an integral number of bytes.
	 * @param megaByteSize The number of megabytes to set.
	 */
	public void setMegaBytes(double megaByteSize) {
		// For example, 0.5 MB gives 524288 bytes, whose automatic unit is MEGABYTES.
		setBytes(MEGA * megaByteSize);
	}


//------------------------------------------------------------------------------
	/**
	 * Sets the number of bytes based on a number of gigabytes. The number of gigabytes
	 * is represented by a floating point number. The number of bytes is truncated and stored as
	 * an integral number of bytes.
	 * @param gigaByteSize The number of gigabytes to set.
	 */
	public void setGigaBytes(double gigaByteSize) {
		setBytes(GIGA * gigaByteSize);
	}

//------------------------------------------------------------------------------
	/**
	 * Sets the number of bytes based on a number of terabytes. The number of terabytes
	 * is represented by a floating point number. The number of bytes is truncated and stored as
	 * an integral number of bytes.
	 * @param teraByteSize The number of terabytes to set.
	 */
	public void setTeraBytes(double teraByteSize) {
		setBytes(TERA * teraByteSize);
	}

//------------------------------------------------------------------------------
	/**
	 * Gets the absolute number of bytes.
	 * @return The absolute number of bytes.
	 */
	public long getBytes() {
		return byteSize.longValue();
	}

//------------------------------------------------------------------------------
	/**
	 * Gets the number of kilobytes as a floating point number.
	 * @return The number of kilobytes as a floating point number.
	 */
	public double getKiloBytes() {
		// For example, 1536 bytes gives 1.5 KB.
		return (byteSize.doubleValue() / KILO);
	}

//------------------------------------------------------------------------------
	/**
	 * Gets the number of megabytes as a floating point number.
	 * @return The number of megabytes as a floating point number.
	 */
	public double getMegaBytes() {
		return (byteSize.doubleValue() / MEGA);
	}

//------------------------------------------------------------------------------
	/**
	 * Gets the number of gigabytes as a floating point number.
	 * @return The number of gigabytes as a floating point number.
	 */
	public double getGigaBytes() {
		return (byteSize.doubleValue() / GIGA);
	}

//------------------------------------------------------------------------------
	/**
	 * Gets the number of terabytes as a floating point number.
	 * @return The number of terabytes as a floating point number.
	 */
	public double getTeraBytes() {
		return (byteSize.doubleValue() / TERA);
	}

//------------------------------------------------------------------------------
	/**
	 * Gets the rounded number of units bytes as a double.
	 * @return The number of units bytes as a double.
	 */
	public double getRoundedUnitBytes(){
		try{
			// Parses the shown string back, so the value carries the display rounding of at most
			// three fraction digits: 1.23456 GB gives "1.235" and then 1.235.
			return DECIMAL_FORMAT.parse(getDisplayValue()).doubleValue();
		}catch(Exception e){

			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
			// Any parse failure is logged and reported as zero.
			return 0d;
		}
	}

//------------------------------------------------------------------------------
	/**
	 * Gets the rounded number of units bytes as a double.
	 * @return The number of units bytes as a double.
	 */
	public double getRoundedUnitBytes(int unit){
		try{
			return DECIMAL_FORMAT.parse(getDisplayValue(unit)).doubleValue();
		}catch(Exception e){

			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
			return 0d;
		}
	}

//------------------------------------------------------------------------------
	/**
	 * Gets the number of units bytes as a double.
	 * @return The number of units bytes as a double.
	 */
	public double getUnitBytes(){
		// A fixed unit wins over the GUI preference. The other no-argument display methods resolve
		// the unit the same way.
		int unit;

		//figure out which unit to use
		//see if fixedUnit is used
		if(isUnitFixed)
			unit = fixedUnit;
		else
			unit = JCRMUtil.getGUIParameters().getDisplayUnits();

		//unit is now known
		return getUnitBytes(unit);
	}

//------------------------------------------------------------------------------
	/**
	 * Gets the number of units bytes as a double.
	 * @param unit The unit used for calculation.
	 * @return The number of units bytes as a double.
	 */
	public double getUnitBytes(int unit){
		// Unknown units are treated as megabytes.
		switch(unit){
			case TERABYTES:
				return getTeraBytes();
			case GIGABYTES:
				return getGigaBytes();
			case MEGABYTES:
				return getMegaBytes();
			case KILOBYTES:
				return getKiloBytes();
			case AUTOBYTES:
				return getAutoBytes();
			default:
				return getMegaBytes();
		}
	}

//------------------------------------------------------------------------------
	/**
	 * Gets the number of units bytes as a double.
	 * @return The number of units bytes as a double.
	 */
	public double getAutoBytes(){

		// autoUnit is never AUTOBYTES, so this cannot recurse back into the same case.
		return getUnitBytes(autoUnit);

	}

//------------------------------------------------------------------------------
	/**
	 * Get rounded displayable value for objects size.  Does not contain unit.
	 * @return The displayable value as a string.
	 */
	public String getDisplayValue(){
		int unit;

		//figure out which unit to use
		//see if fixedUnit is used
		if(isUnitFixed)
			unit = fixedUnit;
		else
			unit = JCRMUtil.getGUIParameters().getDisplayUnits();

		//unit is now known
		return getDisplayValue(unit);
	}

//------------------------------------------------------------------------------
	/**
	 * Get rounded displayable value for objects size.  Does not contain unit.
	 * @return The displayable value as a string.
	 */
	public String getDisplayValue(int unit){
		// Fixed pattern without grouping and with up to three fraction digits; getDisplayString
		// uses the locale formatter instead. For example, 1536.5 MB gives "1536.5".
		return DECIMAL_FORMAT.format(getUnitBytes(unit));
	}

//------------------------------------------------------------------------------
	/**
	 * Get formatted displayable string for object size.  Includes unit and uses
	 * an NLS value if locale permits.
	 * You should call this method when you are displaying the size value and you
	 * want to show the unit as well (for example, "10 MB").
	 * @return The displayable value as a string.
	 */
	public String getDisplayStringWithUnit(){
		int unit;

		//figure out which unit to use
		//see if fixedUnit is used
		if(isUnitFixed)
			unit = fixedUnit;
		else
			unit = JCRMUtil.getGUIParameters().getDisplayUnits();

		//unit is now known
		return getDisplayStringWithUnit(unit);
	}

//------------------------------------------------------------------------------
	/**
	 * Get formatted displayable string for object size.  Includes unit and uses
	 * an NLS value if locale permits.
	 * You should call this method when you are displaying the size value and you
	 * want to show the unit as well (for example, "10 MB").
	 * @param unit The unit used for calculation.
	 * @return The displayable value as a string.
	 */
	public String getDisplayStringWithUnit(int unit){
		String value;
		// Shadows the field; the automatic case reads the field through this.nlsKey.
		String nlsKey;

		//value and nlsKey determined by the unit
		switch(unit){
			case TERABYTES:
				value = getTeraByteDisplayString();
				nlsKey = "numberTeraBytes";
				break;
			case GIGABYTES:
				value = getGigaByteDisplayString();
				nlsKey = "numberGigaBytes";
				break;
			case KILOBYTES:
				value = getKiloByteDisplayString();
				nlsKey = "numberKiloBytes";
				break;
			case AUTOBYTES:
				value = getAutoByteDisplayString();
				// Automatic mode uses the key chosen in setBytes, so the unit word always matches
				// the unit of the number.
				nlsKey = this.nlsKey;
				break;
			case MEGABYTES:
			default:
				//zero will print out the size in MB by default
				value = getMegaByteDisplayString();
				nlsKey = "numberMegaBytes";
				break;
		}

		//value and nlsKey is now known
		return JCRMUtil.makeNLSString(nlsKey, new Object[]{ value });
	}

//------------------------------------------------------------------------------
	/**
	 * Get formatted displayable string for object size.  If a locale permits,
	 * this method uses NumberFormat to format the number.
	 * For example, in German, the number 123456789.12 would be formatted as
	 * 123.456.789,12 (note the way the comma and period are switched).
	 *
	 * @return The displayable value as a string.
	 */
	public String getDisplayString() {
		int unit;

		//figure out which unit to use
		//see if fixedUnit is used
		if(isUnitFixed)
			unit = fixedUnit;
		else
			unit = JCRMUtil.getGUIParameters().getDisplayUnits();

		//unit is now known
		return getDisplayString(unit);
	}

//------------------------------------------------------------------------------
	/**
	 * Get formatted displayable string for object size.  If a locale permits,
	 * this method uses NumberFormat to format the number.
	 * For example, in German, the number 123456789.12 would be formatted as
	 * 123.456.789,12 (note the way the comma and period are switched).
	 *
	 * @param unit The unit used for calculation.
	 * @return The displayable value as a string.
	 */
	public String getDisplayString(int unit){
     	// Case order does not matter; GIGABYTES after the default still matches, and unknown units
     	// print megabytes.
     	switch(unit){
			case TERABYTES:
				return getTeraByteDisplayString();

			case KILOBYTES:
				return getKiloByteDisplayString();

			case AUTOBYTES:
				return getAutoByteDisplayString();

			case MEGABYTES:
			default:
				//zero will print out the size in MB by default
				return getMegaByteDisplayString();

			case GIGABYTES:
				return getGigaByteDisplayString();

		}
	}

//------------------------------------------------------------------------------
	/**
	 * Get formatted displayable string( minus unit ) for object size
	 * in the auto byte format.
	 **/
	public String getAutoByteDisplayString(){

		// The unit is resolved here, but the fraction digits still depend on the GUI preference
		// through getFormatter.
		return getDisplayString(autoUnit);
	}

//------------------------------------------------------------------------------
	/**
	 * Get formatted displayable string( minus unit ) for object size
	 * in the Kilobyte format.
	 **/
	public String getKiloByteDisplayString() {
		// Locale formatting with grouping: 1536 KB gives "1,536" in an English locale and "1.536"
		// in German.
		return getFormatter().format(getKiloBytes());
	}

//------------------------------------------------------------------------------
	/**
	 * Get formatted displayable string( minus unit ) for object size
	 * in the Megabyte format.
	 **/
	public String getMegaByteDisplayString() {
		return getFormatter().format(getMegaBytes());
	}

//------------------------------------------------------------------------------
	/**
	 * Get formatted displayable string( minus unit ) for object size
	 * in the Gigabyte format.
	 **/
	public String getGigaByteDisplayString() {
		return getFormatter().format(getGigaBytes());
	}

//------------------------------------------------------------------------------
	/**
	 * Get formatted displayable string( minus unit ) for object size
	 * in the Terabyte format.
	 **/
	public String getTeraByteDisplayString() {
		return getFormatter().format(getTeraBytes());
	}

//------------------------------------------------------------------------------
	/**
	 * Get formatted displayable unit( abbreviation KB, MB, GB, or TB ) for
	 * object size in the currently selected unit format.
	 */
	public String getDisplayUnit() {
		int unit;

		//figure out which unit to use
		//see if fixedUnit is used
		if(isUnitFixed)
			unit = fixedUnit;
		else
			unit = JCRMUtil.getGUIParameters().getDisplayUnits();

		//unit is now known
		return getDisplayUnit(unit);
	}

//------------------------------------------------------------------------------
	/**
	 * Get formatted displayable unit( abbreviation MB, GB, or TB ) for
	 * object size in the automatically chosen unit format.
	 */
	public String getAutoByteDisplayUnit() {
		// autoUnit is never AUTOBYTES, so getDisplayUnit cannot loop back here.
		return getDisplayUnit(autoUnit);
	}

//------------------------------------------------------------------------------
	/**
	 * Get formatted displayable unit( abbreviation KB, MB, GB, or TB ) for
	 * object size in the given unit format.
	 */
	public String getDisplayUnit(int unit) {
		switch(unit){
			case TERABYTES:
				return JCRMUtil.getNLSString("teraBytes");

			case GIGABYTES:
				return JCRMUtil.getNLSString("gigaBytes");

			case KILOBYTES:
				return JCRMUtil.getNLSString("kiloBytes");

			case AUTOBYTES:
				// Resolves through autoUnit, so the unit word matches getAutoByteDisplayString.
				return getAutoByteDisplayUnit();

			case MEGABYTES:
			default:
				//zero will print out the size in MB by default
				return JCRMUtil.getNLSString("megaBytes");
		}
	}

//------------------------------------------------------------------------------
	/**
	 * Get the unit used for display: the fixed unit if set, otherwise the
	 * user preference, with automatic display resolved to the auto unit.
	 */
	public int getDisplayParm(){
		// Reads the preference even when fixed, but the fixed unit takes precedence. Neither
		// branch returns AUTOBYTES, because fixedUnit and autoUnit never hold it.
		int unit = JCRMUtil.getGUIParameters().getDisplayUnits();
		if(isUnitFixed)
			return fixedUnit;

		if( unit == AUTOBYTES ){
			return autoUnit;
		}else{
			return unit;
		}
	}

//------------------------------------------------------------------------------
	/**
	 * Get a NumberFormat that is defined for the current global locale.  When
	 * the display unit is automatic, the maximum fraction digits are limited.
	 * @return Returns the global number formatter
	 */
	private NumberFormat getFormatter() {
		// A new formatter on each call picks up the current default locale.
		NumberFormat format = NumberFormat.getNumberInstance();
		// The two-digit cap follows the preference, not the unit passed in: in automatic mode
		// 1.23456 GB prints "1.23" even when a fixed unit is asked for.
		if(JCRMUtil.getGUIParameters().getDisplayUnits() == AUTOBYTES ){
			format.setMaximumFractionDigits(MAX_FRACTION_DIGITS);
		}
		return format;
	}

//------------------------------------------------------------------------------
	/**
	 * String representation
	 */
	public String toString() {
		// The output depends on the current GUI preference and locale, not only on the stored
		// size.
		return getDisplayStringWithUnit();
	}
//------------------------------------------------------------------------------
	public static Number parse(String numStr, int strUnit, int retUnit){
		// Null or empty input gives Integer 0, not a Double, so callers should read the result
		// through Number methods.
		if(numStr == null || "".equals(numStr))
			return new Integer(0);

		try{
			// AUTOBYTES and any unknown unit throw below; the exception is logged and 0 is
			// returned.
			switch (strUnit) {
				case KILOBYTES:
					return parseKB(numStr,retUnit);
				case MEGABYTES:
					return parseMB(numStr,retUnit);
				case GIGABYTES:
					return parseGB(numStr,retUnit);
				case TERABYTES:
					return parseTB(numStr,retUnit);
			}
			throw new IllegalArgumentException("The unit " + strUnit + " is an invalid unit.");
		}catch(Exception e){
			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
			return new Integer(0);
		}
	}

//------------------------------------------------------------------------------
	public static Number parseKB(String numStr, int retUnit){
		try{
			// Default-locale parse: it reads the leading number, ignores trailing text and throws
			// when there is none. For example, "2048" to MEGABYTES gives 2.0.
			Number kbNum = NumberFormat.getInstance().parse(numStr);

			switch(retUnit){
				case KILOBYTES:
					// Same unit returns the parsed Number as is, which may be a Long rather than a
					// Double.
					return kbNum;
				case MEGABYTES:
					return new Double(kbNum.doubleValue()/KILO);
				case GIGABYTES:
					return new Double(kbNum.doubleValue()/MEGA);
				case TERABYTES:
					return new Double(kbNum.doubleValue()/GIGA);
			}
			throw new IllegalArgumentException("The unit " + retUnit + " is an invalid unit.");
		}catch(Exception e){
			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
			return new Integer(0);
		}
	}

//------------------------------------------------------------------------------
	public static Number parseMB(String numStr, int retUnit){
		try{
			// For example, "1.5" to KILOBYTES gives 1536.0 in a locale that uses a period as the
			// decimal separator.
			Number mbNum = NumberFormat.getInstance().parse(numStr);
			switch(retUnit){
				case KILOBYTES:
					return new Double(mbNum.doubleValue()*KILO);
				case MEGABYTES:
					return mbNum;
				case GIGABYTES:
					return new Double(mbNum.doubleValue()/KILO);
				case TERABYTES:
					return new Double(mbNum.doubleValue()/MEGA);
			}
			throw new IllegalArgumentException("The unit " + retUnit + " is an invalid unit.");
		}catch(Exception e){
			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
			return new Integer(0);
		}
	}

//------------------------------------------------------------------------------
	public static Number parseGB(String numStr, int retUnit){
		try{
			// For example, "2" to TERABYTES gives 2 / 1024 = 0.001953125.
			Number gbNum = NumberFormat.getInstance().parse(numStr);
			switch(retUnit){
				case KILOBYTES:
					return new Double(gbNum.doubleValue()*MEGA);
				case MEGABYTES:
					return new Double(gbNum.doubleValue()*KILO);
				case GIGABYTES:
					return gbNum;
				case TERABYTES:
					return new Double(gbNum.doubleValue()/KILO);
			}
			throw new IllegalArgumentException("The unit " + retUnit + " is an invalid unit.");
		}catch(Exception e){
			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
			return new Integer(0);
		}
	}

//------------------------------------------------------------------------------
	public static Number parseTB(String numStr, int retUnit){
		try{
			// Failures here return 0 without an error log entry.
			Number tbNum = NumberFormat.getInstance().parse(numStr);
			switch(retUnit){
				case KILOBYTES:
					return new Double(tbNum.doubleValue()*GIGA);
				case MEGABYTES:
					return new Double(tbNum.doubleValue()*MEGA);
				case GIGABYTES:
					return new Double(tbNum.doubleValue()*KILO);
				case TERABYTES:
					return tbNum;
			}
			throw new IllegalArgumentException("The unit " + retUnit + " is an invalid unit.");
		}catch(Exception e){
			return new Integer(0);
		}
	}

} // end of class RaidObjectSize
