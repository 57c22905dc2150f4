package com.batch.android.sync;

import com.batch.android.FailReason;
import com.batch.android.data.SyncItem;

import java.util.List;

/**
 * API interface to get synchronization callbacks
 *
 */
public interface SyncListener
{
    /**
     * Called when data got synchronized successfully
     * @param pSynced list of synced items
     */
    public void onSuccess(List<SyncItem> pSynced);
    
    /**
     * Called when data failed to be synchronized
     * @param pReason failure reason
     * @param pToSync original items
     */
    public void onFailure(FailReason pReason, List<SyncItem> pToSync);
    
    /**
     * Callback executed after success or failure
     */
    public void onComplete();

}
