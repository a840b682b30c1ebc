/*
 * Threshold whose limits are numbers: it adds four Double levels (high error, high warning, low
 * warning, low error) to the identity, name and path data handled by Threshold. Neither
 * constructor sets the levels, so each stays null until its setter is called. The setters store
 * any value, including null, and nothing checks that the levels are in order.
 */
package com.ibm.sysmgt.sdk.remote;

import java.util.Vector;

public class NumericThreshold extends Threshold
{
    static final long serialVersionUID = 3389815428723796012L;

    private Double highError;
    private Double highWarning;
    private Double lowWarning;
    private Double lowError;
    
    public NumericThreshold()
    {
        super();
    }
    
    public NumericThreshold(int thresholdID, long thresholdCTAD, 
                    String name, String description, boolean enabled,
                    Vector programaticPath, String displayablePath)
    {
        super(thresholdID, thresholdCTAD, name, description, enabled, programaticPath, displayablePath);
    }

    public Double getHighError()
    {
        return highError;
    }

    public Double getHighWarning()
    {
        return highWarning;
    }

    public Double getLowError()
    {
        return lowError;
    }

    public Double getLowWarning()
    {
        return lowWarning;
    }
    
    public void setHighError(Double d)
    {
        this.highError = d;
    }
    
    public void setHighWarning(Double d)
    {
        this.highWarning = d;
    }
    
    public void setLowError(Double d)
    {
        this.lowError = d;
    }
    
    public void setLowWarning(Double d)
    {
        this.lowWarning = d;
    }
    
    /**
     * Returns the same type code for every instance, whichever levels are set.
     */
    public int getThresholdType()
    {
        return 1;
    }
}
