package com.ibm.sysmgt.sdk.remote;

import java.util.Vector;

/**
 * Threshold implementation for threshold with string settings.
 */
public class StringThreshold extends Threshold {

	static final long serialVersionUID = 3389815428723796013L;
	private String errorStrings[];
    private String warningStrings[];
    private String normalStrings[];

    /**
     * Creates a new StringThreshold without any settings
     */
    public StringThreshold() {
    }

    public StringThreshold(int thresholdID, long thresholdCTAD, String name, String description, boolean enabled, Vector programaticPath, String displayablePath) {
        super(thresholdID, thresholdCTAD, name, description, enabled, programaticPath, displayablePath);
    }

    /**
     * Returns an array of strings that denote the error string states
     */
    public String[] getErrorStrings() {
        return errorStrings;
    }

    /**
     * Returns an array of strings that denote the normal string states
     */
    public String[] getNormalStrings() {
        return normalStrings;
    }

    /**
     * Returns an array of strings that denote the warning string states
     */
    public String[] getWarningStrings() {
        return warningStrings;
    }

    /**
     * Sets an array of strings that denote the error string states
     * @param strings
     */
    public void setErrorStrings(String[] strings) {
        errorStrings = strings;
    }

    /**
     * Sets an array of strings that denote the normal string states
     * @param strings
     */
    public void setNormalStrings(String[] strings) {
        normalStrings = strings;
    }

    /**
     * Sets an array of strings that denote the warning string states
     * @param strings
     */
    public void setWarningStrings(String[] strings) {
        warningStrings = strings;
    }

    /**
     * Type code 2 marks string settings; the three arrays may each be null until set.
     */
    public int getThresholdType() {
        return 2;
    }

}
