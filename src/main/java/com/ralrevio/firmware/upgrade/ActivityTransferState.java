/*
 * Five transfer states. The predicates group the header and body wait states, so callers can test
 * for an activity wait or a summary wait without naming both.
 */
package com.ralrevio.firmware.upgrade;

enum ActivityTransferState {
     READY, 
     WAIT_ACTIVITY_BODY, 
     WAIT_ACTIVITY_HEADER, 
     WAIT_SUMMARY_BODY, 
     WAIT_SUMMARY_HEADER;

     boolean isWaitingActivity() {
         return this == WAIT_ACTIVITY_BODY || this == WAIT_ACTIVITY_HEADER;
     }

     boolean isWaitingSummary() {
         return this == WAIT_SUMMARY_BODY || this == WAIT_SUMMARY_HEADER;
     }

     boolean isReady() {
         return this == READY;
     }
}
