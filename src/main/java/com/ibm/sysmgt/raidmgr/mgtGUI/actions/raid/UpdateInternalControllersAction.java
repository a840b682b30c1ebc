/*
 * Offers the update-internal-controllers command for the whole set of RAID systems. When run, it
 * hands the image update wizard a filtered copy of that set. Validity and enablement are decided
 * once, in the constructor, by walking the top-level children of the systems object. Each child is
 * either a RaidSystem or a RaidSystemGroup whose members are cast to RaidSystem. Validity needs
 * only one system with capability 8 that holds an adapter with capability 121. Enablement and the
 * copy both use a stricter test: status not 3 or 5, connection field 2, and capability 8.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystemGroup;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

public class UpdateInternalControllersAction extends AbstractRaidAction
{

   /**
    * Live tree that both checks walk and that getSystemsClone copies; actionPerformedImpl hands
    * the wizard the copy, never this object.
    */
   private RaidSystems systems;
   private Launch launch;

   public UpdateInternalControllersAction(RaidSystems systemsIN)
   {
      super("actionUpdateInternalControllers", "blank.gif");
      setAsynchronous(true);
      systems = systemsIN;
      launch = systems.getLaunch();
      // Both checks read systems and launch, so they must run after the two assignments above.
      setValidInContext(); // logic for valid contexts
      setEnabled();        // logic for enables
   }


   private void setValidInContext()
   {
      // Starts invalid and the loops only ever set it to true, so a single qualifying adapter
      // anywhere in the tree is enough.
      this.setValidInContext(false);

      for (Enumeration systemsEnum = systems.enumerateChildren(); systemsEnum.hasMoreElements();)
      {
         Object object = systemsEnum.nextElement();
         if (object instanceof RaidSystem)
         {
            RaidSystem system = (RaidSystem) object;
            if (!system.supports(8))
               continue;

            for (Enumeration adapters = system.enumerateAdapters(); adapters.hasMoreElements();)
            {
               Adapter adapter = (Adapter) adapters.nextElement();
               if (adapter.supports(121))
                  setValidInContext(true);
            }

         } else if (object instanceof RaidSystemGroup)
         {
            RaidSystemGroup group = (RaidSystemGroup) object;
            for (Enumeration groupEnum = group.enumerateChildren();
                 groupEnum.hasMoreElements();)
            {
               // Every member of a group is cast to RaidSystem, so a group holding anything else
               // would throw ClassCastException here.
               RaidSystem system = (RaidSystem) groupEnum.nextElement();
               if (!system.supports(8))
                  continue;

               for (Enumeration adapters = system.enumerateAdapters(); adapters.hasMoreElements();)
               {
                  Adapter adapter = (Adapter) adapters.nextElement();
                  if (adapter.supports(121))
                     setValidInContext(true);
               }
            }
         }
      }

      // Not valid in context during pre OS mode
      if (Launch.isInPreOSMode())
         this.setValidInContext(false);

   } // setValidInContext

   private void setEnabled()
   {
      // Unlike validity, enablement ignores adapters and requires a connected system in a usable
      // status; a system with status 4, connection 2 and capability 8 enables the action, while
      // the same system with status 5 does not.
      this.setEnabled(false);

      for (Enumeration systemsEnum = systems.enumerateChildren(); systemsEnum.hasMoreElements();)
      {
         Object object = systemsEnum.nextElement();
         if (object instanceof RaidSystem)
         {
            RaidSystem system = (RaidSystem) object;
            if (system.getOverallStatus() != 3 &&
                system.getOverallStatus() != 5 &&
                isConnected(system) &&
                system.supports(8))
            {
               this.setEnabled(true);
               break;
            }
         } else if (object instanceof RaidSystemGroup)
         {
            RaidSystemGroup group = (RaidSystemGroup) object;
            for (Enumeration groupEnum = group.enumerateChildren(); groupEnum.hasMoreElements();)
            {
               RaidSystem system = (RaidSystem) groupEnum.nextElement();
               if (system.getOverallStatus() != 3 &&
                   system.getOverallStatus() != 5 &&
                   isConnected(system) &&
                   system.supports(8))
               {
                  this.setEnabled(true);
                  // This break leaves only the group loop and the outer loop keeps going, which
                  // does not change the result because the flag is only ever set to true.
                  break;
               }
            }
         }
      }

   }

   /**
    * Builds a separate RaidSystems under the same launch that holds clones of only the systems
    * passing the enablement test.
    */
   private RaidObject getSystemsClone()
   {
      RaidSystems raidSystems = new RaidSystems(launch);

      for (Enumeration e = systems.enumerateChildren(); e.hasMoreElements();)
      {
         RaidObject object = (RaidObject) e.nextElement();
         if (object instanceof RaidSystemGroup)
         {
            RaidSystemGroup group = (RaidSystemGroup) object;
            // The group shell is added before its members are filtered, so a group whose systems
            // all fail the test still appears, empty, in the copy.
            RaidSystemGroup newGroup = new RaidSystemGroup(group.getGroupName(), launch, group.getGroupType());
            raidSystems.add(newGroup);
            for (Enumeration f = group.enumerateChildren(); f.hasMoreElements();)
            {
               RaidSystem system = (RaidSystem) f.nextElement();
               if (system.getOverallStatus() != 3
                   && system.getOverallStatus() != 5 &&
                   isConnected(system) &&
                   system.supports(8))
               {

                  RaidSystem newSystem = (RaidSystem) system.clone();
                  // dp, launch and connection are set on each clone from the source system, so the
                  // clone carries the same data processor, launch and connection values.
                  newSystem.setGUIfield("dp", system.getGUIfield("dp"));
                  newSystem.setGUIfield("launch", system.getGUIfield("launch"));
                  newSystem.setGUIfield("connection", system.getGUIfield("connection"));
                  newGroup.add(newSystem);
               }
            }

         } else
         {  // object is RaidSystem

            // Any child that is not a group is cast to RaidSystem here.
            RaidSystem system = (RaidSystem) object;
            if (system.getOverallStatus() != 3 &&
                system.getOverallStatus() != 5 &&
                isConnected(system) &&
                system.supports(8))
            {
               RaidSystem newSystem = (RaidSystem) system.clone();
               newSystem.setGUIfield("dp", system.getGUIfield("dp"));
               newSystem.setGUIfield("launch", system.getGUIfield("launch"));
               newSystem.setGUIfield("connection", system.getGUIfield("connection"));
               raidSystems.add(newSystem);
            }
         }
      }

      // The overall status of the copy is overridden with value 1 after all systems are added; the
      // live tree is not touched.
      raidSystems.overrideOverallStatus(1, true);
      return raidSystems;

   } // getSystemsClone

   private boolean isConnected(RaidSystem system)
   {
      // A missing connection field counts as not connected; only the value 2 counts as connected.
      Integer connection = (Integer) system.getGUIfield("connection");
      if (connection == null)
         return false;
      return (connection.intValue() == 2);
   }


   protected void actionPerformedImpl(ActionEvent evt)
   {
      launch.launchImageUpdateWizard(getSystemsClone());

   } // actionPerformedImpl


   public String getHelpContext()
   {
      return ("helpUpdateInternalControllersAction");

   } // getHelpContext


} // end class UpdateInternalControllersAction
