/*
 * SQLiteOpenHelper subclass that opens a database at schema version 4 unless told otherwise. When
 * only a Context is given, the database name comes from Base64DecryptUtils. Both upgrade and
 * downgrade rebuild the schema by running dropTable and then onCreate, so every version change
 * discards stored rows. createTable and dropTable run SQL assembled by buildCreateSql and
 * buildDropSql, and they log failures through LogUtil instead of throwing, so opening the database
 * does not fail on schema errors.
 */
package com.vivo.mobilead.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtil;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		// Storing the application context keeps the helper from holding on to an Activity or other
		// short-lived context.
		this(context.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 179));
	}

	public DatabaseHelper(Context context, String name) {
		// Raising this default makes existing databases go through onUpgrade, which drops their
		// table.
		this(context, name, 4);
	}

	public DatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// A null factory makes SQLite use its default cursors.
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Any failure here is only logged, so a database can open with no table created.
			createTable(db);
		} catch (Exception e) {
			LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 105) + e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper calls this only when the stored version is lower, so the check passes
		// and every upgrade wipes the table.
		if (newVersion > oldVersion) {
			dropTable(db);
			onCreate(db);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The default onDowngrade throws; this override turns a downgrade into the same
		// drop-and-recreate path as an upgrade.
		if (newVersion < oldVersion) {
			dropTable(db);
			onCreate(db);
		}
	}

	private void createTable(SQLiteDatabase db) {
		try {
			// Only the exception message is logged and the exception is swallowed.
			db.execSQL(buildCreateSql(HexDecryptUtils.decrypt(new byte[]{}, 67)));
		} catch (Exception e) {
			LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 69) + e.getMessage());
		}
	}

	private void dropTable(SQLiteDatabase db) {
		try {
			db.execSQL(buildDropSql(HexDecryptUtils.decrypt(new byte[]{}, 143)));
		} catch (Exception e) {
			LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 195) + e.getMessage());
		}
	}

	private String buildCreateSql(String tableName) {
		// The statement is built by joining library strings in a fixed order around tableName. The
		// empty "" literals add nothing, but the order of the other pieces forms the SQL.
		return Base64DecryptUtils.decrypt(new byte[]{}, 236) + tableName + 
                HexDecryptUtils.decrypt(new byte[]{}, 122) + 
				Base64DecryptUtils.decrypt(new byte[]{}, 190) + 
                	Base64DecryptUtils.decrypt(new byte[]{}, 208) + 
                    	Base64DecryptUtils.decrypt(new byte[]{}, 155) + 
                    	Base64DecryptUtils.decrypt(new byte[]{}, 155) + 
                        HexDecryptUtils.decrypt(new byte[]{}, 172) + 
                    HexDecryptUtils.decrypt(new byte[]{}, 83) + 
                HexDecryptUtils.decrypt(new byte[]{}, 254) + 
				Base64DecryptUtils.decrypt(new byte[]{}, 169) + 
                    HexDecryptUtils.decrypt(new byte[]{}, 119) + 
                HexDecryptUtils.decrypt(new byte[]{}, 46) + 
				Base64DecryptUtils.decrypt(new byte[]{}, 102) + 
                    HexDecryptUtils.decrypt(new byte[]{}, 186) + 
                Base64DecryptUtils.decrypt(new byte[]{}, 213) + "" + 
                	HexDecryptUtils.decrypt(new byte[]{}, 0) + 
                Base64DecryptUtils.decrypt(new byte[]{}, 99) + "" + 
                    HexDecryptUtils.decrypt(new byte[]{}, 223) + 
                 HexDecryptUtils.decrypt(new byte[]{}, 231) + 
                    HexDecryptUtils.decrypt(new byte[]{}, 87) + 
                     HexDecryptUtils.decrypt(new byte[]{}, 175) + 
                     HexDecryptUtils.decrypt(new byte[]{}, 255) + 
                 HexDecryptUtils.decrypt(new byte[]{}, 157) + "" + 
                HexDecryptUtils.decrypt(new byte[]{}, 55)+ "";
	}

	private String buildDropSql(String tableName) {
		// The table name is appended after a single library prefix.
		return Base64DecryptUtils.decrypt(new byte[]{}, 19)+ "" + tableName;
	}
}
