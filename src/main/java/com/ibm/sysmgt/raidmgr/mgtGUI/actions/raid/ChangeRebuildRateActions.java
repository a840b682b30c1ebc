/*
 * Builds a rebuild rate submenu for a ServeRaidAdapter with three radio items for rates 150, 100
 * and 50, enabled only in pre-OS mode. Each nested action reaches the adapter and launch window
 * through its composite owner; it blocks the window, sets the adapter's rebuild priority through
 * the data processor and, on success, raises an informational alert and refreshes all views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class ChangeRebuildRateActions extends CompositeRaidAction implements Constants
{
  private ServeRaidAdapter adapter;
  private Launch launch;

  public ChangeRebuildRateActions(ServeRaidAdapter adapterIN)
  {
    super("actionChgRebuildRateSubMenu", "blank.gif");
    adapter = adapterIN;
    launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");

    // high, medium and low rebuild rates
    addSubAction(new ChangeRebuildRateAction(this, 150));
    addSubAction(new ChangeRebuildRateAction(this, 100));
    addSubAction(new ChangeRebuildRateAction(this, 50));
    // Enablement of the whole submenu rests on pre-OS mode alone, not on the adapter.
    setEnabled(Launch.isInPreOSMode());
  }

  static class ChangeRebuildRateAction extends AbstractRaidAction
  {
    int rate;
    String rateKey;
    private final ChangeRebuildRateActions owner;

    ChangeRebuildRateAction(ChangeRebuildRateActions owner, int rateIN)
    {
      this.owner = owner;
      rateKey = "";

      setAsynchronous(true);
      rate = rateIN;

      // The rate picks both the label and rateKey, which addTo matches against the adapter's
      // current key; any rate other than 50 or 100 is labeled and keyed as high.
      switch (rate) {
        case 50:
            putValue("Name", JCRMUtil.getNLSString("actionChgRebuildRateLow"));
            rateKey = "infoControllerLow";
            break;
        case 100:
            putValue("Name", JCRMUtil.getNLSString("actionChgRebuildRateMedium"));
            rateKey = "infoControllerMedium";
            break;
        case 150:
        default:
            putValue("Name", JCRMUtil.getNLSString("actionChgRebuildRateHigh"));
            rateKey = "infoControllerHigh";
            break;
      }
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        GUIDataProc dp = (GUIDataProc)owner.adapter.getRaidSystem().getGUIfield("dp");

        // On entry, block launch window
        owner.launch.blockInput(true);

        StorRet ret = dp.setRebuildPriority(owner.adapter.getID(), (short)rate);

        // args, the rate label plus event ID, goes to the success alert, while the failure report
        // gets args1, the event ID alone. Example: rate 100 puts the medium label first.
        Object[] args = new Object[] { new String(displayRebuildRate(rate)), owner.adapter.getEventID() };
        Object[] args1 = new Object[] { owner.adapter.getEventID() };

        if (!OpFailedDialog.checkRC(ret, owner.launch, "guiEventErrChgRebuildRate",
            null, "guiEventErrChgRebuildRate", args1,  // make NLS for alert
            dp, owner.adapter.getAdjustedID())) {

          dp.getManagedSystem().clientGeneratedAlert(
          new ClientRaidEvent(dp.getServerName(),
            1,
            "guiEventInfChgRebuildRate",
            args,
            "guiEventInfChgRebuildRate", owner.adapter.getID()));

          owner.launch.refreshAllViews(false);
        }
    }

    /**
     * Only 50, 100 and 150 map to labels; any other value, such as 75, yields an empty string.
     */
    private String displayRebuildRate(int rebuildValue)
    {
      switch (rebuildValue) {
        case 50:
            return JCRMUtil.nls("actionChgRebuildRateLow");
        case 100:
            return JCRMUtil.nls("actionChgRebuildRateMedium");
        case 150:
            return JCRMUtil.nls("actionChgRebuildRateHigh");
        default:
            return "";
      }
    }

    protected void finallyImpl()
    {
      // when finished, unblock launch window
      owner.launch.blockInput(false);
    }

    public JMenuItem addTo(JCRMMenu menu)
    {
      // Example: if the adapter reports infoControllerMedium, the 100 item is created checked and
      // disabled, so the current rate cannot be chosen again, while the 150 and 50 items stay
      // unchecked and enabled.
      boolean selected = owner.adapter.getRebuildRateKey().equals(rateKey);
      JMenuItem item = new JRadioButtonMenuItem((String)getValue("Name"), selected);
      item.setEnabled(!selected);
      // In help mode the icon reflects whether the action is enabled, apart from the item's own
      // enabled state.
      if (isInHelpMode())
        item.setIcon(isEnabled() ? helpIcon : blankIcon);
      menu.add(item);
      item.addActionListener(this);
      return item;
    }

    public String getHelpContext() { return "helpChangeRebuildRateAction"; }

  }
}
