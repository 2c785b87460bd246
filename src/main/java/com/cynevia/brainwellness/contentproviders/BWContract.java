/*
 * Publishes the contract of a content provider: its authority and base URI and, for the results
 * table, the table URI, MIME types, column names, value_type codes, coded values, default
 * projection and sort order. DbSchema builds its CREATE TABLE statement from the same column
 * names, so renaming a column constant changes both what callers query and the table that gets
 * created. Each row holds one value_type code and one float value, and VALUE can only be read
 * correctly together with VALUE_TYPE.
 */
package com.cynevia.brainwellness.contentproviders;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public final class BWContract {
    /**
     * Every URI and MIME type below embeds this string, so changing it changes all of them.
     */
    public static final String AUTHORITY =
            "com.cynevia.brainwellness.contract";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    public static final class Results implements BaseColumns {
        //results table name
        public static final String TABLE_NAME = "results";

        //uri and MIME type definitions
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BWContract.CONTENT_URI, TABLE_NAME);
        /**
         * Resolves to vnd.android.cursor.dir/ followed by the authority and /results, while the
         * item type below ends in the singular /result.
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + AUTHORITY + "/" + TABLE_NAME;
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + AUTHORITY + "/result";

        //definition of columns: These string constants can be used as keys for the Map
        public static final String GAME_ID = "game_id";
        public static final String VALUE_TYPE = "value_type";
        public static final String TIMESTAMP = "timestamp";
        public static final String CONTEXT = "context";
        public static final String VALUE = "value";
        public static final String SENT = "sent";

        //key constants
        public static final int VALUE_TYPE_MEAN_RT = 1;
        public static final int VALUE_TYPE_MAX_RT = 2;
        public static final int VALUE_TYPE_MIN_RT = 3;
        public static final int VALUE_TYPE_ACCURACY = 7;
        public static final int VALUE_TYPE_CONGR_MEAN_RT = 8;
        public static final int VALUE_TYPE_NEUTR_MEAN_RT = 9;
        public static final int VALUE_TYPE_INCONGR_MEAN_RT = 10;
        public static final int VALUE_TYPE_PLAYED_TIME = 11;
        public static final int VALUE_TYPE_GRADE = 12;
        public static final int VALUE_TYPE_TARGET_ACCURACY = 13;
        public static final int VALUE_TYPE_DIFFICULTY = 14;
        public static final int VALUE_TYPE_LIST_ORDER = 15;
        public static final int VALUE_TYPE_ERROR_NUMBER = 16;
        public static final int VALUE_TYPE_TARGET_ACCURACY_1 = 17;
        public static final int VALUE_TYPE_TARGET_ACCURACY_2 = 18;
        public static final int VALUE_TYPE_CORRECTNESS = 19;
        public static final int VALUE_TYPE_HINT = 20;
        /**
         * Codes 5 and 6 are declared last and 4 has no name here, so check the whole list for a
         * free number before adding a code.
         */
        public static final int VALUE_TYPE_LEVEL = 6;
        public static final int VALUE_TYPE_LIST_LENGTH = 5;

        //value constants

        public static final int VALUE_CORRECT = 0;
        public static final int VALUE_WRONG = 1;

        /**
         * Zero and one are reused with a different meaning for each value type (VALUE_CORRECT and
         * VALUE_HINT are both 0), so decode VALUE by its row's VALUE_TYPE.
         */
        public static final int VALUE_HINT = 0;
        public static final int VALUE_NO_HINT = 1;

        public static final int VALUE_ORDER_NORMAL = 0;
        public static final int VALUE_ORDER_REVERSE = 1;

        public static final int VALUE_DIFFICULTY_EASY = 0;
        public static final int VALUE_DIFFICULTY_MEDIUM = 1;


        //default projection for result entries
        public static final String[] PROJECTION_ALL =
                {_ID, CONTEXT, GAME_ID, TIMESTAMP, VALUE_TYPE, VALUE, SENT};

        //default sort order
        public static final String SORT_ORDER_DEFAULT = TIMESTAMP + " ASC";
    }
}
