/*
 * Forwards each mouse click on a calendar date label to that label's parent, passing along the
 * date the label holds.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DateLabelMouseListener extends MouseAdapter {

  private final JCRMCalendarPanel.DateLabel dateLabel;

  DateLabelMouseListener(JCRMCalendarPanel.DateLabel dateLabel) {
    this.dateLabel = dateLabel;
  }

  public void mouseClicked(MouseEvent evt) {
    dateLabel.parent.notifyDateClicked(dateLabel.getDate());
  }
}
