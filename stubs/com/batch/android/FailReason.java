package com.batch.android;

/**
 * Stand-in for the Batch SDK's FailReason (not served here): a bare type that
 * SyncListener names.
 */
public class FailReason {
}
