/*
 * Groups an enclosure's components into seven Vectors by kind (fan, battery, power supply,
 * temperature, mini hub, GBIC and environmental card) and hands them out as Enumerations. The
 * no-argument constructor starts every list empty. The other constructor keeps the caller's Vector
 * references, so the caller's later changes show through here. Since the class is Serializable,
 * every stored element must be serializable for the object to be written out.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/* StorageComponents is a class that represents storage components
 */
public class StorageComponents implements Serializable
{
    static final long serialVersionUID = 160871633057529951L;
    private Vector fanComponents;
    private Vector batteryComponents;
    private Vector powerSupplyComponents;
    private Vector temperatureComponents;
    private Vector miniHubComponents;
    private Vector gbicComponents;
    private Vector environmentalCardComponents;

    /* Constructor creating empty component Vectors
     */
    public StorageComponents()
    {
        fanComponents = new Vector();
        batteryComponents = new Vector();
        powerSupplyComponents = new Vector();
        temperatureComponents = new Vector();
        miniHubComponents = new Vector();
        gbicComponents = new Vector();
        environmentalCardComponents = new Vector();
    }

    /**
     * Assigns the references as given, nulls included. A null list makes its getter return null
     * and makes getComponents throw a NullPointerException.
     */
    public StorageComponents(Vector fanComponentsIN,
                             Vector batteryComponentsIN,
                             Vector powerSupplyComponentsIN,
                             Vector temperatureComponentsIN,
                             Vector miniHubComponentsIN,
                             Vector gbicComponentsIN,
                             Vector environmentalCardComponentsIN)
    {
        fanComponents = fanComponentsIN;
        batteryComponents = batteryComponentsIN;
        powerSupplyComponents = powerSupplyComponentsIN;
        temperatureComponents = temperatureComponentsIN;
        miniHubComponents = miniHubComponentsIN;
        gbicComponents = gbicComponentsIN;
        environmentalCardComponents = environmentalCardComponentsIN;
    }

    public Enumeration getFanComponents()
    {
        // Returns null rather than an empty Enumeration for a null list, so callers must check
        // before iterating. The six getters below follow the same pattern.
        if (fanComponents != null) { return fanComponents.elements();}
        else { return null; }
    }

    public Enumeration getBatteryComponents()
    {
        if (batteryComponents != null) { return batteryComponents.elements();}
        else { return null; }
    }

    public Enumeration getPowerSupplyComponents()
    {
        if (powerSupplyComponents != null) { return powerSupplyComponents.elements();}
        else { return null; }
    }

    public Enumeration getTemperatureComponents()
    {
        if (temperatureComponents != null) { return temperatureComponents.elements();}
        else { return null; }
    }

    public Enumeration getMiniHubComponents()
    {
        if (miniHubComponents != null) { return miniHubComponents.elements();}
        else { return null; }
    }

    public Enumeration getGbicComponents()
    {
        if (gbicComponents != null) { return gbicComponents.elements();}
        else { return null; }
    }

    public Enumeration getEnvironmentalCardComponents()
    {
        if (environmentalCardComponents != null) { return environmentalCardComponents.elements();}
        else { return null; }
    }
    
    public Enumeration getComponents()
    {
        // Concatenates the lists in a fixed order: fans, batteries, power supplies, temperatures,
        // mini hubs, GBICs, then environmental cards. For example, two fans and one battery with
        // the other lists empty yield fan, fan, battery.
        Vector v = new Vector();
        
        // Unlike the per-kind getters, this loop has no null check.
        for(Enumeration e = fanComponents.elements(); e.hasMoreElements(); ) { v.addElement(e.nextElement()); }
        for(Enumeration e = batteryComponents.elements(); e.hasMoreElements(); ) { v.addElement(e.nextElement()); }
        for(Enumeration e = powerSupplyComponents.elements(); e.hasMoreElements(); ) { v.addElement(e.nextElement()); }
        for(Enumeration e = temperatureComponents.elements(); e.hasMoreElements(); ) { v.addElement(e.nextElement()); }
        for(Enumeration e = miniHubComponents.elements(); e.hasMoreElements(); ) { v.addElement(e.nextElement()); }
        for(Enumeration e = gbicComponents.elements(); e.hasMoreElements(); ) { v.addElement(e.nextElement()); }
        for(Enumeration e = environmentalCardComponents.elements(); e.hasMoreElements(); ) { v.addElement(e.nextElement()); }

        return v.elements();
    }

}
