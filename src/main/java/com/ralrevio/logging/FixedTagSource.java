/*
 * Returns one tag, fixed at construction, from every getTag call.
 */
package com.ralrevio.logging;

class FixedTagSource implements TagSource {

    final Logger logger;

    final String tag;

    public FixedTagSource(Logger logger, String tag) {
        this.logger = logger;
        this.tag = tag;
    }

    @Override
    public String getTag() { return tag; }
}
