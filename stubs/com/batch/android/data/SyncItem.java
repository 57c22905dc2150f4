package com.batch.android.data;

/**
 * Stand-in for the Batch SDK's SyncItem (not served here): a bare type that
 * SyncListener names.
 */
public class SyncItem {
}
