package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class HelpToolBar extends com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar
	implements ActionListener
{
	HelpBrowserIntf browser;	
	AbstractRaidAction back;
	AbstractRaidAction next;
	AbstractRaidAction print;
	AbstractRaidAction detach;
	AbstractRaidAction close;
	AbstractRaidAction search;
	JCRMTextField searchField;

	public HelpToolBar(HelpBrowserIntf browserIN)	{
		super();
		browser = browserIN;
		back = new BackAction(this);
		next = new NextAction(this);
		print = new PrintAction(this);
		close = new CloseAction(this);
		search = new SearchAction(this);

		print.setEnabled(!HelpSystem.isInCDMode());
		search.setEnabled(false);

		back.addTo(this);
		add(new JToolBar.Separator(new Dimension(3, 1)));
		next.addTo(this);
		add(new JToolBar.Separator(new Dimension(3, 1)));
//		The print button is only shown on these two platforms and not for Japan.
		if(JCRMOS.getOS() == '\u0001')
		{
			if(!Locale.getDefault().getCountry().equals("JP"))
			{
				print.addTo(this);
			}
		}
		if(JCRMOS.getOS() == '\u0006')
		{
			if(!Locale.getDefault().getCountry().equals("JP"))
			{
				print.addTo(this);
			}
		}
		add(new JToolBar.Separator(new Dimension(20, 1)));
		JCRMMultiLineLabel engagedLabel = new JCRMMultiLineLabel(JCRMUtil.getNLSString("helpnavEngaged"), 
																		0, 0, 1);
		engagedLabel.setForeground(HelpSystem.getHelpColor());
		engagedLabel.setOpaque(false);
		engagedLabel.setFont(UIManager.getFont("Panel.font"));
		add(engagedLabel);
		add(new JToolBar.Separator(new Dimension(20, 1)));
		if(HelpSystem.supportsSearch())	{
			JPanel searchPanel = new JPanel();
			JLabel searchLabel = new JLabel(JCRMUtil.getNLSString("helpSearch"), SwingConstants.LEFT);
			searchField = new JCRMTextField();
			searchField.setColumns(5);
			searchLabel.setLabelFor(searchField); 
			searchPanel.setBackground(UIManager.getColor("window"));
			searchPanel.setOpaque(false);
			GridBagLayout gridBag = new GridBagLayout();
			searchPanel.setLayout(gridBag);
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.WEST;
			constraints.fill = GridBagConstraints.NONE;
			constraints.weightx = 1.0;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridBag.setConstraints(searchLabel, constraints);
			searchPanel.add(searchLabel);
			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.EAST;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;
			gridBag.setConstraints(searchField, constraints);
			searchPanel.add(searchField);
			add(searchPanel);
			search.addTo(this);
			searchField.addActionListener(this);
			searchField.addKeyListener(new KeyAdapter() { 
				public void keyReleased(KeyEvent e)	{ 
					search.setEnabled(searchField.getText().length() > 0); 
				} 
			} );

		}
		add(new JToolBar.Separator(new Dimension(3, 1)));
		close.addTo(this);

		setBackground(UIManager.getColor("window"));
		setFloatable(false);
		setBorderPainted(false);
	}

	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource() == searchField)
			((SearchAction)search).doAction();
	}

	public void setEnabled(int which, boolean enabled)	{
		switch(which)	{
			case 1:
				back.setEnabled(enabled);
				break;
			case 2:
				next.setEnabled(enabled);
				break;
			case 3:
				print.setEnabled(enabled);
				break;
			case 4:
				close.setEnabled(enabled);
				break;
		}
	}

	static class BackAction extends AbstractRaidAction {
		private final HelpToolBar toolBar;

		public BackAction(HelpToolBar toolBar)		{
			super("helpnavPreviousBtn", "back_arrow_s.gif", "back_arrow_l.gif");
			this.toolBar = toolBar;
			putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("helpnavPreviousBtn"));
		}

		public void actionPerformedImpl(ActionEvent event) {
			toolBar.browser.back();
		}
	}

	static class NextAction extends AbstractRaidAction	{
		private final HelpToolBar toolBar;

		NextAction(HelpToolBar toolBar)	{
			super("helpnavNextBtn", "next_arrow_s.gif", "next_arrow_l.gif");
			this.toolBar = toolBar;
			putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("helpnavNextBtn"));
		}

		public void actionPerformedImpl(ActionEvent event) {
			toolBar.browser.next();
		}
	}

	static class PrintAction extends AbstractRaidAction	{
		private final HelpToolBar toolBar;

		PrintAction(HelpToolBar toolBar)		{
			super("helpnavPrintBtn", "print_s.gif", "print_l.gif");
			this.toolBar = toolBar;
			putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("helpnavPrintBtn"));
			setAsynchronous(true);
		}

		public void actionPerformedImpl(ActionEvent event) {
			toolBar.browser.print();
		}
	}

	static class CloseAction extends AbstractRaidAction	{
		private final HelpToolBar toolBar;

		CloseAction(HelpToolBar toolBar)		{
			super("helpnavCloseBtn", "close_s.gif", "close_l.gif");
			this.toolBar = toolBar;
			putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("helpnavCloseBtn"));
		}

		public void actionPerformedImpl(ActionEvent event) {
			toolBar.browser.close();
		}
	}

	static class SearchAction extends AbstractRaidAction {
		final HelpToolBar toolBar;

		SearchAction(HelpToolBar toolBar)			{
			super("helpnavSearchBtn", "search_s.gif", "search_l.gif");
			this.toolBar = toolBar;
			putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("helpnavSearchBtn"));
		}

		public void actionPerformedImpl(ActionEvent event) {
			doAction();
		}

		public void doAction()	{
			Thread doSearch = new Thread()	{
				public void run() {
					if(toolBar.searchField.getText() != null &&
						toolBar.searchField.getText().length() > 0)						{
						JCRMHelpSearchEngine engine = HelpSystem.getSearchEngine();
						toolBar.browser.show(new HelpURL(HelpSystem.getURLFromID("helpSearching"), HelpBrowser.DEFAULT, false));
						engine.doSearch(toolBar.searchField.getText());
						toolBar.browser.show(HelpSystem.getURL(engine.getLastResultFilename()));
					}
				}
			};
			doSearch.start();
		}
	}
}
