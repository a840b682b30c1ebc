package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMOS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class FlashManTableCellRenderer extends DefaultTableCellRenderer implements FlashManConstants
{
	FlashManTableModel model;

	FlashManTableCellRenderer(FlashManTableModel model)
	{
		this.model = model;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		JLabel component = new JLabel(value.toString());
		if (JCRMOS.getOS() == '\u0006')
		{
		}
		component.setFont(new Font(component.getFont().getName(), component.getFont().getStyle(), 10));
		component.setHorizontalAlignment(JLabel.CENTER);
		FlashManController controller = model.getControllerAt(row);
		if (model.isNewBiosColumn(column) && controller.getUpdate(1))
		{
			if (controller.getNewCodeLevel(1).compareTo(controller.getCodeLevel(1)) < 0)
				component.setForeground(Color.blue);
			else
				component.setForeground(Color.blue);
		}
		else if (model.isNewFirmwareColumn(column) && controller.getUpdate(2))
		{
			if (controller.getNewCodeLevel(2).compareTo(controller.getCodeLevel(2)) < 0)
				component.setForeground(Color.blue);
			else
				component.setForeground(Color.blue);
		}
		else if (model.isStatusColumn(column))
			component.setForeground(controller.getUpdateColor());
		int height = component.getMinimumSize().height;
		if (table.getRowHeight() < height)
			table.setRowHeight(height);
		return component;
	}
}
