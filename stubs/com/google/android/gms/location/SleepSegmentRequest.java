/*
 * Stand-in for Play Services' SleepSegmentRequest (com.google.android.gms:play-services-location): which sleep
 * events to hear of.
 */
package com.google.android.gms.location;

public final class SleepSegmentRequest {
}
