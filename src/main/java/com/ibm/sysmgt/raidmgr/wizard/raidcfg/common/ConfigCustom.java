/*
 * Applies custom-mode configuration on top of Config. It keeps any logical drive the user has
 * tailored and discards the ones the wizard generated by itself. The adapter is taken from the
 * wizard at construction, and every method works on that adapter's array collection. The remove
 * methods scan arrays not yet created and strip logical drives when the first logical drive has no
 * user-defined controller, data size or RAID level. The define methods do the same clean-up for
 * one array at a time, then hand each array alone to the inherited define logic.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;

import java.util.Enumeration;
import java.util.Vector;

    public class ConfigCustom extends Config
    {
        /**
         * Adapter of the wizard, cached once in the constructor; every array lookup, removal and
         * re-parenting in this class goes through it.
         */
        private Adapter adapter;
        
        public ConfigCustom(AbstractConfigWizard wizardIN)
        {
            super(wizardIN);
            adapter = wizardIN.getAdapter();
        }
       
        public int getType()
        {
            return CUSTOM;
        }
        
        public void defineHotSpares(Vector hardDrives)
        {
            Enumeration e = hardDrives.elements();
            
            while (e.hasMoreElements())
            {
                HardDrive hardDrive = (HardDrive) e.nextElement();
                // The drive is first taken out of the adapter's hot-spare container and only then
                // passed to the inherited defineHotSpare, so it reaches that call with no prior
                // entry in the container.
                adapter.getHotSpareDrivesContainer().remove(hardDrive);
                defineHotSpare(hardDrive);
            }
        }
        
        /**
        *  Removes from the Adapter object, new basic logical drives whose controller,
        *  data size and RAID level were not user defined.
        */
        public void removeNewBasicLogicalDrives()
        {
            // Type filter 1 wrapped around a not-created filter; each result is cast to
            // NewBasicArray, so this collection must hold only such arrays.
            Vector newBasicArrays = adapter.getArrayCollection(new ArrayTypeFilter(1, new ArrayCreatedFilter(false)));
            Enumeration e = newBasicArrays.elements();
            while (e.hasMoreElements())
            {
                NewBasicArray newArray = (NewBasicArray) e.nextElement();
                NewBasicLogicalDrive newLogicalDrive = (NewBasicLogicalDrive) newArray.getFirstLogicalDrive();
                // Only the first logical drive's flags decide for the whole array: when none of
                // the three was set by the user, every NewBasicLogicalDrive on the array goes. An
                // array with no logical drive is left alone.
                if((newLogicalDrive != null) &&
                    (newLogicalDrive.getUserDefinedController() == false &&
                    newLogicalDrive.getUserDefinedDataSize() == false &&
                    newLogicalDrive.getUserDefinedRaidLevel() == false))
                {
                    //remove from parent
                    adapter.removeNewArray(newArray);

                    //remove all NewBasicLogicalDrive
                    newArray.removeNewLogicalDrives();
                    
                    //reorder children
                    newArray.setParent(adapter.getArraysContainer(), true);                    
                }
            }
        }
        
        /**
         * Same test as removeNewBasicLogicalDrives, applied to each member basic array of every
         * uncreated type-2 spanned array; only the member's new logical drives are stripped, and
         * the member is neither detached from the adapter nor re-parented.
         */
        public void removeNewBasicLogicalDrivesInSpannedArrays()
        {
            Vector newHArrays = adapter.getArrayCollection(new ArrayTypeFilter(2, new ArrayCreatedFilter(false)));
            Enumeration e = newHArrays.elements();
            
            while (e.hasMoreElements())
            {
                NewSpannedArray newSpannedArray = (NewSpannedArray) e.nextElement();
                Enumeration e2 = newSpannedArray.enumerateArrays();
                
                while (e2.hasMoreElements())
                {
                    NewBasicArray newBasicArray = (NewBasicArray) e2.nextElement();
                    NewBasicLogicalDrive newLogicalDrive = (NewBasicLogicalDrive) newBasicArray.getFirstLogicalDrive();
                    if((newLogicalDrive != null) &&
                        (newLogicalDrive.getUserDefinedController() == false &&
                            newLogicalDrive.getUserDefinedDataSize() == false &&
                            newLogicalDrive.getUserDefinedRaidLevel() == false))
                    {
                        //remove all NewBasicLogicalDrive
                        newBasicArray.removeNewLogicalDrives();
                    }
                }
            }
        }
        
        /**
        *  Removes from the Adapter object, new Hierarchical logical drives whose controller,
        *  data size and RAID level were not user defined.
        */
        public void removeNewHLogicalDrives()
        {
            Vector newHArrays = adapter.getArrayCollection(new ArrayTypeFilter(2, new ArrayCreatedFilter(false)));
            Enumeration e = newHArrays.elements();
            while (e.hasMoreElements())
            {
                Array array = (Array) e.nextElement();
                NewSpannedArray newArray = (NewSpannedArray) array;
                // Here the first logical drive is cast to NewHLogicalDrive, and when its flags
                // qualify, removeLogicalDrives clears every logical drive on the spanned array,
                // not only the new ones.
                NewHLogicalDrive newLogicalDrive = (NewHLogicalDrive) array.getFirstLogicalDrive();
                if((newLogicalDrive != null) &&
                    (newLogicalDrive.getUserDefinedController() == false &&
                        newLogicalDrive.getUserDefinedDataSize() == false &&
                        newLogicalDrive.getUserDefinedRaidLevel() == false))
                {
                    //remove from parent
                    adapter.removeNewArray(newArray);

                    //remove all logical drives
                    newArray.removeLogicalDrives();

                    //reorder children
                    newArray.setParent(adapter.getArraysContainer(), true);
                }
            }
        }
        
        /**
        *  Creates new logical drives on an array
        */
        public void defineBasicLogicalDrives(Vector arrays)
        {
            Enumeration e = arrays.elements();
            
            while (e.hasMoreElements())
            {
                Array array = (Array) e.nextElement();
                
                if (array instanceof NewBasicArray)
                {
                    NewBasicArray newArray = (NewBasicArray) array;
                    NewBasicLogicalDrive newLogicalDrive = (NewBasicLogicalDrive) array.getFirstLogicalDrive();
                    // An array whose first logical drive carries any user-defined setting keeps
                    // its drives untouched and is not passed to the inherited define.
                    if((newLogicalDrive != null) &&
                        (newLogicalDrive.getUserDefinedController() == true ||
                            newLogicalDrive.getUserDefinedDataSize() == true ||
                            newLogicalDrive.getUserDefinedRaidLevel() == true))
                    {
                        continue;
                    }
                    // A generated logical drive is discarded with the same detach, strip and
                    // re-parent sequence as removeNewBasicLogicalDrives, so the inherited define
                    // starts from a bare array; an array with no logical drive goes straight to
                    // the define.
                    if(newLogicalDrive != null)
                    {
                        //remove from parent
                        adapter.removeNewArray(newArray);

                        //remove all NewBasicLogicalDrive
                        newArray.removeNewLogicalDrives();
                        
                        //reorder children
                        newArray.setParent(adapter.getArraysContainer(), true);
                    }
                    // The parameter is reused for a one-element vector, so the inherited define
                    // runs once per qualifying array; the enumeration keeps walking the caller's
                    // original vector.
                    arrays = new Vector();
                    arrays.addElement(newArray);
                    super.defineBasicLogicalDrives(arrays);
                }
            }
        }
        
        /**
        *  Creates new hierarchical logical drives on a spanned array.
        */
        public void defineHierarchicalLogicalDrives(Vector arrays)
        {
            Enumeration e = arrays.elements();
            
            while (e.hasMoreElements())
            {
                Array array = (Array) e.nextElement();
                
                if (array instanceof NewSpannedArray)
                {
                    NewSpannedArray newArray = (NewSpannedArray) array;
                    NewHLogicalDrive newLogicalDrive = (NewHLogicalDrive) array.getFirstLogicalDrive();
                    // Same rule as the basic case: a NewSpannedArray with a user-tailored first
                    // logical drive is kept as is. Any other is cleared with removeLogicalDrives
                    // and re-parented, then defined on its own.
                    if((newLogicalDrive != null) &&
                        (newLogicalDrive.getUserDefinedController() == true ||
                            newLogicalDrive.getUserDefinedDataSize() == true ||
                            newLogicalDrive.getUserDefinedRaidLevel() == true))
                    {
                        continue;
                    }
                    if(newLogicalDrive != null)
                    {
                        //remove from parent
                        adapter.removeNewArray(newArray);

                        //remove all logical drives
                        newArray.removeLogicalDrives();
                        
                        //reorder children
                        newArray.setParent(adapter.getArraysContainer(), true);
                    }
                    arrays = new Vector();
                    arrays.addElement(newArray);
                    super.defineHierarchicalLogicalDrives(arrays);
                }
            }
        }
    }
