/*
 * Names the three byte layouts that SessionSummary's constructor can read.
 */
package com.ralrevio.c.f.txcp;

enum SessionType {
    SESSION_SUMMARY_0, CURRENT_SESSION_0, CURRENT_SESSION_1
}
