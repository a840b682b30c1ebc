package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import java.util.Vector;

    public interface ConfigIntf
    {
        /**
         * Values returned by getType.
         */
        public static final int EXPRESS = 1;
        public static final int CUSTOM = 2;
        
        /**
         * Get the type of the configuration
         *
         * @return the type of the configuration
         */
        public int getType();
        
        /**
         * Get the wizard associated with the configuration
         *
         * @return the Wizard
         */
        public AbstractConfigWizard getWizard();
        
        /**
         * Apply the configuration changes that have been defined.
         *
         * @return the return code of the apply or define
         */
        public int apply();
        
        /**
         * Get the changed data set that will be displayed in the contents pane of the wizard
         *
         * @return the changed data set.  contains RaidObject(s)
         */
        public Vector getDisplayDataSet();
        
        /**
         * Get an array of the Names of the changed data sets that will be displayed in 
         * the listView of the wizard.  Index of the array corresponds w/ the index in
         * the Vector returned in <code>getDisplayDataSet</code>
         *
         * @return an array of the nls names of the changed data sets
         */
        public String[] getDisplayDataSetNames();
        
        /**
         * Get the count of the defined objects
         *
         * @return the count of defined objects
         */
        public int getDefinedObjectCount();
    }
