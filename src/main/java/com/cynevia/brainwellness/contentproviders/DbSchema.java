package com.cynevia.brainwellness.contentproviders;

import com.cynevia.brainwellness.contentproviders.BWContract.Results;

/**
 * An interface to define constants that are used as schema definition in the database
 */
interface DbSchema {
    //database name
    String DB_NAME = "bw_content_providers.db";

    //SQL statements for create and drop table
    String DDL_CREATE_TBL_RESULTS =
            "CREATE TABLE " + Results.TABLE_NAME + "("
                    + Results._ID + "   INTEGER "
                    + " PRIMARY KEY AUTOINCREMENT, \n"
                    + Results.GAME_ID + "   INTEGER,\n"
                    + Results.VALUE_TYPE + "   INTEGER,\n"
                    + Results.TIMESTAMP + "   TIMESTAMP,\n"
                    + Results.CONTEXT + "   TEXT,\n"
                    + Results.VALUE + "   FLOAT,\n"
                    + Results.SENT + "   BOOLEAN\n"
                    + ")";

    /**
     * IF EXISTS lets the drop succeed even when the results table was never created.
     */
    String DDL_DROP_TBL_RESULTS =
            "DROP TABLE IF EXISTS " + Results.TABLE_NAME;
    
}
