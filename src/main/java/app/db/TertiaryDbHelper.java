/*
 * SQLiteOpenHelper whose create and upgrade steps are native; the static block registers them when
 * the class loads, before the framework can call them.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.util.zKCHeYP;

import androidx.annotation.Nullable;

/**
 * 数据库辅助类，建库与升级逻辑由 native 层实现。
 */
public class TertiaryDbHelper extends SQLiteOpenHelper {

    static {
        // 初始化本类的 native 方法
        zKCHeYP.classes3Init0(901);
    }

    public TertiaryDbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The framework calls this once, when the database file is first created on opening.
     */
    @Override
    public native void onCreate(SQLiteDatabase sqLiteDatabase);

    /**
     * Called when the stored version is below the version passed to the constructor, with both
     * versions passed in.
     */
    @Override
    public native void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion);
}
