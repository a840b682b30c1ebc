/*
 * Chooses the express-configuration implementation that matches the runtime class of the wizard's
 * adapter, falling back to the generic ConfigExpress, so the result is never null.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.icp.ICPAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapter;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.BcodeConfigExpress;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.CcodeConfigExpress;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.ICPConfigExpress;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.IrocConfigExpress;

    public class ConfigExpressFactory
    {
        
        /**
         * Create a new ConfigExpress based on the type of adapter
         *
         * @param wizard - the wizard associated with the configuration
         * @return ExpressConfigIntf
         */
        public static ExpressConfigIntf createExpressConfig (AbstractConfigWizard wizard)
        {
            Adapter adapter = wizard.getAdapter();
            
            ExpressConfigIntf configExpress = null;
            // The instanceof tests run in this order and the first match wins, so an adapter class
            // that extends another listed one must be tested before its parent to reach its own
            // implementation.
            if ( adapter instanceof IrocAdapter )
            {
                configExpress = new IrocConfigExpress(wizard);
            }
            else if ( adapter instanceof CcodeAdapter )
            {
                configExpress = new CcodeConfigExpress(wizard);
            }
            else if ( adapter instanceof BcodeAdapter )
            {
                configExpress = new BcodeConfigExpress(wizard);
            }
            else if ( adapter instanceof ICPAdapter )
            {
                configExpress = new ICPConfigExpress(wizard);
            }
            else
            {
                // Any adapter not matched above gets the generic implementation.
                configExpress = new ConfigExpress(wizard);
            }
            
            return configExpress;
        }
    }
