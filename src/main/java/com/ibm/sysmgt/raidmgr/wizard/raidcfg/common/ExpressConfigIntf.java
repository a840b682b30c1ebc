package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

    public interface ExpressConfigIntf extends ConfigIntf
    {
        /**
         * Define the set of configuration changes
         */
        public void define();
    }
