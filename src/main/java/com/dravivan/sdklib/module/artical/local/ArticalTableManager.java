/*
 * Builds four table definitions once, when the class loads, each from a table name and a column
 * list. Static getters hand out those same instances, so every caller shares one definition per
 * table and the getters never build new objects.
 */
package com.dravivan.sdklib.module.artical.local;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.module.common.local.SimpleTable;

/**
 * Article tables. The app reads none of their rows, so each is a plain table.
 */
public class ArticalTableManager {

    /**
     * Only the id column is NOT NULL. IS_READ and TIMESTAMP default to 0, so a row inserted
     * without them starts unread with time 0.
     */
    private static final IBaseTable ARTICAL = new SimpleTable("ArticalTable",
            "ARTICAL_ID TEXT PRIMARY KEY NOT NULL, CONTENT TEXT, IS_READ INTEGER DEFAULT 0, TIMESTAMP INTEGER DEFAULT 0");
    private static final IBaseTable ARTICAL_COMMENT = new SimpleTable("ArticalCommentTable",
            "COMMENT_ID TEXT PRIMARY KEY NOT NULL, ARTICAL_ID TEXT, CONTENT TEXT, TIMESTAMP INTEGER DEFAULT 0");
    private static final IBaseTable ARTICAL_COMMENT_ID = new SimpleTable("ArticalCommentIdTable",
            "COMMENT_ID TEXT PRIMARY KEY NOT NULL");
    private static final IBaseTable PLAY_MUSIC_LIST = new SimpleTable("PlayMusicListTable",
            "MUSIC_ID TEXT PRIMARY KEY NOT NULL, NAME TEXT, URL TEXT, IMAGE_ID TEXT, LESSON_ID TEXT, DURATION INTEGER DEFAULT 0");

    public static IBaseTable getArticalTable() {
        return ARTICAL;
    }

    public static IBaseTable getArticalCommentTable() {
        return ARTICAL_COMMENT;
    }

    public static IBaseTable getArticalCommentIdTable() {
        return ARTICAL_COMMENT_ID;
    }

    public static IBaseTable getPlayMusicListTable() {
        return PLAY_MUSIC_LIST;
    }
}
