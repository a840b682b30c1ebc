/*
 * Applies a wizard-defined RAID configuration to the adapter and builds the review table that
 * describes it. apply() turns off adapter polling, sizes and shows a progress dialog, then creates
 * new containers, then RAID volumes made from member logical drives, then global hot spares. Each
 * of those passes raises alerts and counts its failures, and apply() restores polling and returns
 * the total. getDisplayDataSet() turns the pending logical drives into rows matching the four
 * headers. The adapter, data processor and launch objects come from the wizard at construction and
 * are shared by every method.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.ChunkSpec;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfigStatusDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;

public class ContainerConfig implements ConfigIntf,Constants
{
	private AbstractConfigWizard wizard;
	private Launch launch;
	private GUIDataProc dp;
	protected Adapter adapter;
	private ConfigStatusDialog configStatusDialog;
	/**
	 * Column titles for the review table; getDisplayDataSet() fills each row in this same order:
	 * RAID level label, size, init method, hot-spare text.
	 */
	private final String[] headers = {JCRMUtil.getNLSString("reviewTableDrives"),
	JCRMUtil.getNLSString("reviewTableSize"),
	JCRMUtil.getNLSString("reviewTableInitMethod"),
	JCRMUtil.getNLSString("reviewTableHotSpare")};

	/**
	 * Caches the wizard's launch, data processor and adapter. The status dialog is created once
	 * here and is only shown and disposed later, inside apply().
	 */
	public ContainerConfig(AbstractConfigWizard wizardIN)
	{
		wizard = wizardIN;
		launch = wizard.getLaunch();
		dp = wizard.getDP();
		adapter = wizard.getAdapter();
		configStatusDialog = new ConfigStatusDialog(launch);
	}

	/**
	 * Subclasses pass this fixed value as the type of each NewContainer they build.
	 */
	public int getType()
	{
		return 2;
	}

	protected Adapter getAdapter()
	{
		 return adapter;
	}

	public AbstractConfigWizard getWizard()
	{
		return wizard;
	}

	private ConfigStatusDialog getConfigStatusDialog()
	{
		return configStatusDialog;
	}

	/**
	 * Only flags the drive. The state change happens later in createHotSpareDrives() during
	 * apply(), and setupConfigStatusDialog() counts flagged drives as progress steps.
	 */
	public void defineHotSpare(HardDrive hardDrive)
	{
		hardDrive.setNewHotspare(true);
	}

	/**
	 * Only sets the new-online flag on the drive; no device call is made here.
	 */
	public void defineOnline(HardDrive hardDrive)
	{
		hardDrive.setNewOnline(true);
	}

	/**
	 * Returns the number of failed create or set operations across all three passes; 0 means every
	 * step succeeded.
	 */
	public int apply()
	{
		int errorCount = 0;

		// disable the Adapter thread so that it doesn't
		// add or remove LDs during this process
		dp.setAdapterPollingEnabled(false);
		// The progress maximum has to be set before any pass calls increment() on the dialog.
		setupConfigStatusDialog();

		getConfigStatusDialog().setVisible(true);

		errorCount += createLogicalDrives();

		// Runs after createLogicalDrives(), so any new container that a volume lists as a member
		// has already been requested when the volume's request is sent.
		errorCount += createRAIDVolumes();
		errorCount += createHotSpareDrives();

		getConfigStatusDialog().setVisible(false);
		getConfigStatusDialog().dispose();

		// The success alert is raised only when all three passes reported no failure.
		if (errorCount == 0)
		{
			Object[] args =
			{
				adapter.getEventID()
			};
			launch.getManagedSystems().localClientGeneratedAlert(
				new ClientRaidEvent(dp.getServerName(), 1, "reviewTableSuccess", args, null, adapter.getID(), false));
		}

		// re-enable the Adapter's polling thread
		dp.setAdapterPollingEnabled(true);
		return errorCount;
	}

	// returns the number of errors
	private int createLogicalDrives()
	{
		// Walks every logical drive on the adapter but acts only on NewContainer instances. Each
		// one becomes a single createLogDrv request, and a failure does not stop the loop.
		StorRet ret = null;
		int errorCount = 0;

		// create the Logical Drive(s)
		Enumeration e = adapter.enumerateLogicalDrives();
		while (e.hasMoreElements())
		{
			LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
			if (logicalDrive instanceof NewContainer)
			{
				NewContainer newLogicalDrive = (NewContainer)logicalDrive;
				Object[] configStatusArgs =
				{
					newLogicalDrive.getLogicalDriveName()
				};
				getConfigStatusDialog().setInfoLabel(JCRMUtil.nls("configStatusCreatingLDs", configStatusArgs));

				// create a list of chunk specs to describe the chunks
				Vector chunkSpecs = new Vector();
				Enumeration e1 = newLogicalDrive.enumerateChunks();
				while (e1.hasMoreElements())
				{
					Chunk chunk = (Chunk)e1.nextElement();
					// Chunk specs keep the enumeration order of the chunks, and that order decides
					// the group assignment below.
					chunkSpecs.addElement(chunk.toChunkSpec());
				}

				// for hierarchical RAID levels, assign each chunk
				// to the sub-array group it is a member of
				if (RaidLevel.isHierarchical(newLogicalDrive.getRaidLevel()))
				{
					// Chunks are split into consecutive equal runs. For example, 6 chunks with a
					// sub-array count of 2 give chunksPerGroup 3, so chunks 0 to 2 get group 0 and
					// chunks 3 to 5 get group 1.
					int chunksPerGroup = chunkSpecs.size() / newLogicalDrive.getSubArrayCount();
					for (int i = 0; i < chunkSpecs.size(); i++)
					{
						ChunkSpec chunkSpec = (ChunkSpec)chunkSpecs.elementAt(i);
						chunkSpec.setGroup(i / chunksPerGroup);
					}
				}

				ContainerParms parms = new ContainerParms(adapter.getID(), chunkSpecs,
														  newLogicalDrive.getID(),
														  newLogicalDrive.getRaidLevel(),
														  newLogicalDrive.getStripeSize(),
														  newLogicalDrive.getSubArrayCount(),
														  newLogicalDrive.getLogicalDriveName(),
														  newLogicalDrive.getWriteCacheMode(),
														  newLogicalDrive.getReadCacheMode(),
														  newLogicalDrive.getInitPriority(),
														  newLogicalDrive.getInitMethod());
				ret = dp.createLogDrv(parms);
				// The dialog advances once per container whether or not creation succeeded,
				// matching the count made in setupConfigStatusDialog().
				getConfigStatusDialog().increment();

				// A nonzero return code is a failure: an error alert carries the drive's event ID
				// and the return-code text, and the count rises by one.
				if(ret.iReturnCode != 0)
				{
					Object[] args = { newLogicalDrive.getEventID(), ret.getReturnCodeString() };
					launch.getManagedSystems().localClientGeneratedAlert(
						new ClientRaidEvent(dp.getServerName(), 
											4, 
											"guiEventErrCreateLDError", 
											args, 
											null, 
											adapter.getID(), 
											false));
					errorCount += 1;
				}
				else
				{
					try
					{
						// The add-drive info alert is posted only when supports(1) is false. Any
						// exception while building it is logged and is not counted as an error.
						// This pass posts through the data processor's managed system, while the
						// volume pass uses the launch's local alert.
						if (!dp.getConfig().supports(1))
						{
							Object[] args = {
									newLogicalDrive.getEventID(), 
									newLogicalDrive.getDataSpaceSizeObject().getDisplayStringWithUnit(
											JCRMUtil.getGUIParameters().getDisplayUnits()), 
											new String(newLogicalDrive.getDisplayRaidLevel())};
							dp.getManagedSystem().clientGeneratedAlert(
								new ClientRaidEvent(dp.getServerName(), 
													1, 
													"eventAddLogDrive", 
													args, 
													null, 
													adapter.getID(), 
													false));
						}
					}
					catch (Exception ex)
					{
						JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
						
					}
				}
			}
		}
		return errorCount;
	}

	// returns the number of errors
	private int createRAIDVolumes()
	{
		// Same flow as createLogicalDrives(), but acts only on NewRaidVolume instances, whose
		// members are logical drives rather than disk chunks.
		StorRet ret = null;
		int errorCount = 0;

		Enumeration e = adapter.enumerateLogicalDrives();
		while (e.hasMoreElements())
		{
			LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
			if (logicalDrive instanceof NewRaidVolume)
			{
				NewRaidVolume newRaidVolume = (NewRaidVolume)logicalDrive;
				Object[] configStatusArgs =
				{
					newRaidVolume.getLogicalDriveName()
				};
				getConfigStatusDialog().setInfoLabel(JCRMUtil.nls("configStatusCreatingRaidVolumes", configStatusArgs));
				// create a list of chunk specs to describe the chunks
				Vector chunkSpecs = new Vector();
				Enumeration e1 = newRaidVolume.enumerateSubLogicalDrives();
				while (e1.hasMoreElements())
				{
					BasicLogicalDrive ld = (BasicLogicalDrive)e1.nextElement();
					// Each member logical drive becomes a ChunkSpec made of the adapter ID and
					// that drive's ID, so the volume is described by its members.
					chunkSpecs.addElement(new ChunkSpec(adapter.getID(), ld.getID()));
				}

				// Integer.MAX_VALUE goes in the sub-array count, init priority and init method
				// slots, since none of these is read from NewRaidVolume here.
				ContainerParms parms = new ContainerParms(adapter.getID(), chunkSpecs,
														  newRaidVolume.getID(),
														  newRaidVolume.getRaidLevel(),
														  newRaidVolume.getStripeSize(),
														  Integer.MAX_VALUE,
														  newRaidVolume.getLogicalDriveName(),
														  newRaidVolume.getWriteCacheMode(),
														  newRaidVolume.getReadCacheMode(),
														  Integer.MAX_VALUE,
														  Integer.MAX_VALUE);
				ret = dp.createLogDrv(parms);
				getConfigStatusDialog().increment();

				if(ret.iReturnCode != 0)
				{
					Object[] args = { newRaidVolume.getEventID(), ret.getReturnCodeString() };
					launch.getManagedSystems().localClientGeneratedAlert(
						new ClientRaidEvent(dp.getServerName(), 
											4, 
											"guiEventErrCreateLDError", 
											args, 
											null, 
											adapter.getID(), 
											false));
					errorCount += 1;
				}
				else
				{
					try
					{
						if (!dp.getConfig().supports(1))
						{
							Object[] args = { newRaidVolume.getEventID(), 
											  newRaidVolume.getDataSpaceSizeObject().getDisplayStringWithUnit(
													  JCRMUtil.getGUIParameters().getDisplayUnits()), 
													  new String(newRaidVolume.getDisplayRaidLevel())};
							launch.getManagedSystems().localClientGeneratedAlert(
								new ClientRaidEvent(dp.getServerName(), 
													1, 
													"eventAddLogDrive", 
													args, 
													null, 
													adapter.getID(), 
													false));
						}
					}
					catch (Exception ex)
					{
						JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
					}
				}
			}
		}
		return errorCount;
	}

	// returns the number of errors
	private int createHotSpareDrives()
	{
		// Checks physical devices of filter type 0 and acts only on drives flagged through
		// defineHotSpare().
		StorRet ret = null;
		int errorCount = 0;

		Enumeration e = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
		while (e.hasMoreElements())
		{
			HardDrive hotSpareDrive = (HardDrive)e.nextElement();
			if (hotSpareDrive.getNewHotspare())
			{
				// set the drive to be a hot-spare
				Object[] configStatusArgs =
				{
					hotSpareDrive.getDisplayName()
				};
				getConfigStatusDialog().setInfoLabel(JCRMUtil.nls("configStatusCreatingSpares", configStatusArgs));

				// only global hot-spares have their state set here
				ret = null;
				if (hotSpareDrive.isGlobalSpare())
				{
					// ret is assigned only for global spares; for any other new hot spare it stays
					// null and no alert is raised below.
					ret = dp.setPhysDevState(hotSpareDrive.toDeviceID(), (short) 133);
					getConfigStatusDialog().increment();
				}

				// This test runs only for new hot spares whose state was set in this pass.
				if(ret != null && ret.iReturnCode != 0)
				{
					Object[] args = { hotSpareDrive.getEventID(), ret.getReturnCodeString() };
					launch.getManagedSystems().localClientGeneratedAlert(
						new ClientRaidEvent(dp.getServerName(),
											4,
											"guiEventErrSetToHotSpare",
											args,
											null,
											adapter.getID(),
											false));
					// A failed state change raises an error alert and counts as one error; a
					// success raises an info alert instead.
					errorCount += 1;
				}
				else if (ret != null)
				{
					Object[] args = { hotSpareDrive.getEventID() };
					launch.getManagedSystems().localClientGeneratedAlert(
						new ClientRaidEvent(dp.getServerName(), 
											1, 
											"guiEventInfSetToHotSpare", 
											args, 
											null, 
											adapter.getID(), 
											false));
				}
			}
		}
		return errorCount;
	}

	/**
	 * Returns the size of the filtered logical drive collection; hot-spare flags on physical
	 * drives do not add to it.
	 */
	public int getDefinedObjectCount()
	{
		// user defined objects are things that have been newly placed inside
		// the adapter's logical drive collection
		int definedObjects = 0;
		Vector v = adapter.getLogicalDriveCollection(new LogicalDriveCreatedFilter(false));
		definedObjects += v.size();
		return definedObjects;
	}

	public Vector getDisplayDataSet()
	{
		Vector v = new Vector();
		Vector sortedLogicalDrives = new Vector();
		// The first pass keeps only logical drives whose exists() is false, which means drives
		// that are defined but not yet on the adapter.
		Vector logicalDrives = adapter.getLogicalDriveCollection(null);
	
		Enumeration e = logicalDrives.elements();
		LogicalDrive ld;
		while (e.hasMoreElements())
		{
			ld = (LogicalDrive)e.nextElement();
			if (!ld.exists())
			{
				sortedLogicalDrives.addElement(ld);
			}
		}

		Enumeration e1 = sortedLogicalDrives.elements();
		while (e1.hasMoreElements())
		{
			ld = (LogicalDrive)e1.nextElement();
			// A basic drive marked as a new volume member gets no row of its own.
			if (ld instanceof BasicLogicalDrive && ((BasicLogicalDrive)ld).getNewVolumeMember())
			{
				continue;
			}
	
			// The label shows the RAID level string together with the drive's icon and its overlay
			// icons.
			JLabel raidLevelLabel = new JLabel(RaidLevel.getRaidString(ld.getRaidLevel()));
			raidLevelLabel.setIcon(new JCRMOverlayIcon(ld.getDisplayIconFilename(), ld.getOverlayDisplayIconFilenames()));
			String size = ld.getDataSpaceSizeObject().getDisplayStringWithUnit(
				JCRMUtil.getGUIParameters().getDisplayUnits());

			String initMethod;

			if (ld instanceof NewContainer)
			{
				// Maps 0 to sync, 1 to clear and 2 to quick; any other value, and every drive that
				// is not a NewContainer, shows none.
				switch(((NewContainer)ld).getInitMethod())
				{
					case 0:
						initMethod = JCRMUtil.getNLSString("cWizardInitSync");
						break;
					case 1:
						initMethod = JCRMUtil.getNLSString("cWizardInitClear");
						break;
					case 2:
						initMethod = JCRMUtil.getNLSString("cWizardInitQuick");
						break;
					default:
						initMethod = JCRMUtil.getNLSString("cWizardInitNone");
						break;
				}
			}
			else
			{
				initMethod = JCRMUtil.getNLSString("cWizardInitNone");
			}

			boolean hasHotSpare = false;
			boolean builtInSpare = false;
			boolean red = false;

			// Levels 94 and 52 are shown as having a built-in spare and skip the spare search.
			if ((ld.getRaidLevel() == 94) || (ld.getRaidLevel() == 52))
			{
				builtInSpare = true;
			}
			else if (RaidLevel.isCandidateForSpare(ld.getRaidLevel()))
			{
				// Spare coverage is judged against the drive's smallest chunk.
				Chunk smallestDataChunk = ld.getSmallestChunk();

				// global and assigned spares
				Enumeration e11 = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
				while(e11.hasMoreElements())
				{
					HardDrive drive = (HardDrive)e11.nextElement();
					if (drive.isGlobalSpare())
					{
						Chunk largestSpareHole = drive.getLargestSpare();
						// A global spare counts only when its largest spare area compares at least
						// equal to the smallest data chunk; a null on either side never counts.
						if ((smallestDataChunk != null)
							&& (largestSpareHole != null)
							&& (largestSpareHole.compareTo(smallestDataChunk) >= 0))
						{
							hasHotSpare = true;
						}
					}
					else if (drive.isAssignedSpare() && drive.isSpareForObject(ld))
					{
						hasHotSpare = true;
					}
				}

				// Only spare-candidate levels with no covering spare are marked red; other levels
				// simply show "no".
				if (!hasHotSpare)
				{
					red = true;
				}
			}
			String hotSpareString = "";
			if (builtInSpare)
			{
				hotSpareString = JCRMUtil.getNLSString("reviewTablebuiltin");
			}
			else if (hasHotSpare)
			{
				hotSpareString = JCRMUtil.getNLSString("yes");
			}
			else
			{
				hotSpareString = JCRMUtil.getNLSString("no");
			}

			if (red)
			{
				// The marker is a literal "red" prefix on the localized text, so an uncovered row
				// reads "red" followed by the word for "no".
				hotSpareString = new StringBuffer().append("red").append(hotSpareString).toString();
			}

			// The row's element order must stay in step with headers.
			v.addElement(new Object[]{raidLevelLabel, size, initMethod, hotSpareString});
		}
		return v;
	}

	public String[] getDisplayDataSetNames()
	{
		// Returns a copy, so callers cannot change the shared headers array.
		String[] headersCopy = new String[headers.length];
		System.arraycopy(headers, 0, headersCopy, 0, headers.length);
		return headersCopy;
	}

	private void setupConfigStatusDialog()
	{
		// Counts new containers, new RAID volumes and flagged hot spares; for example 2 + 1 + 1
		// gives a progress maximum of 4.
		int logicalDriveCount = 0;
		int raidVolumeCount = 0;
		int hotSpareCount = 0;

		Enumeration e = adapter.enumerateLogicalDrives();
		while (e.hasMoreElements())
		{
			LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
			if (logicalDrive instanceof NewContainer)
			{
				logicalDriveCount++;
			}
	    }

		e = adapter.enumerateLogicalDrives();
		while (e.hasMoreElements())
		{
			LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
			if (logicalDrive instanceof NewRaidVolume)
			{
				raidVolumeCount++;
			}
		}

		e = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
		while (e.hasMoreElements())
		{
			HardDrive hotSpareDrive = (HardDrive)e.nextElement();
			if (hotSpareDrive.getNewHotspare())
			{
				hotSpareCount++;
			}
		}

		int totalStepCount = logicalDriveCount + raidVolumeCount + hotSpareCount;

		getConfigStatusDialog().setProgressMaximum(totalStepCount);
	}
}
