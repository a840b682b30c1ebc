package com.ibm.sysmgt.storage.api;

public class AddrList extends StorageData implements Cloneable
{
    /**
     * The list only appends at iAddrIndex + 1, so iAddrIndex always equals iAddrCount - 1.
     */
    private StorAddr[] aAddrArray;
    private int iAddrIndex; // index of the last added element
    private int iAddrCount;
    private int iArrayLength; // max length of array
    private int iGrowArrayLen; // Array increment. When the number of addresses exceed the internal array
    // length.
    //  iGrowArrayLen determines how much to increment the array by

    public AddrList()
    {
        iArrayLength = 1;
        aAddrArray = new StorAddr[1];
        // -1 means the list is empty, so the first add writes slot 0.
        iAddrIndex = -1;
        iAddrCount = 0;
        iGrowArrayLen = 4; // Default is to add four more addresses
    }

    public AddrList(int iArraySize)
    {
        // A zero or negative size is raised to 1 so that the array is never empty.
        if (iArraySize <= 0)
        {
            iArraySize = 1;
        }

        iArrayLength = iArraySize;
        aAddrArray = new StorAddr[iArrayLength];
        iAddrIndex = -1;
        iAddrCount = 0;
        iGrowArrayLen = 4; // Default is to add four more addresses
    }

    // Grows the array to the given capacity if it is currently smaller
    public void ensureCapacity(int iAddrLength)
    {
        if (iAddrLength > iArrayLength)
        {
            StorAddr[] aTempAddrArray = new StorAddr[iAddrLength];

            // Only the first iArrayLength slots are copied; the slots added after them start null.
            for (int i = 0; i < iArrayLength; i++)
            {
                aTempAddrArray[i] = aAddrArray[i];
            }
            aAddrArray = aTempAddrArray;
            aTempAddrArray = null;
            iArrayLength = iAddrLength;
        }
    }

    // Increases the capacity of the list by the array increment
    public void incrementCapacity()
    {
        int iTempLen = iArrayLength + iGrowArrayLen;
        ensureCapacity(iTempLen);
    }

    // Get the increment used when the array capacity has been reached
    public int getArrayIncrement()
    {
        return iGrowArrayLen;
    }

    // Set the increment used when the array capacity has been reached
    public void setArrayIncrement(int iGrowArrayLength)
    {
        // Zero or negative increments are ignored, so growth always makes room for at least one
        // more slot.
        if (iGrowArrayLength > 0)
        {
            iGrowArrayLen = iGrowArrayLength;
        }
    }

    public int getAddressIndex()
    {
        return iAddrIndex;
    }

    public int getAddressCount()
    {
        return iAddrCount;
    }

    public StorAddr getAddress()
    {
        // This throws ArrayIndexOutOfBoundsException while the list is empty, because the index is
        // -1.
        return aAddrArray[iAddrIndex];
    }

    public StorAddr getAddress(int iAddressIndex)
    {
        return aAddrArray[iAddressIndex];
    }

    public void setAddress(int iAddressIndex, StorAddr oStorAddr)
    {
        aAddrArray[iAddressIndex] = oStorAddr;
    }

    public void addAddress(StorAddr oStorAddr)
    {
        // Growth happens only when the list is exactly full, so the slot written next is always
        // inside the array.
        if (iAddrCount == iArrayLength)
        {
            incrementCapacity();
        }
        iAddrIndex++;  // Increment the index
        aAddrArray[iAddrIndex] = oStorAddr;
        iAddrCount++;  // Increment the num of addresses in the array

    }

    public void deleteAddress(int iAddressIndex)
    {
        // Only the slot is nulled; the count and index stay the same, so getAddressCount still
        // includes deleted entries.
        aAddrArray[iAddressIndex] = null;
    }

    public void clearAllAddresses()
    {
        iAddrCount = 0;
        // The loop runs i from -1 up to iAddrIndex - 1, which clears slots 0 through iAddrIndex.
        // Capacity is kept.
        for (int i = -1; i < iAddrIndex; i++)
        {
            aAddrArray[i + 1] = null;
        }
        iAddrIndex = -1;
    }

    public void createNullAddress()
    {
        StorAddr oStorAddr;
        oStorAddr = new StorAddr();
        if (iAddrCount == iArrayLength)
        {
            incrementCapacity();
        }
        iAddrIndex++;  // Increment the index
        aAddrArray[iAddrIndex] = oStorAddr;
        iAddrCount++;  // Increment the num of addresses in the array
    }

    public void createNewAddress(int iSystemID,
                                 int iEnclosureID,
                                 int iSubSysID,
                                 int iLoopID,
                                 int iAdapterID,
                                 int iVirtDevID,
                                 int iArrayID,
                                 int iChannelID,
                                 int iPhysDevID,
                                 int iLunID,
                                 int iResv1,
                                 int iResv2,
                                 int iResv3,
                                 int iResv4,
                                 long lMap,
                                 char[] cDllName)
    {
        StorAddr oStorAddr;
        oStorAddr = new StorAddr();

        oStorAddr.iSystemID = iSystemID;
        oStorAddr.iEnclosureID = iEnclosureID;
        oStorAddr.iSubSysID = iSubSysID;
        oStorAddr.iLoopID = iLoopID;
        oStorAddr.iAdapterID = iAdapterID;
        oStorAddr.iVirtDevID = iVirtDevID;
        oStorAddr.iArrayID = iArrayID;
        oStorAddr.iChannelID = iChannelID;
        oStorAddr.iPhysDevID = iPhysDevID;
        oStorAddr.iLunID = iLunID;
        oStorAddr.iResv1 = iResv1;
        oStorAddr.iResv2 = iResv2;
        oStorAddr.iResv3 = iResv3;
        oStorAddr.iResv4 = iResv4;
        oStorAddr.lMap = lMap;
        // cDllName is stored as the same array reference that was passed in, so later changes by
        // the caller show here.
        oStorAddr.cDllName = cDllName;

        if (iAddrCount == iArrayLength)
        {
            incrementCapacity();
        }
        iAddrIndex++;  // Increment the index
        aAddrArray[iAddrIndex] = oStorAddr;
        iAddrCount++;  // Increment the num of addresses in the array
    }
}
