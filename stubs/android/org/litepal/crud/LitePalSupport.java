package org.litepal.crud;

/**
 * Stand-in for LitePal's LitePalSupport: a model saved as one row of its class's table.
 * baseObjId is the row id (0 until saved).
 */
public class LitePalSupport {
    long baseObjId;

    /** Inserts the row, or updates it once saved (inserting again if the row is gone). */
    public boolean save() {
        Tables.save(this);
        return true;
    }

    public int delete() {
        return Tables.delete(this);
    }

    /** Writes the fields holding non-default values to every row the conditions match. */
    public int updateAll(String... conditions) {
        return Tables.updateAll(this, conditions);
    }
}
