/*
 * Builds a submenu of stripe-unit size choices, either for a whole ServeRAID adapter or for one
 * logical drive, and applies the chosen size through the GUI data processor. Each constructor sets
 * only one of adapter and logical, and every entry checks which is non-null to choose the data
 * processor, the IDs, the set call and the current size to compare against. Entries show as radio
 * items that are checked and disabled at the current size. A choice asks for confirmation except
 * on Ccode logical drives, then sets the size and posts an info event and refreshes views; if the
 * dialog is not confirmed, the items' state is restored.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeLogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public
class ChangeStripeSizeActions         extends CompositeRaidAction
                                      implements Constants
{
    private
    ServeRaidAdapter adapter = null;

    private
    LogicalDrive logical = null;

    private
    Launch launch = null;

    /**
     * Set only by the adapter constructor; when true, the 32 and 64 entries stay disabled whatever
     * is selected.
     */
    private
    boolean disableStripeSizes32and64 = false;

    public
    ChangeStripeSizeActions(ServeRaidAdapter adapter)
    {
      super("actionChgStripeSizeSubMenu", "blank.gif");
      this.adapter = adapter;
      launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
      // Adapter mode always offers 8, 16, 32 and 64, with no capability check.
      addSubAction(new ChangeStripeSizeAction(this, 8));
      addSubAction(new ChangeStripeSizeAction(this, 16));
      addSubAction(new ChangeStripeSizeAction(this, 32));
      addSubAction(new ChangeStripeSizeAction(this, 64));

      // Any basic array with more than 8 physical devices on an adapter lacking capability 15 sets
      // the flag; e.g. one array of 9 drives without that capability disables 32K and 64K.
      for (Enumeration e = adapter.enumerateBasicArrays(); e.hasMoreElements();)
      {
        Array array = (Array)e.nextElement();
        if ((array.getPhysicalDeviceCollection(null).size() > 8) &&
           (!adapter.supports(15)))
        {
          disableStripeSizes32and64 = true;
        }
      }

      // The adapter-wide submenu is enabled only in pre-OS mode.
      setEnabled(launch.isInPreOSMode());
    }

    public
    ChangeStripeSizeActions(LogicalDrive logical)
    {
      super("actionChgStripeSizeSubMenu", "blank.gif");
      this.logical = logical;
      launch = (Launch)logical.getAdapter().getRaidSystem().getGUIfield("launch");
      // Sizes come from the drive's adapter for this drive, one entry per returned value in the
      // order returned.
      int[] validLevels = logical.getAdapter().getValidStripeUnitSizesFor(logical);
      for (int i = 0; i < validLevels.length; ++i)
      {
          addSubAction(new ChangeStripeSizeAction(this, validLevels[i]));
      }
      // A Ccode logical drive with progress disables the submenu; otherwise it is enabled when at
      // least one size was returned.
      if (logical instanceof CcodeLogicalDrive && logical.hasProgress())
      {
          setEnabled(false);
      }
      else
      {
          setEnabled(validLevels.length != 0);
      }
    }

    static
    class ChangeStripeSizeAction
                extends AbstractRaidAction
    {
        /**
         * Stripe size, compared with the current adapter or drive size in setSelected and passed
         * unchanged to the set call.
         */
        final
        int size;

        JMenuItem item;

        private final
        ChangeStripeSizeActions owner;

        ChangeStripeSizeAction(ChangeStripeSizeActions owner, int size)
        {
            super();
            this.owner = owner;

            setAsynchronous(true);
            this.size = size;
            switch (size)
            {
                case 16 :
                {
                    putValue(NAME, JCRMUtil.getNLSString("actionChgStripeSize16K"));
                    break;
                }
                case 32 :
                {
                    putValue(NAME, JCRMUtil.getNLSString("actionChgStripeSize32K"));
                    break;
                }
                case 64 :
                {
                    putValue(NAME, JCRMUtil.getNLSString("actionChgStripeSize64K"));
                    break;
                }
                // Every size other than 16, 32 or 64, including 8, gets the 8K label.
                default :
                {
                    putValue(NAME, JCRMUtil.getNLSString("actionChgStripeSize8K"));
                    break;
                }
            }
        }

        protected
        void actionPerformedImpl(ActionEvent e)
        {
            // The data processor comes from whichever of adapter or logical this menu was built
            // for.
            GUIDataProc dp = null;
            if (owner.adapter != null)
            {
                dp = (GUIDataProc)owner.adapter.getRaidSystem().getGUIfield("dp");
            }
            if (owner.logical != null)
            {
                dp = (GUIDataProc)owner.logical.getAdapter().getRaidSystem().getGUIfield("dp");
            }

            owner.launch.blockInput(true);
            // The new size in messages is the entry's label text, not the number.
            String newStripeSize = (String)getValue(NAME);
            // Integer.MAX_VALUE marks IDs not filled in; in adapter mode logicalID keeps it and is
            // never used.
            int adapterID = Integer.MAX_VALUE;
            NLSString adapterEventID = null;
            int logicalID = Integer.MAX_VALUE;
            int adjustedID = Integer.MAX_VALUE;
            if (owner.adapter != null)
            {
                adapterID = owner.adapter.getID();
                adapterEventID = owner.adapter.getEventID();
                adjustedID = owner.adapter.getAdjustedID();
            }
            if (owner.logical != null)
            {
                Adapter logicalAdapter = owner.logical.getAdapter();
                adapterID = logicalAdapter.getID();
                adapterEventID = logicalAdapter.getEventID();
                logicalID = owner.logical.getID();
                adjustedID = logicalAdapter.getAdjustedID();
            }
            Object[] args =
                {
                    newStripeSize,
                    adapterEventID
                };
            Object[] args2 =
                {
                    adapterEventID
                };
            // 0 means confirmed; Ccode logical drives skip the confirmation
            int result = 0;
            // Because == binds tighter than ||, the confirm dialog is shown in adapter mode and
            // for every logical drive that is not a CcodeLogicalDrive.
            if ((owner.logical == null) || (owner.logical instanceof CcodeLogicalDrive) == false)
            {
                result = JCRMDialog.showConfirmDialog(owner.launch, JCRMUtil.makeNLSString("confirmChgStripeSize", args),
                                                      JCRMUtil.getNLSString("confirm"), 0, 1);
            }
            if (result == 0)
            {
                StorRet ret = null;
                // Adapter mode sets the adapter-wide size; logical mode sets the size for this
                // drive by adapter ID and logical ID.
                if (owner.adapter != null)
                {
                    ret = dp.setStripeSliceSize(adapterID, size);
                }
                else if (owner.logical != null)
                {
                    ret = dp.setStripeSliceSizeLD(adapterID, logicalID, size);
                }
                // When checkRC returns false, an informational client event is raised against the
                // adapter ID and all views are refreshed.
                if (OpFailedDialog.checkRC(ret, owner.launch, "guiEventErrChgStripeSize", null,
                               "guiEventErrChgStripeSize", args2, dp, adjustedID) == false)
                {
                    dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, null, null,
                                     JCRMUtil.makeNLSString("guiEventInfChgStripeSize", args),
                                     adapterID));
                    owner.launch.refreshAllViews(false);
                }
            }
            else
            {
                // Any non-zero dialog result leaves the size unchanged and reapplies the check and
                // enable state to the clicked item.
                setSelected();
                setEnabled();
            }
        }

        protected
        void finallyImpl()
        {
            owner.launch.blockInput(false);
        }

        /**
         * Checks the item, and disables it, when the current adapter stripe-unit size or drive
         * stripe size equals this entry's size.
         */
        private
        void setSelected()
        {
            if (owner.adapter != null)
            {
                if (item != null)
                {
                    boolean select = owner.adapter.getStripeUnitSize() == size;
                    item.setSelected(select);
                    item.setEnabled(!select);
                }
            }
            else if (owner.logical != null)
            {
                if (item != null)
                {
                    boolean select = owner.logical.getStripeSize() == size;
                    item.setSelected(select);
                    item.setEnabled(!select);
                }
            }
        }

        /**
         * Disables the selected item and, when the flag is set, the 32 and 64 items too; it reads
         * isSelected, so it must run after setSelected.
         */
        private
        void setEnabled()
        {
            if (item != null)
            {
                item.setEnabled(!item.isSelected());
                if (owner.disableStripeSizes32and64 && ((size == 32) || (size == 64)))
                {
                  item.setEnabled(false);
                }
            }
        }

        /**
         * Creates a new radio item per call, replacing item, with the help icon in help mode when
         * enabled and the blank icon otherwise.
         */
        public
        JMenuItem addTo(JCRMMenu menu)
        {
          item = new JRadioButtonMenuItem((String)getValue(NAME));
          if (isInHelpMode())
          {
              item.setIcon(isEnabled() ? helpIcon : blankIcon);
          }
          menu.add(item);
          // setSelected runs before setEnabled, because setSelected re-enables unselected items
          // and would otherwise undo the 32/64 disabling.
          setSelected();
          setEnabled();
          item.addActionListener(this);
          return item;
        }

        public
        String getHelpContext()
        {
            return "helpChangeStripeSizeAction";
        }

    }

}
